package com.example.android.apis;

import android.util.Log;

/**
 * Plain stand-in for the maker's sound player (com.example.android.apis): no audio; it logs (tag
 * JMediaPlayer) each track that it is asked to play or pause.
 */
public class JMediaPlayer {
	final String _mName;

	JMediaPlayer(String inName) {
		_mName = inName;
	}

	public void Play(boolean inIsRestart, boolean inIsLoop) {
		Log.d("JMediaPlayer", "Play " + _mName);
	}

	void Pause() {
		Log.d("JMediaPlayer", "Pause " + _mName);
	}

	public void SetVolume(float inVolume) {
	}

	public void SeekPlay(int inMs) {
		Play(true, false);
	}
}
