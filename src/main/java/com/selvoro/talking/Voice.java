package com.selvoro.talking;

import android.app.Activity;
import android.widget.ImageView;

// bare: the members its callers use; its issue fills it in
public class Voice {
	public static final int AUDIO_FREQUENCY_DEFAULT = 11025;
	public static final int[] AUDIO_FREQUENCY_OUT = { 16000 };

	public interface OnVoiceListener {
		void OnRecordStart();

		void OnRecordStop();

		void OnPlayStart(int sequence);

		void OnPlayStop(int sequence);

		void OnError();
	}

	public Voice(Activity activity, ImageView imageView) {
	}

	public void setAmplitudeLimitAutomatically(int amplitude) {
	}

	public void readPreferences() {
	}

	public void setOnVoiceListener(OnVoiceListener onVoiceListener) {
	}

	public void listen(boolean force) {
	}

	public void play(int voiceId, int frequency, int sequence) {
	}

	public int getLastVoiceID() {
		return -1;
	}

	public boolean isVoiceIDValid(int voiceId) {
		return false;
	}

	public void stop() {
	}

	public void release() {
	}
}
