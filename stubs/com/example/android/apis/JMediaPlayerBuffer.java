package com.example.android.apis;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the maker's sound buffer (com.example.android.apis): players cached by track
 * name and one volume; no asset is read and nothing sounds.
 */
public class JMediaPlayerBuffer {
	private final List<JMediaPlayer> _mPlayers = new ArrayList<JMediaPlayer>();
	private float _mVolume = 1;

	public void SetTempDirectory(String inDirectory) {
	}

	public float GetVolume() {
		return _mVolume;
	}

	public void SetVolume(float inVolume) {
		_mVolume = inVolume;
	}

	public void Play() {
		for (JMediaPlayer player : _mPlayers) {
			player.Play(false, true);
		}
	}

	public void Pause() {
		for (JMediaPlayer player : _mPlayers) {
			player.Pause();
		}
	}

	public void RemoveAll() {
		_mPlayers.clear();
	}

	public JMediaPlayer Get(String inName) {
		for (JMediaPlayer player : _mPlayers) {
			if (player._mName.equals(inName)) {
				return player;
			}
		}
		return null;
	}

	public JMediaPlayer GetAt(int inIndex) {
		return (inIndex >= 0 && inIndex < _mPlayers.size()) ? _mPlayers.get(inIndex) : null;
	}

	/** A player for the track inName of the pack inPack, cached by name. */
	public JMediaPlayer CreateByFFF(AssetManager inAssets, String inPack, String inName) {
		JMediaPlayer player = new JMediaPlayer(inName);
		_mPlayers.add(player);
		return player;
	}
}
