package com.norvomex.main.controller;

/**
 * Keeps the position in the list of music that AudioPlayer plays; AudioPlayer moves it on when a
 * piece ends.
 */
public class AudioPlayerController {
	private int mIndex;

	public AudioPlayerController(int index) {
		mIndex = index;
	}

	public void playNextMusic() {
		mIndex++;
	}
}
