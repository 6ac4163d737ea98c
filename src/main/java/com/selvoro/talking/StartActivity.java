package com.selvoro.talking;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selvoro.marketing.Ad;
import com.selvoro.marketing.AppList;
import com.selvoro.marketing.OtherApps;
import com.selvoro.marketing.Pread;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingOrk.R;

/**
 *
 * StartActivity shows some ads like Pread, AppList and OtherApps and
 * can be exited by pressing hardware back button or touching the start image.
 */
public class StartActivity extends Activity implements View.OnClickListener {

    private Ad ad;
    private volatile boolean isRecording; // to stop the recording thread
    private int voiceSensity; // the maximum recorded voice sensity

    /**
     * With Ads off, ad stays null and the activity forwards at once. The later lifecycle methods
     * guard on the same flag, so it must not change while this activity lives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MyApplication.Ads) {
            setContentView(R.layout.start);

            // listen to leave StartActivity by pressing start image
            findViewById(R.id.ImageViewStart).setOnClickListener(this);

            // create the ads for StartActivity
            new OtherApps(this, new WebView[] {(WebView)findViewById(R.id.WebViewAdStart1), (WebView)findViewById(R.id.WebViewAdStart2)});

            ad = new Ad(this, (LinearLayout)findViewById(R.id.LinearLayoutStartAd));

            // launch Pread
            startActivityForResult(new Intent(this, Pread.class), Pread.ACTIVITY_PREAD);

        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // AppList follows Pread whatever its result code, including a cancel.
        switch (requestCode) {
            case Pread.ACTIVITY_PREAD:
                // launch AppList after Pread
                Intent intent = new Intent(this, AppList.class);
                intent.putExtra("CallBy", "FirstAd");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (MyApplication.Ads) {
            // measure the audio input sensity
            voiceSensity=0;
            isRecording = true;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    int buffersizebytes = AudioRecord.getMinBufferSize(Voice.AUDIO_FREQUENCY_DEFAULT, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

                    // to get the current voice sensity; this thread alone reads, stops and releases it
                    AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, Voice.AUDIO_FREQUENCY_DEFAULT, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, buffersizebytes);
                    if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        audioRecord.startRecording();
                        short[] buffer = new short[buffersizebytes];
                        audioRecord.read(buffer, 0, buffersizebytes); // jumpstart recorder

                        int bufferReadResult;
                        // Keeps the largest positive sample; negative peaks are ignored. A
                        // negative read result (error) skips the loop body.
                        while (isRecording) {
                            bufferReadResult=audioRecord.read(buffer, 0, buffersizebytes);

                            for (int i=0; i<bufferReadResult; i++) {
                                if (buffer[i] > voiceSensity) voiceSensity = buffer[i];
                            }
                        }
                        audioRecord.stop();
                    }
                    audioRecord.release();
                }
            };
            thread.start();

            ad.start(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (MyApplication.Ads) {
            // Ends the recording thread whenever the activity stops, and the thread releases the
            // recorder, so the microphone is not held in the background.
            stopAudioRecording();

            ad.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (MyApplication.Ads)  {
            ad.destroy(true);
        }
    }

    /**
     * to leave this activity
     */
    public void checkout() {
        // onBackPressed and onClick both land here. The finishing check makes only the first call
        // start MainActivity.
        if (!isFinishing()) {
            stopAudioRecording();

            // improve voice sensity: clamp to at least 2500, add 10% of the remaining headroom, cap at 22000
            if (voiceSensity < 2500) voiceSensity = 2500;
            // Integer division truncates before the multiply. 2500 gives (32767-2500)/100=302,
            // *10=3020, so 5520. 20000 gives 127*10=1270, so 21270. 32767 adds 0 and is then
            // capped.
            voiceSensity += ((Short.MAX_VALUE - voiceSensity) / 100) * 10;
            if (voiceSensity > 22000) voiceSensity = 22000;

            // create intent
            Intent intent = new Intent(this, MainActivity.class);
            // The value is always in 5520..22000.
            intent.putExtra("auto", voiceSensity);

            startActivity(intent);

            finish();
        }
    }

    private void stopAudioRecording() {
        // Repeated calls are no-ops. The worker thread stops and releases its recorder once its
        // read loop ends, even if it creates the recorder only after this call.
        isRecording = false;
    }

    @Override
    public void onBackPressed() {
        checkout();
    }

    @Override
    public void onClick(View view) {
        checkout();
    }

}
