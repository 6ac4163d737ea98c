/*
 * Runs the main screen: a frame-animated character that reacts to touches, icon taps, a piano and
 * the voice recorder. Every trigger goes through playAnimation. It stops the current sound,
 * vibration and, in most cases, voice output, then starts whatever goes with the new animation:
 * listening, replay of the last recording, or a vibration and sound. When an animation finishes,
 * the listener alternates between the wait animation and a random one, so the character keeps
 * idling without input. The lifecycle methods start and stop the ad and app-spot views, reload
 * preferences on resume and silence all output on pause.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selvoro.marketing.Ad;
import com.selvoro.marketing.AppList;
import com.selvoro.marketing.AppSpot;
import com.selvoro.marketing.AppSpotIntern;
import com.selvoro.marketing.Postad;
import com.selvoro.marketing.Rating;
import com.selvoro.marketing.UserInfos;
import com.selvoro.marketing.VideoSpot;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingOrk.R;

import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	// Objects
	private Ad ad;
	private VideoSpot videoSpot;
	/**
	 * Slot 0 is filled only when MyApplication.Ads is set, and slot 1 only when AppSpotIntern is
	 * unavailable, so either entry may be null.
	 */
	private AppSpot[] appSpots = new AppSpot[2];
	private AppSpotIntern appSpotIntern;
	private ToolbarGame toolbarGame;

	private FrameAnimation frameAnimation;
	private Piano piano;
	private Vibration vibration;
	private Sound sound;
	private Voice voice;
	private SharedPreferences sharedPreferences;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// Load SharedPreferences
		this.sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);

		// Init Vibration
		vibration = new Vibration(this, sharedPreferences);

		// Init FrameAnimation
		frameAnimation = new FrameAnimation(this, (ImageView) findViewById(R.id.ImageViewMainAnimation), "main");
		frameAnimation.setOnFrameAnimationListener(new FrameAnimation.OnFrameAnimationListener() {
			public void onSlide(int position) {
			}
			
			/**
			 * Load of animation-resource successfully
			 * @return  void
			 */
			public void onResourceLoaded() {
			}
			
			/**
			 * Play subsequent animation
			 * @param   animationDefaultId
			 * @return  void
			 */
			public void onAnimationFinish(int animationDefaultId) {
				// Builds the idle loop: a finished wait animation leads to a random one, and any
				// other finished animation leads back to wait.
				if (animationDefaultId == Animations.ANIMATION_WAIT) {
					playAnimation(getRandomAnimation(), FrameAnimation.ONE_TIME, false);
				} else {
					playAnimation(Animations.ANIMATION_WAIT, FrameAnimation.ONE_TIME, false);
				}
			}		
		});
		frameAnimation.loadResource();
		
		// Init Sound
		sound = new Sound(getApplicationContext());

		// 'More Apps' ImageView
		ImageView imageViewAppList = (ImageView) findViewById(R.id.ImageViewMainAppList);
		// Without ads this view gets neither the image nor a click listener, so the AppList case
		// in onClick cannot fire.
		if (MyApplication.Ads) {
			imageViewAppList.setImageResource(com.selvoro.inapp.ape.R.drawable.applist);
			imageViewAppList.setOnClickListener(this);
		}
		
		// Preferences ImageView
		findViewById(R.id.ImageViewMainPreferences).setOnClickListener(this);

		// Init Voice
		voice = new Voice(this, (ImageView) findViewById(R.id.ImageViewTalk));
		// Passes the "auto" intent extra through, or -1 when the launching intent does not carry
		// it.
		voice.setAmplitudeLimitAutomatically(getIntent().getIntExtra("auto", -1));
		// Maps recorder states to animations: record start loops the listen animation, record stop
		// loops the talk animation (which playAnimation turns into replay), playback end returns
		// to wait, and an error plays a random animation.
		voice.setOnVoiceListener(new Voice.OnVoiceListener() {
			public void OnPlayStart(int sequence) {
			}

			public void OnPlayStop(int sequence) {
				playAnimation(Animations.ANIMATION_WAIT, FrameAnimation.ONE_TIME, false);
			}

			public void OnRecordStart() {
				playAnimation(Animations.ANIMATION_LISTEN[0], FrameAnimation.LOOP, false);
			}

			public void OnRecordStop() {
				playAnimation(Animations.ANIMATION_TALK[0], FrameAnimation.LOOP, false);
			}
			
			/**
			 * Error by starting record of voice
			 * @return  void
			 */
			public void OnError() {
				// Animate due to an error
				playAnimation(getRandomAnimation(), FrameAnimation.ONE_TIME, false);
			}
		});
		
		// Init OnTouchListener (dynamic)
		for (int i=1; i<99; i++) {
			// Looks up ViewMainTouch1, ViewMainTouch2 and so on, stopping at the first name that
			// does not resolve, so the ids must be numbered without gaps. Each of these views
			// needs a numeric tag, which onTouch uses as an index into ANIMATION_TOUCH.
			int viewId = getResources().getIdentifier("ViewMainTouch" + i, "id", getPackageName());
			if (viewId != 0) {
				findViewById(viewId).setOnTouchListener(this);
			} else {
				break;
			}
		}
		// Init OnClickListener
		findViewById(R.id.ImageViewMainTouchIcon1).setOnClickListener(this);
		findViewById(R.id.ImageViewMainTouchIcon2).setOnClickListener(this);
		findViewById(R.id.ImageViewMainTouchIcon3).setOnClickListener(this);
		findViewById(R.id.ImageViewMainTouchIcon4).setOnClickListener(this);
		findViewById(R.id.ImageViewMainTouchIcon5).setOnClickListener(this);

		// Init Piano
		piano = new Piano(
			(ImageView) findViewById(R.id.ImageViewMainPiano), 
			(LinearLayout) findViewById(R.id.LinearLayoutMainPiano),
			this);
		piano.setOnPianoListener(new Piano.OnPianoListener() {
			/**
			 * Animates on Piano-click
			 * @return  void
			 */
			public void OnClick(int animationDefaultId) {
				playAnimation(animationDefaultId, FrameAnimation.ONE_TIME, false);
			}
		});
		
		// Game into Hub
		findViewById(R.id.ImageViewMainGameHub).setOnClickListener(this);

		// Ad
		ad = new Ad(this,
			(LinearLayout) findViewById(R.id.LinearLayoutMainAd)
		);
		videoSpot = new VideoSpot(
			(ImageView) findViewById(R.id.ImageViewMainVideoList)
		);
		if (MyApplication.Ads) {
			appSpots[0] = new AppSpot(this, 
				(ImageView) findViewById(R.id.ImageViewMainAppSpot),
				"TalkingMain1"
			);
		}
		ImageView imageViewAppSpotIntern = (ImageView) findViewById(R.id.ImageViewMainAppSpotIntern);
		if (MyApplication.Ads) {
			String callBy = "TalkingMain2";
			// If AppSpotIntern is available it takes over the view; otherwise a plain AppSpot
			// fills slot 1 with the same view and caller name.
			if (AppSpotIntern.isAvailable(this)) {
				appSpotIntern = new AppSpotIntern(this,
					imageViewAppSpotIntern,
					callBy
				);
			} else {
				appSpots[1] = new AppSpot(this, imageViewAppSpotIntern, callBy);
			}
		} else {
			// Hide
			imageViewAppSpotIntern.setVisibility(View.GONE);
		}
		toolbarGame = new ToolbarGame(this);
		
		// Enable adjust volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
 
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onStart() {
		super.onStart();
		videoSpot.start();
		ad.start(0);
		// Null checks are needed because the slots are filled only under the conditions set in
		// onCreate.
		for (AppSpot appSpot: appSpots) {
			if (appSpot != null) {
				appSpot.start(500);
			}
		}
		if (appSpotIntern != null) {
			appSpotIntern.start(500);
		}
		
		// Check Volume
		checkVolume();
		
		// Scroll game toolbar
		toolbarGame.scrollBottomAndTop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are read again on every resume, so settings changed while the activity was
		// in the background take effect.
		voice.readPreferences();
		vibration.readPreferences();
		// Each return to the foreground plays the start animation once, after preferences are reloaded.
		playAnimation(Animations.ANIMATION_START, FrameAnimation.ONE_TIME, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops all audio, vibration and animation so nothing keeps playing while the activity is
		// not in the foreground.
		voice.stop();
		vibration.stop();
		sound.stop();
		frameAnimation.stop();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Mirrors onStart by stopping the ad and every app spot that was created.
		ad.stop();
		for (AppSpot appSpot: appSpots) {
			if (appSpot != null) {
				appSpot.stop();
			}
		}
		if (appSpotIntern != null) {
			appSpotIntern.stop();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		sound.destroy();
		voice.release();
		ad.destroy(false);
	}

	/**
	 * Checkout
	 * @return void
	 */
	public void onBackPressed() {
		// With ads, back opens a three-button dialog instead of leaving at once. Positive runs
		// checkout, neutral opens a web page built from UserInfos.UserParams, and negative only
		// closes the dialog.
		if (MyApplication.Ads) {
			// Checkout Dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.all_quit_title);
			builder.setMessage(R.string.all_quit_text);
			builder.setPositiveButton(R.string.all_quit_btn_positive, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					checkout();
				}
			});
			builder.setNeutralButton(R.string.all_quit_btn_neutral, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://quit.android.example/android/ad/quit/more_apps.pl?" + UserInfos.UserParams(MainActivity.this))));
					dialog.cancel();
				}
			});
			builder.setNegativeButton(R.string.all_quit_btn_negative, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else {
			// Quit Activity
			super.onBackPressed();
		}
	}

	/**
	 * Check volume and show message
	 */
	private void checkVolume() {
		// Get AudioManager
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		
		// Check Volume
		if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < 2) {
			// A music-stream level of 0 or 1 counts as too quiet and shows the toast.
			Toast.makeText(this, R.string.toast_volume_increase, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Starts animation
	 * @param   animationDefaultId
	 * @return  void
	 */
	private void playAnimation(int animationDefaultId, int repeat, boolean soundLoop) {
		// Clears the previous sound and vibration before starting the next animation; voice output
		// is kept only for the listen and talk animations.
		stopAnimation(animationDefaultId);

		if (animationDefaultId == Animations.ANIMATION_WAIT) {	//"onAnimationFinish" calls MainActivity
			// Determines animation sound
			if (!piano.isRecentlyClicked()) {
				// Reaching wait normally restarts voice listening.
				voice.listen(false);
			} else {
				// A recent piano click skips listening for exactly one wait cycle, and clearing
				// the flag lets the next wait listen again.
				piano.setRecentlyClicked(false);
			}
		} else if (animationDefaultId == Animations.ANIMATION_LISTEN[0]) {	//"OnRecordStart" calls MainActivity
		} else if (animationDefaultId == Animations.ANIMATION_TALK[0]) {		//"OnRecordStop" calls MainActivity
			voice.play(voice.getLastVoiceID(), Voice.AUDIO_FREQUENCY_OUT[0], 0);
		} else if (animationDefaultId == Animations.ANIMATION_TALK_REPEAT) {
			// Replays the most recent recording, the same as the talk branch.
			voice.play(voice.getLastVoiceID(), Voice.AUDIO_FREQUENCY_OUT[0], 0);
			// Replaying the last recording ignores the caller's repeat value and uses LOOP, as the
			// listen and talk animations do.
			repeat = FrameAnimation.LOOP;
		} else {
			// Every other animation gets the vibration and sound keyed by its own id.
			vibration.vibrate(animationDefaultId);
			sound.play(animationDefaultId, soundLoop);
		}

		// Play animation
		frameAnimation.play(animationDefaultId, repeat);
	}

	/**
	 * Stops animation
	 * @param   animationDefaultId
	 * @return  void
	 */
	private void stopAnimation(int animationDefaultId) {
		// Listen and talk are entered from Voice's own record callbacks, so voice is not stopped
		// for them.
		if (animationDefaultId != Animations.ANIMATION_LISTEN[0] && animationDefaultId != Animations.ANIMATION_TALK[0]) {
			// Stops previous sound
			voice.stop();
		}
		vibration.stop();
		sound.stop();
	}

	/**
	 * Checkout
	 * @return  void
	 */
	private void checkout() {
		SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
		// ShowRating defaults to true, so the first checkout opens Rating and stores false, and
		// every later checkout opens Postad. The activity finishes in both cases.
		boolean showRating = sharedPreferences.getBoolean("ShowRating", true);
		if (showRating) {
			startActivity(new Intent(this, Rating.class));
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("ShowRating", false);
			editor.commit();
		} else {
			startActivity(new Intent(this, Postad.class));
		}
		finish();		
	}
	
	/**
	 * Returns a random animation
	 * @return  animationId
	 */
	private int getRandomAnimation() {
		// Picks a random entry from ANIMATION_RANDOM.
		int animationId = Animations.ANIMATION_RANDOM[new Random().nextInt(Animations.ANIMATION_RANDOM.length)];
		
		// Repeat last captured record
		if (voice.isVoiceIDValid(voice.getLastVoiceID()) && new Random().nextInt(10) == 0) {
			// When a valid recording exists, nextInt(10) == 0 gives a 1-in-10 chance of replaying
			// it instead.
			animationId = Animations.ANIMATION_TALK_REPEAT;
		}
		return animationId;
	}
	
	/**
	 * Switches to activity - Hub
	 * @return  void
	 */
	private void activityHub() {
		startActivity(new Intent(this, Hub.class));
	}
	
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// Reacts only to ACTION_DOWN, and the view's tag must parse as an integer index into
			// ANIMATION_TOUCH.
			playAnimation(Animations.ANIMATION_TOUCH[Integer.valueOf(view.getTag().toString())], FrameAnimation.ONE_TIME, false);
		}
		// Returning true keeps the rest of the gesture on this view and stops it from turning into
		// a click.
		return true;	// event is consumed
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Icons 1 to 5 map to ANIMATION_TOUCH_ICON indices 0 to 4 in order.
		case R.id.ImageViewMainTouchIcon1:
			playAnimation(Animations.ANIMATION_TOUCH_ICON[0], FrameAnimation.ONE_TIME, false);
			break;
		case R.id.ImageViewMainTouchIcon2:
			playAnimation(Animations.ANIMATION_TOUCH_ICON[1], FrameAnimation.ONE_TIME, false);
			break;
		case R.id.ImageViewMainTouchIcon3:
			playAnimation(Animations.ANIMATION_TOUCH_ICON[2], FrameAnimation.ONE_TIME, false);
			break;
		case R.id.ImageViewMainTouchIcon4:
			playAnimation(Animations.ANIMATION_TOUCH_ICON[3], FrameAnimation.ONE_TIME, false);
			break;
		case R.id.ImageViewMainTouchIcon5:
			playAnimation(Animations.ANIMATION_TOUCH_ICON[4], FrameAnimation.ONE_TIME, false);
			break;
			
		case R.id.ImageViewMainGameHub:
			activityHub();
			break;
		case R.id.ImageViewMainAppList:
			// App-List
			Intent intent = new Intent(this, AppList.class);
			intent.putExtra("CallBy", "Talking");
			startActivity(intent);
			break;
		case R.id.ImageViewMainPreferences:
			startActivity(new Intent(this, UserPreferencesActivity.class));
			break;
		}
	}
}
