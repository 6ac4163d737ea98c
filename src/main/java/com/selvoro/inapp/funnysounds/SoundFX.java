package com.selvoro.inapp.funnysounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

/**
 * Plays the raw sounds inapp_funnysounds_1, 2, 3… through a SoundPool. Sound index i is the raw
 * file numbered i + 1; the listener hears of each index once its sound is ready to play.
 */
public class SoundFX {
	public interface OnSoundFXListener {
		void onLoaded(int index);
	}

	private static final int MAX_STREAMS = 4;

	private final SoundPool soundPool;
	/** Sample ids of the SoundPool, list position = sound index */
	private final ArrayList<Integer> soundIds = new ArrayList<Integer>();
	private final ArrayList<Integer> streamIds = new ArrayList<Integer>();
	private OnSoundFXListener onSoundFXListener;

	public SoundFX(Context context) {
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				int index;
				// Waits until loadResource has stored the sample id, which may come after its load.
				synchronized (SoundFX.this) {
					index = soundIds.indexOf(sampleId);
				}
				if (status == 0 && index >= 0 && onSoundFXListener != null) {
					onSoundFXListener.onLoaded(index);
				}
			}
		});
	}

	public void setOnSoundFXListener(OnSoundFXListener onSoundFXListener) {
		this.onSoundFXListener = onSoundFXListener;
	}

	/** Loads the sounds in order up to the first missing number. */
	public void loadResource(Context context) {
		for (int index = 0;; index++) {
			int resId = context.getResources().getIdentifier("inapp_funnysounds_" + (index + 1), "raw", context.getPackageName());
			if (resId == 0) {
				break;
			}
			synchronized (this) {
				soundIds.add(soundPool.load(context, resId, 1));
			}
		}
	}

	public synchronized void play(int index) {
		streamIds.add(soundPool.play(soundIds.get(index), 1f, 1f, 1, 0, 1f));
	}

	public synchronized void stopAll() {
		for (int streamId : streamIds) {
			soundPool.stop(streamId);
		}
		streamIds.clear();
	}

	public void destroy() {
		soundPool.release();
	}
}
