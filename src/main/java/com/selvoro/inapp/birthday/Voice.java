/*
 * Watches the microphone for a loud sound and reports it on the thread that created the object.
 * listen() opens a mono 16-bit PCM recording at AUDIO_FREQUENCY_IN Hz. After a 200 ms delay, a
 * timer thread reads buffers in a loop while isListening is set and posts OnLimitReached through
 * handler for each loud sample. stop() clears the flag to end that loop and halts recording, and
 * release() frees the recorder afterwards.
 */
package com.selvoro.inapp.birthday;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class Voice {

	public static final int AMPLITUDE_LIMIT = 0x4E20;
	
	public static final int AUDIO_FREQUENCY_IN = 8000;
	public static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

	/**
	 * Volatile so that the timer thread's read loop sees the false that stop() writes from another
	 * thread.
	 */
	protected volatile boolean isListening;
	
	private int buffersizebytes;
	private AudioRecord audioRecord;
	private Handler handler = new Handler();
	private Timer[] timer = new Timer[1];
	private OnVoiceListener onVoiceListener;

	public void listen() {
		buffersizebytes = AudioRecord.getMinBufferSize(AUDIO_FREQUENCY_IN, AudioFormat.CHANNEL_IN_MONO, AUDIO_ENCODING);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, AUDIO_FREQUENCY_IN, AudioFormat.CHANNEL_IN_MONO, AUDIO_ENCODING, buffersizebytes);
		if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
			audioRecord.startRecording();
			isListening = true;
			timer[0] = new Timer();
			timer[0].schedule(new TimerTask() {
				@Override
				public void run() {
					final short[] buffer = new short[buffersizebytes];
					audioRecord.read(buffer, 0, buffersizebytes);
					while (isListening) {
						int bufferReadResult = audioRecord.read(buffer, 0, buffersizebytes);
						for (int i = 0; i < bufferReadResult; i++) {
							if (buffer[i] >= AMPLITUDE_LIMIT) {
								// One buffer with several samples at or above AMPLITUDE_LIMIT
								// posts one callback per sample, so the listener can fire many
								// times for one sound.
								handler.post(new Runnable() {
									@Override
									public void run() {
										onVoiceListener.OnLimitReached();
									}
								});
							}
						}
					}
				}
			}, 200);
		}
	}

	public void stop() {
		isListening = false;
		if (audioRecord != null) {
			try {
				audioRecord.stop();
			} catch (IllegalStateException e) {
			}
		}
		for (Timer t : timer) {
			if (t != null) {
				t.cancel();
			}
		}
	}

	public void release() {
		if (audioRecord != null) {
			audioRecord.release();
		}
	}

	public interface OnVoiceListener {
		/**
		 * Called when audio limit has been reached
		 */
		void OnLimitReached();
	}

	/**
	 * Set on voice listener
	 * 
	 * @param onVoiceListener
	 *            the listener to be called when limit amplitude has been
	 *            reached.
	 */
	public void setOnVoiceListener(OnVoiceListener onVoiceListener) {
		this.onVoiceListener = onVoiceListener;
	}
}
