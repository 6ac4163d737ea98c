/*
 * A talking character. A 100 ms timer, run on the UI thread, plays idle and random animations and
 * starts microphone recording. A recording thread waits for loud samples, buffers speech until
 * enough quiet follows, and then hands the buffer to playAudioRecording. That method plays the
 * buffer back at a lower sample rate, so the voice sounds deeper and slower. The shared status
 * field coordinates the timer, the recording thread, the playback thread and the touch handlers.
 * onStart sets up the timer and the wake lock, and onStop must undo them.
 */
package com.selvoro.talking.baum.TalkingOrk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoro.talking.UserPreferencesActivity;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity {
	private final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	private final int CHANNEL_CONFIGURATION = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	
	/**
	 * Pause in milliseconds before the next random animation; one of the four values is picked at
	 * random each time the character returns to idle.
	 */
	private final long[] ANIMATION_DELAY = {4500, 5000, 5500, 6000};
	private final int ANIMATION_STARTUP_WAIT = 500;
	private final int ANIMATION_INTERVAL = 100;
	private final int ANIMATION_TOUCH_DELAY = 50;
	private long lastAnimationBreak;
	private long lastAnimationTouch;
	
	/**
	 * Default number of read-buffers' worth of consecutive quiet samples that ends a recording.
	 */
	private final int AMPLITUDE_CHECKS = 4;
    /**
     * Default threshold compared directly against raw signed 16-bit samples, whose range goes up
     * to 32767.
     */
    private final int AMPLITUDE_LIMIT_MEDIUM = 10000;
    
    /**
     * Values of status. The recording thread discards input while PLAYING or ANIMATION. The poller
     * acts only in IDLE or ANIMATION_IDLE.
     */
    private final int STATUS_PLAYING = 0;
    private final int STATUS_ANIMATION = 1;
    private final int STATUS_RECORDING = 2;
    private final int STATUS_IDLE = 3;
    private final int STATUS_ANIMATION_IDLE = 4;
    
	private final String PREFERENCES_VOICE_SENSITY = "VoiceSensity";
	private final String PREFERENCES_VOICE_LISTEN = "VoiceListen";
    
    private int amplitudeLimit;
    private int amplitudeChecks;
    private int status;
    /**
     * timer[0] drives the 100 ms poller and timer[2] steps animation frames.
     */
    private Timer[] timer = new Timer[3];
    private SoundPool soundPool;
	/**
	 * Sound pool id for each animation index, or -1 where no raw sound exists; indices line up
	 * with animationPool.
	 */
	private final ArrayList<Integer> soundFile = new ArrayList<Integer>();
    private int streamId = 0;
    
    private AudioRecord audioRecord;
    private AudioTrack audioTrack;
    private WakeLock wakeLock;
    
    private View[] view = new View[2];
    private ImageView imageView;
    private ImageView imageViewAnimation;
    private LinearLayout linearLayoutBackground;
    
    private int animationShow;
    private int animationShowPosition;
    /**
     * Samples appended by the recording thread and copied out by the playback thread.
     */
    private ArrayList<Short> bufferRecorded = new ArrayList<Short>();
    /**
     * Copy of the most recent recording, kept so random animations can replay it.
     */
    private ArrayList<Short> lastBufferRecorded = new ArrayList<Short>();
    /**
     * For each animation index, the drawable ids of its frames in order.
     */
    private ArrayList<ArrayList<Integer>> animationPool = new ArrayList<ArrayList<Integer>>();
    
    /**
     * Volatile because the recording thread loops on it while the UI thread clears it to end that
     * loop.
     */
    private volatile boolean isRecording;
    /**
     * Set by stopRecording so the end of the recording thread skips playback.
     */
    private boolean killRecording;
    private boolean killPlaying;
    
    private int buffersizebytes;
    private SharedPreferences preferences;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on and bright; acquired in onStart and released in onStop.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tag");
        
        //activate preferences
    	preferences = getSharedPreferences((getPackageName() + "_preferences"), Activity.MODE_PRIVATE);
        
        view[0] = findViewById(R.id.ViewMainHead);
        view[1] = findViewById(R.id.ViewMainStomach);
        imageView = (ImageView)findViewById(R.id.ImageViewPreferences);
        imageViewAnimation = (ImageView)findViewById(R.id.ImageViewAnimation);
        linearLayoutBackground = (LinearLayout)findViewById(R.id.LinearLayoutBackground);
        
        //play only one sound at a time
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        
		//cache animations
		for(int i = 0; i < Options.ANIMATION_INTERVAL.length; i++) {
			// Frames are found by name, a{i}_0, a{i}_1, and so on, until the first missing name.
			// For example, a3_0 to a3_11 give a list of 12 ids; the 999 cap only bounds the
			// search.
			ArrayList<Integer> animationPoolChild = new ArrayList<Integer>();
    		
    		for(int f = 0; f < 999; f++) {
    			int resIdImage = getResources().getIdentifier("a" + i + "_" + f, "drawable", getPackageName());
    			
    			if(resIdImage > 0) {
    				animationPoolChild.add(resIdImage);
    				
    			}else{
    				break;
    			}
    		}
    		
    		animationPool.add(i, animationPoolChild);
    		
    		// Registers one sound entry per animation, -1 included, so soundFile.get(i) always
    		// matches animation i.
    		int resIdSound = getResources().getIdentifier("a" + i, "raw", getPackageName());
    		
    		if (resIdSound > 0) {
        		soundFile.add(soundPool.load(this, resIdSound, 1));
        	}else{
        		soundFile.add(-1);
        	}
		}
		
		for(View v : view) {
			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// lastAnimationTouch throttles touches to one every 50 ms or more.
					if(event.getAction() == MotionEvent.ACTION_DOWN && System.currentTimeMillis() > lastAnimationTouch) {
						// Sound, playback and recording are all stopped first, so the touch
						// animation does not overlap a voice.
						stopAnimation();
						stopPlaying();
						stopRecording();
						lastAnimationTouch = System.currentTimeMillis() + ANIMATION_TOUCH_DELAY;
						
						switch(v.getId()) {
						case R.id.ViewMainHead:
							playAnimation(6);
							break;
						case R.id.ViewMainStomach:
							playAnimation(5);
							break;
						}
					}
					
					// Returning false leaves the touch event unconsumed.
					return false;
				}
			});
		}
		
		//start preferences
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(), UserPreferencesActivity.class));
			}
		});
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	
    	linearLayoutBackground.setBackgroundResource(R.drawable.a7_0);
    	// Start of the first random-animation window, 4.5 to 6 s from now.
    	lastAnimationBreak = System.currentTimeMillis() + ANIMATION_DELAY[new Random().nextInt(ANIMATION_DELAY.length)];
    	lastAnimationTouch = System.currentTimeMillis();
    	
    	//get preferences
        amplitudeLimit = Integer.valueOf(preferences.getString(PREFERENCES_VOICE_SENSITY, "-1"));
    	// Both values are stored as strings. The "-1" default marks a first start, and only
    	// amplitudeLimit is checked below for it.
    	amplitudeChecks = Integer.valueOf(preferences.getString(PREFERENCES_VOICE_LISTEN, "-1"));
 
    	//set default preferences for first start
    	if(amplitudeLimit < 0) {
    		amplitudeLimit = AMPLITUDE_LIMIT_MEDIUM;
    		amplitudeChecks = AMPLITUDE_CHECKS;
    		SharedPreferences.Editor editor = preferences.edit();
    		editor.putString(PREFERENCES_VOICE_SENSITY,  String.valueOf(amplitudeLimit));
    		editor.putString(PREFERENCES_VOICE_LISTEN,  String.valueOf(amplitudeChecks));
    		editor.commit();
    	}
    	
    	wakeLock.acquire();
    	status = STATUS_IDLE;
    	lastBufferRecorded.clear();
    	isRecording = false;
    	
    	//check for recording or animation start
    	final Handler handler = new Handler();
    	// Runs every 100 ms after a 500 ms start delay. Past lastAnimationBreak, it plays a random
    	// animation. Otherwise it keeps the idle loop 7 running and starts recording whenever none
    	// is active.
    	timer[0] = new Timer();
    	timer[0].schedule(new TimerTask() {
    	    @Override
    	    public void run() {
    	      handler.post(new Runnable() {
    	    	@Override
    	        public void run() {
    	    		//check for recording start, unless onStop has ended the checks since this tick was posted
    	    		if (timer[0] != null && (status == STATUS_IDLE || status == STATUS_ANIMATION_IDLE)) {
    	        		//check if it's time for an animation
        				if(System.currentTimeMillis() > lastAnimationBreak) {
           					//play a random animation
           					playAnimation(-1);
           					
       					}else{
							//play idle animation
       						if(status != STATUS_ANIMATION_IDLE) {
       							playAnimation(7);
       						}
       						
       						if (isRecording != true) {
       	        				startAudioRecording();
       	        			}
       					}
    	    		}
    	        }
    		  });
    	    }
    	}, ANIMATION_STARTUP_WAIT, ANIMATION_INTERVAL);
    }

    @Override
    public void onStop() {
		super.onStop();
		
		stopAnimation();
		stopRecording();
		stopPlaying();

		//an initialized recorder is read by its recording thread, which releases it when it ends
		if(audioRecord != null && audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			// Only a recorder that failed to initialize is released here.
			audioRecord.release();
		}
		
		if(audioTrack != null) {
			audioTrack.release();
		}
		
		//cancel all timers
		for(Timer t : timer) {
			if(t != null) {
				t.cancel();
			}
		}
		// Cleared so that ticks already posted to the handler skip their work after stop.
		timer[0] = null;
		
		wakeLock.release();
	}
   
    @Override
    public void onDestroy() {
    	super.onDestroy();
   
    	soundPool.release();
    }

	//start the recorder
	public void startAudioRecording() {
		// Set before the thread starts, so the next poller tick does not start a second recorder.
		isRecording = true;
		killRecording = false;
		bufferRecorded.clear();
		
		// This byte count also sizes the short buffer and each read below.
		buffersizebytes = AudioRecord.getMinBufferSize(Options.AUDIO_FREQUENCY_IN, CHANNEL_CONFIGURATION, AUDIO_ENCODING);  
    	audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, Options.AUDIO_FREQUENCY_IN, CHANNEL_CONFIGURATION, AUDIO_ENCODING, buffersizebytes);
       	
       	if(audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
    		audioRecord.startRecording();
    		
    		final Handler handler = new Handler();
    		
    		//extract the data from the recording buffer
    		Thread threadRecording = new Thread() {
    			@Override
    			public void run() {
    				// modeQuietCount counts consecutive samples below the threshold, and
    				// bufferSize counts samples stored in this recording.
    				int modeQuietCount = 0;
    				int bufferSize = 0;
    				int round = 0;
    				short[] buffer = new short[buffersizebytes];
    				int bufferReadResult;
    				
    				while(isRecording) {
    					bufferReadResult = audioRecord.read(buffer, 0, buffersizebytes);
    					
    					// Samples from the first read are skipped.
    					if(round > 0) {
    						for(int i = 0; i < bufferReadResult; i++) {
    							//avoid recording with the wrong status
    							if(status == STATUS_PLAYING || status == STATUS_ANIMATION) {
    								// While the character plays or animates, input is thrown away
    								// so it cannot record itself.
    								bufferRecorded.clear();
    								
    							}else{
    								//check for start of speech
	        						if (buffer[i] > amplitudeLimit && status != STATUS_RECORDING) {
	        							//someone starts talking, show the listening animation
	        							status = STATUS_RECORDING;
	        							// Only the first loud sample switches status, so the
	        							// listening animation starts once per recording.
	        							handler.post(new Runnable() {
	        								@Override
	        								public void run() {
	        									playLayoutAnimation(4);
	        								}
	        							});
	        						}
	        						
	        						//record sound from mic
	        						if(status == STATUS_RECORDING) {
	        							bufferRecorded.add(buffer[i]);
	        							bufferSize++;
	        							
	        							//avoid memory leaks and too long recordings
	        							if(bufferSize > 200000) {
		        							// The cap is 200000 samples, about 18 s at 11025 Hz;
		        							// past it, the loop ends and the recording is played.
		        							isRecording = false;
		        	        				
	        								
	        							}else{
	        								// With amplitudeChecks 4 and reads of 1024 samples,
	        								// recording ends after more than 4096 quiet samples in
	        								// a row, about 0.37 s; any loud sample resets the
	        								// count.
	        								if(buffer[i] < amplitudeLimit) {
	        	        						modeQuietCount++;
	        	        						
	    	                					if(modeQuietCount > (amplitudeChecks * bufferReadResult)) {
	    	                						//stop recording
	    	        								isRecording = false;
	    	                					}
		                					}else {
	        								modeQuietCount = 0;
	        	                        }
	        							}
	        						}
    							}
    						}
    					}
    					
    	    			round++;
    	            }
    				
    				//handler for interactions with gui
                    handler.post(new Runnable() {
        				// Runs on the UI thread after the loop ends. It stops and releases the
        				// recorder, then plays the recording unless stopRecording caused the exit.
        				@Override
        				public void run() {
        					if(audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
    		    	        	audioRecord.stop();
    		    	        }
        					audioRecord.release();
        					
        					if(!killRecording) {
        						playAudioRecording(false);
        					}
        				}  
                    });
                }
            };
            
            threadRecording.start();
    	}
    }

 	//recorded buffer in audiotrack
    public void playAudioRecording(final boolean playLastBufferRecorded) {
    	// PLAYING makes the recording thread discard input and the poller stand down until
    	// onMarkerReached sets IDLE.
    	status = STATUS_PLAYING;
    	killPlaying = false;
    	final Handler handler = new Handler();
    	
    	//play the recording
    	Thread threadPlaying = new Thread() {
    		@Override
    		public void run() {
    			// The talking animation 0 is posted to the UI thread and skipped if stopPlaying
    			// ran in the meantime.
    			handler.post(new Runnable() {
    				@Override
    				public void run() {
    					if(!killPlaying) {
    						playLayoutAnimation(0);
    					}
    				}
    			});

    			ArrayList<Short> bufferRecordedTmp;

                // A replay uses the saved copy. A fresh recording is played and also saved as the
                // new copy for later replays.
                if(playLastBufferRecorded == true) {
                	bufferRecordedTmp = (ArrayList<Short>) lastBufferRecorded.clone();
                }else{
                	bufferRecordedTmp = (ArrayList<Short>) bufferRecorded.clone();
                	//backup last recording
                	lastBufferRecorded.clear();
                	lastBufferRecorded = (ArrayList<Short>) bufferRecorded.clone();
                }
                
		    	// The shared buffer is emptied so the next recording starts clean.
		    	bufferRecorded.clear();
		    	short[] bufferRecordedMethod = new short[bufferRecordedTmp.size()];
                
		    	//copy the recording into a short array
		    	for(int i = 0; i < bufferRecordedTmp.size(); i++){
		        	try{
		        		bufferRecordedMethod[i] = bufferRecordedTmp.get(i);
		    		}catch( ArrayIndexOutOfBoundsException ex ) {
		    	    }
		    	}
		    	
		    	bufferRecordedTmp.clear();
                
    			// Output runs at 8000 Hz against 11025 Hz input, so playback lasts about 1.38
    			// times as long and sounds lower.
    			int playbuffersize = AudioTrack.getMinBufferSize(Options.AUDIO_FREQUENCY_OUT, CHANNEL_CONFIGURATION, AUDIO_ENCODING);
    			// Only one track is kept; the previous one is released before a new one is built.
    			if(audioTrack != null) {
    				audioTrack.release();
    			}
    			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, Options.AUDIO_FREQUENCY_OUT, CHANNEL_CONFIGURATION, AUDIO_ENCODING, playbuffersize, AudioTrack.MODE_STREAM);
    			audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());	

    			//mark when array is out of audio
    			audioTrack.setNotificationMarkerPosition(bufferRecordedMethod.length);
		    	// The marker is set at the sample count, so onMarkerReached fires once every
		    	// written frame has played. It then returns the character to IDLE and opens a new
		    	// random-animation wait.
		    	audioTrack.setPlaybackPositionUpdateListener(
		    		new AudioTrack.OnPlaybackPositionUpdateListener() {
		    			@Override
		    			public void onPeriodicNotification(AudioTrack track) {
		    			}

				    	@Override
			            public void onMarkerReached(AudioTrack track) {
			            	track.flush();
			            	
			            	lastAnimationBreak = System.currentTimeMillis() + ANIMATION_DELAY[new Random().nextInt(ANIMATION_DELAY.length)];
			            	status = STATUS_IDLE;
				        }
		    		}
		    	);
		    	
		    	// In stream mode, write blocks this worker thread until all samples are queued.
		    	if(!killPlaying) {
		    		audioTrack.play();
		    		audioTrack.write(bufferRecordedMethod, 0, bufferRecordedMethod.length);
		    	}
    		}
    	};
    	
    	threadPlaying.start();
	}
    
    public void playAnimation(int animation) {
    	stopRecording();
    	
    	// Animation 7 is the idle loop; ANIMATION_IDLE lets the poller keep recording while it
    	// runs.
    	if(animation == 7) {
    		status = STATUS_ANIMATION_IDLE;
    	}else{
    		status = STATUS_ANIMATION;
	    	// A negative index picks from Options.ANIMATION_IDLE. Thirteen of its fifteen entries
	    	// are 2, so index 2 comes up about 13 in 15 times.
	    	if(animation < 0) {
	    		//pick a random idle animation
	        	animation = Options.ANIMATION_IDLE[new Random().nextInt(Options.ANIMATION_IDLE.length)];
	        	
	        	// When a recording exists, there is a one-in-two chance of replaying it instead of
	        	// the picked animation.
	        	if(lastBufferRecorded.size() > 0 && new Random().nextInt(2) == 0) {
        			//replay recorded sound
	        		playAudioRecording(true);
	        		return;
	        	}
	    	}
    	}
    	
    	// The frames start first; the matching sound plays only if one was loaded for this index.
    	playLayoutAnimation(animation);
    	
    	if(soundFile.get(animation) > -1) {
    		streamId = soundPool.play(soundFile.get(animation), 1f, 1f, 1, 0, 1f);
    	}
    }
    
    public void playLayoutAnimation(int animation) {
    	// Only one frame timer runs at a time; the previous one is cancelled.
    	if(timer[2] != null) {
    		timer[2].cancel();
    	}
    	
    	animationShow = animation;
    	animationShowPosition = 0;
    	
		//show and go through all animation gifs
        final Handler handler = new Handler();
        
    	timer[2] = new Timer();
    	// Steps one frame per ANIMATION_INTERVAL[animation] ms, for example every 10000 ms for the
    	// listening animation 4.
    	timer[2].schedule(new TimerTask() {
    	      @Override
    	      public void run() {
    	        handler.post(new Runnable() {
    	          public void run() {
    	        	// At the end of the frames, the position wraps to 0. In ANIMATION status this
    	        	// ends a one-shot run: status goes back to IDLE, a new wait is set, the sound
    	        	// stops and the timer is cancelled. In other statuses the animation loops.
    	        	if(animationShowPosition >= animationPool.get(animationShow).size()) {
    	        		animationShowPosition = 0;
    	        		
    	        		//check if animation loop should be finished
    	        		if(status == STATUS_ANIMATION) {
    	        			lastAnimationBreak = System.currentTimeMillis() + ANIMATION_DELAY[new Random().nextInt(ANIMATION_DELAY.length)];
    	        			status = STATUS_IDLE;
    	        			
    	        			//stop playing animation sound, if there are loops left
    	        			soundPool.stop(streamId);
    	        			timer[2].cancel();
    	        		}
    	        	}
    	        	
    	        	try{
    	        		// This still runs after the cancel above, so a finished one-shot rests on
    	        		// its first frame.
    	        		imageViewAnimation.setImageResource(animationPool.get(animationShow).get(animationShowPosition++));
    	    		}catch( ArrayIndexOutOfBoundsException ex ) {
    	    	    }
    	          }
    	        });
    	      }
    	    }, 0, Options.ANIMATION_INTERVAL[animation]);
	}
    
	// stop recording
	public void stopRecording() {
		// killRecording stops the thread's final step from starting playback, and clearing
		// isRecording ends the read loop.
		killRecording = true;
		isRecording = false;
	}
	
	// stop playing
	public void stopPlaying() {
		// killPlaying stops a playback thread that has not yet reached play() from starting sound
		// or animation.
		killPlaying = true;
		
		if(audioTrack != null) {
			try{
		        audioTrack.stop();
			}catch(IllegalStateException e) {
				//audio track was not initialized until now in thread, or released for the next one
			}

	        audioTrack.flush();
		}
	}
	
	/**
	 * Stops the current animation sound and the frame timer, but leaves status unchanged.
	 */
	public void stopAnimation() {
		//stop sound
		soundPool.stop(streamId);
		
		//stop animation
		if(timer[2] != null) {
			timer[2].cancel();
		}
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // "More" opens the publisher's market search as a new task.
        switch (item.getItemId()) {
	        case R.id.menu_preferences:
	    		startActivity(new Intent(this, UserPreferencesActivity.class));
	            return true;
	        case R.id.menu_more:
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Options.LINK_MARKET));
	        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(intent);
	            return true;
            default:
            	return false;
        }
    }
}
