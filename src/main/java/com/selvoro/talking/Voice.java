package com.selvoro.talking;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.selvoro.talking.baum.TalkingOrk.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Listens on the microphone at AUDIO_FREQUENCY_DEFAULT and plays what it heard back through an
 * AudioTrack at another rate, so the voice comes out changed. A recording starts on the first
 * sample over the amplitude limit (at once from the talk control) and stops after a pause of
 * quiet samples, or at MAX_SAMPLES. Only the last recording is kept. Recording and playing run on
 * threads of their own; the listener is called on the thread that made this object.
 */
public class Voice {
	public static final int AUDIO_FREQUENCY_DEFAULT = 11025;
	public static final int[] AUDIO_FREQUENCY_OUT = { 16000 };
	/** Amplitude limit for "Automatic" when StartActivity measured no level */
	static final int AMPLITUDE_LIMIT_MEDIUM = 10000;
	/** A recording is cut after 10 seconds */
	static final int MAX_SAMPLES = AUDIO_FREQUENCY_DEFAULT * 10;

	private static final String PREFERENCES_VOICE_SENSITY = "VoiceSensity";	// amplitude limit, -1 = automatic
	private static final String PREFERENCES_VOICE_LISTEN = "VoiceListen";		// pause that ends a recording, in tenths of a second

	public interface OnVoiceListener {
		void OnRecordStart();

		void OnRecordStop();

		void OnPlayStart(int sequence);

		void OnPlayStop(int sequence);

		void OnError();
	}

	private final Handler handler = new Handler();
	private SharedPreferences sharedPreferences;
	private OnVoiceListener onVoiceListener;
	private int amplitudeLimitAutomatically = -1;
	private int amplitudeLimitPreferences;
	private int quietSamples;

	// Changed on the listener's thread only
	private boolean listening;
	private boolean playing;
	private boolean released;
	private short[] lastVoice;
	private int lastVoiceID = -1;

	// Read by the threads: a thread started before the last stop() ends and reports nothing
	private volatile int generation;
	private volatile boolean force;
	private volatile AudioTrack audioTrack;

	public Voice(Activity activity, ImageView imageView) {
		sharedPreferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
		readPreferences();

		// The talk control records at once, without waiting for a loud sample
		imageView.setImageResource(R.drawable.icon_talk);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listen(true);
			}
		});
	}

	/**
	 * The level StartActivity measured, used while the settings say "Automatic"; -1 means none.
	 */
	public void setAmplitudeLimitAutomatically(int amplitude) {
		amplitudeLimitAutomatically = amplitude;
	}

	public void readPreferences() {
		amplitudeLimitPreferences = Integer.valueOf(sharedPreferences.getString(PREFERENCES_VOICE_SENSITY, "-1"));
		quietSamples = Integer.valueOf(sharedPreferences.getString(PREFERENCES_VOICE_LISTEN, "4")) * AUDIO_FREQUENCY_DEFAULT / 10;
	}

	public void setOnVoiceListener(OnVoiceListener onVoiceListener) {
		this.onVoiceListener = onVoiceListener;
	}

	/**
	 * Starts listening unless it listens or plays already.
	 * @param   force	record at once, whatever the amplitude
	 */
	public void listen(boolean force) {
		if (released || playing) {
			return;
		}
		if (force) {
			this.force = true;
		}
		if (!listening) {
			listening = true;
			final int generation = this.generation;
			final int amplitudeLimit = amplitudeLimitPreferences >= 0 ? amplitudeLimitPreferences
					: amplitudeLimitAutomatically >= 0 ? amplitudeLimitAutomatically : AMPLITUDE_LIMIT_MEDIUM;
			final int quietSamples = this.quietSamples;
			new Thread() {
				@Override
				public void run() {
					record(generation, amplitudeLimit, quietSamples);
				}
			}.start();
		}
	}

	private void record(final int generation, int amplitudeLimit, int quietSamples) {
		int bufferSize = AudioRecord.getMinBufferSize(AUDIO_FREQUENCY_DEFAULT, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, AUDIO_FREQUENCY_DEFAULT, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			audioRecord.release();
			post(generation, new Runnable() {
				public void run() {
					listening = false;
					onVoiceListener.OnError();
				}
			});
			return;
		}
		audioRecord.startRecording();

		short[] buffer = new short[bufferSize];
		short[] voice = new short[MAX_SAMPLES];
		int length = 0;
		int quiet = 0;	// quiet samples in a row
		boolean done = false;
		while (!done && generation == this.generation) {
			int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
			for (int i = 0; i < bufferReadResult && !done; i++) {
				if (length == 0) {
					// Waits for someone to speak
					if (buffer[i] <= amplitudeLimit && !force) {
						continue;
					}
					post(generation, new Runnable() {
						public void run() {
							onVoiceListener.OnRecordStart();
						}
					});
				}
				voice[length++] = buffer[i];
				quiet = buffer[i] > amplitudeLimit ? 0 : quiet + 1;
				done = quiet >= quietSamples || length == MAX_SAMPLES;
			}
		}
		audioRecord.stop();
		audioRecord.release();

		if (done) {
			final short[] recorded = Arrays.copyOf(voice, length);
			post(generation, new Runnable() {
				public void run() {
					listening = false;
					force = false;
					lastVoice = recorded;
					lastVoiceID++;
					onVoiceListener.OnRecordStop();
				}
			});
		}
	}

	/**
	 * Plays a recording at the given rate; a voice ID that is no longer valid plays nothing and
	 * stops at once.
	 */
	public void play(int voiceId, final int frequency, final int sequence) {
		if (released) {
			return;
		}
		final int generation = this.generation;
		if (!isVoiceIDValid(voiceId)) {
			post(generation, new Runnable() {
				public void run() {
					onVoiceListener.OnPlayStop(sequence);
				}
			});
			return;
		}
		playing = true;
		final short[] voice = lastVoice;
		new Thread() {
			@Override
			public void run() {
				byte[] bytes = new byte[voice.length * 2];
				ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(voice);
				int bufferSize = AudioTrack.getMinBufferSize(frequency, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
				AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
				Voice.this.audioTrack = audioTrack;
				if (generation == Voice.this.generation) {
					post(generation, new Runnable() {
						public void run() {
							onVoiceListener.OnPlayStart(sequence);
						}
					});
					audioTrack.play();
					audioTrack.write(bytes, 0, bytes.length);
					// write returns when the last bytes are queued: wait until they are heard
					while (generation == Voice.this.generation && audioTrack.getPlaybackHeadPosition() < voice.length) {
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							break;
						}
					}
				}
				audioTrack.release();
				post(generation, new Runnable() {
					public void run() {
						playing = false;
						onVoiceListener.OnPlayStop(sequence);
					}
				});
			}
		}.start();
	}

	public int getLastVoiceID() {
		return lastVoiceID;
	}

	public boolean isVoiceIDValid(int voiceId) {
		return voiceId >= 0 && voiceId == lastVoiceID;
	}

	/**
	 * Stops listening and playing without calling the listener.
	 */
	public void stop() {
		generation++;
		listening = false;
		playing = false;
		force = false;
		AudioTrack audioTrack = this.audioTrack;
		if (audioTrack != null) {
			try {
				audioTrack.stop();
			} catch (IllegalStateException e) {
				// released by its thread already
			}
		}
	}

	public void release() {
		stop();
		released = true;
	}

	/**
	 * Runs on the listener's thread, unless stop() came in between.
	 */
	private void post(final int generation, final Runnable runnable) {
		handler.post(new Runnable() {
			public void run() {
				if (generation == Voice.this.generation) {
					runnable.run();
				}
			}
		});
	}
}
