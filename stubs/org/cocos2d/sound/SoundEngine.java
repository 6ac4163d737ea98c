// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays raw resources through android.media.MediaPlayer, one player per resource id. The last
 * sound played is the one pauseSound() pauses. A resource the platform cannot open (create returns
 * null) is skipped.
 */
public class SoundEngine {
	private static SoundEngine sharedEngine;

	private final Map<Integer, MediaPlayer> players = new HashMap<>();
	private MediaPlayer lastPlayer;

	private SoundEngine() {
	}

	public static synchronized SoundEngine sharedEngine() {
		if (sharedEngine == null) {
			sharedEngine = new SoundEngine();
		}
		return sharedEngine;
	}

	public synchronized void preloadSound(Context context, int resId) {
		if (!players.containsKey(resId)) {
			MediaPlayer player = MediaPlayer.create(context, resId);
			if (player != null) {
				players.put(resId, player);
			}
		}
	}

	/** Starts (or resumes) the sound, looping it when asked; another sound playing is paused. */
	public synchronized void playSound(Context context, int resId, boolean loop) {
		preloadSound(context, resId);
		MediaPlayer player = players.get(resId);
		if (player == null) {
			return;
		}
		if (lastPlayer != null && lastPlayer != player && lastPlayer.isPlaying()) {
			lastPlayer.pause();
		}
		player.setLooping(loop);
		player.start();
		lastPlayer = player;
	}

	public synchronized void pauseSound() {
		if (lastPlayer != null && lastPlayer.isPlaying()) {
			lastPlayer.pause();
		}
	}
}
