package com.selvoro.inapp.birthday;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;

/**
 * Platform SoundPool that loads a fixed list of raw sounds and keeps a ring of the most recent
 * stream ids, so stop() can end them together.
 */
public class SoundPool extends android.media.SoundPool {

	private static final int SOUND_IDLE = -1;
	private ArrayList<Integer> soundFile = new ArrayList<Integer>();
	private ArrayList<Integer> lastStreamIds = new ArrayList<Integer>();
	private int maxCurrentStreams;
	private int lastStreamPosition = 0;

	/**
	 * See {@link android.media.SoundPool#SoundPool(int, int, int)}. Manage load and play sound
	 * 
	 * @param context
	 *            use to get application context ans access resources
	 * @param maxCurrentSounds
	 *            the maximum number of sounds playing at the same time
	 * @param sounds
	 *            raw resources containing sounds
	 */
	public SoundPool(Context context, int maxCurrentSounds, int[] sounds) {
		super(maxCurrentSounds, AudioManager.STREAM_MUSIC, 0);
		maxCurrentStreams = maxCurrentSounds;
		// Define an array of sounds id to stop them
		for (int i = 0; i < maxCurrentStreams; i++) {
			// Every slot starts as SOUND_IDLE, so stop() skips slots that have never been played.
			lastStreamIds.add(SOUND_IDLE);
		}
		// Let the soundpool load the sounds and returns id.
		for (int e : sounds) {
			// Load ids keep the order of sounds, so play(sound) takes an index into that array.
			soundFile.add(load(context, e, 1));
		}
	}

	/**
	 * Play a sound
	 * 
	 * @param sound
	 *            the position of the sound to be played in sounds raw
	 *            resources
	 * @param loop
	 *            true for infinite loop
	 */
	void play(int sound, boolean loop) {
		// Overwrites the oldest slot. With 3 slots, the fourth play reuses slot 0, and stop() can
		// no longer reach that earlier stream. A loop value of -1 repeats until stopped.
		lastStreamIds.set(lastStreamPosition++, play(soundFile.get(sound), 1f,
				1f, 1, (loop) ? -1 : 0, 1f));
		if (lastStreamPosition >= maxCurrentStreams) {
			lastStreamPosition = 0;
		}
	}

	/**
	 * Stop every current playing sound
	 */
	void stop() {
		for (int e : lastStreamIds) {
			if (e > SOUND_IDLE) {
				stop(e);
			}
		}
	}
}
