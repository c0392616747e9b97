package com.example.android.apis;

/**
 * Plain stand-in for the maker's library (com.example.android.apis): a render loop that the game
 * only ever ends; there is no loop here to stop.
 */
public class JMMLoop {
	public void EndLoop() {
	}
}
