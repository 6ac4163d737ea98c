package com.selvoro.inapp.funnysounds;

import android.content.Context;

// bare: the members its callers use; its issue fills it in
public class SoundFX {
	public interface OnSoundFXListener {
		void onLoaded(int index);
	}

	public SoundFX(Context context) {
	}

	public void setOnSoundFXListener(OnSoundFXListener onSoundFXListener) {
	}

	public void loadResource(Context context) {
	}

	public void play(int index) {
	}

	public void stopAll() {
	}

	public void destroy() {
	}
}
