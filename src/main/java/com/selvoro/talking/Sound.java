package com.selvoro.talking;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the sound of an animation: the raw resource "a" + animation id. All of them are loaded
 * when the object is made, so a sound is ready when its animation starts; only one plays at a
 * time.
 */
public class Sound {
	private SoundPool soundPool;
	private SparseIntArray soundIds = new SparseIntArray(); // animation id -> SoundPool sound id
	private int streamId = 0;

	public Sound(Context context) {
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The sounds are numbered without gaps from a0 on; the first missing number ends the list.
		for (int i = 0; ; i++) {
			int resId = context.getResources().getIdentifier("a" + i, "raw", context.getPackageName());
			if (resId == 0) {
				break;
			}
			soundIds.put(i, soundPool.load(context, resId, 1));
		}
	}

	/**
	 * Plays the sound of the animation once, or until stop() with loop; an animation without a
	 * sound plays nothing.
	 */
	public void play(int animationId, boolean loop) {
		stop();
		if (soundIds.indexOfKey(animationId) >= 0) {
			streamId = soundPool.play(soundIds.get(animationId), 1f, 1f, 1, loop ? -1 : 0, 1f);
		}
	}

	public void stop() {
		if (streamId != 0) {
			soundPool.stop(streamId);
			streamId = 0;
		}
	}

	public void destroy() {
		soundPool.release();
	}
}
