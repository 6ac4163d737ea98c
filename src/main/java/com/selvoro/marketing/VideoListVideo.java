/*
 * Plays the video URI from EXTRA_VIDEO in a VideoView and shows a progress bar until the player is
 * prepared. A touch on the frame opens EXTRA_TARGET with ACTION_VIEW and closes the activity.
 * Playback completion or an error also closes it. Playback is started in onStart and stopped in
 * onStop.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.analytics.tracking.android.EasyTracker;

public class VideoListVideo extends Activity implements View.OnTouchListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    public static final String EXTRA_VIDEO = "ExtraVideo";
    public static final String EXTRA_TARGET = "ExtraTarget";

    private ProgressBar progressBar;
    private VideoView videoView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolistvideo);

        findViewById(R.id.FrameLayoutVideoListVideo).setOnTouchListener(this);
        progressBar = (ProgressBar) findViewById(R.id.ProgressBarVideoListVideo);
        videoView = (VideoView) findViewById(R.id.VideoViewVideoListVideo);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        // The URI comes straight from the launching intent, which VideoList fills with the second
        // comma part of the clicked link.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_VIDEO)));
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            Class.forName("com.google.analytics.tracking.android.EasyTracker");
            EasyTracker.getInstance(this).activityStart(this);
        } catch (final ClassNotFoundException ignore) {
            // Google Analytics library not available
        }  

        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is shown here and stays until onPrepared hides it once the stream is
        // ready.
        videoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            Class.forName("com.google.analytics.tracking.android.EasyTracker");
            EasyTracker.getInstance(this).activityStop(this);
        } catch (final ClassNotFoundException ignore) {
            // Google Analytics library not available
        }  

        videoView.stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView = null;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Starts playback on the prepared player, then hides the progress bar and keeps the screen
        // on while playing.
        mp.start();
        progressBar.setVisibility(View.GONE);
        mp.setScreenOnWhilePlaying(true); 
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        finish();
        // Returning false reports the error as unhandled, which lets MediaPlayer also call
        // onCompletion, and that finishes again.
        return false;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Acting only on ACTION_DOWN opens the target once per touch rather than again on move
            // or up events.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra(EXTRA_TARGET))));
            finish();
        }
        // False leaves the event unconsumed, so the frame's other handling still runs.
        return false;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        finish();
    }

}
