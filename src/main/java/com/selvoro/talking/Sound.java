package com.selvoro.talking;

import android.content.Context;

// bare: the members its callers use; its issue fills it in
public class Sound {
	public Sound(Context context) {
	}

	public void play(int animationId, boolean loop) {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
