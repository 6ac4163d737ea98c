/*
 * Shows and hides a piano panel and turns touches on its key views into numeric note ids for a
 * listener. Tapping the toggle icon slides the panel in or out and swaps the icon, with the
 * panel's visibility as the only record of whether it is open. Each key view is bound to this
 * object in the constructor, so the layout holding those ids must already be set on the activity.
 * A key press reports its number through OnPianoListener, so setOnPianoListener must be called
 * before the first touch. It also sets a flag that callers can read, and hiding the panel clears
 * that flag.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoro.talking.baum.TalkingOrk.R;

/**
 *
 * The class Piano displays the piano in the ImageView imageView.
 */
public class Piano implements View.OnTouchListener, View.OnClickListener {
    private Animation[] animation = new Animation[2];  // 0 = slide in, 1 = slide out
    private ImageView imageView;  // to click to hide or show piano
    private LinearLayout linearLayout; // to display the piano
    /**
     * Set to true on every key press, cleared by the constructor and whenever the panel is hidden,
     * and otherwise changed only through setRecentlyClicked.
     */
    private boolean recentlyClicked;  // whether a piano key was touched recently
    private OnPianoListener onPianoListener;

    Piano(ImageView imageView, LinearLayout linearLayout, Activity activity) {
        this.imageView = imageView;
        this.linearLayout = linearLayout;

        // listen for show or hide piano
        imageView.setOnClickListener(this);

        // load animation
        animation[0] = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.slide_in_bottom);
        // Both animations are loaded once and reused for every toggle; setAvailability picks index
        // 0 to show the panel and 1 to hide it.
        animation[1] = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.slide_out_bottom);

        // listen directly to the images of the piano
        activity.findViewById(R.id.ViewMainPiano1_1).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano1_2).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano1_3).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano1_4).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano1_5).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano1_6).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano1_7).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano1_8).setOnTouchListener(this);
        // The second group binds only some view ids, in pairs; onTouch maps each pair to one
        // shared note number.
        activity.findViewById(R.id.ViewMainPiano2_3).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_4).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_6).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_7).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_12).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_13).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_15).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_16).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_18).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_19).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_23).setOnTouchListener(this);
        activity.findViewById(R.id.ViewMainPiano2_24).setOnTouchListener(this);

        // initialise
        setRecentlyClicked(false);

    }



    /**
     * The panel is made VISIBLE before the slide-in starts so the animation has something to draw.
     * Hiding starts the slide-out and sets GONE, and it also clears recentlyClicked, so a closed
     * panel never reports a recent key press.
     */
    private void setAvailability(boolean available) {
        if (available) {
            imageView.setImageResource(R.drawable.icon_piano_off);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.startAnimation(animation[0]);
        } else {
            imageView.setImageResource(R.drawable.icon_piano_on);
            linearLayout.startAnimation(animation[1]);
            linearLayout.setVisibility(View.GONE);
            recentlyClicked = false;
        }
    }

    // hides the piano
    void reset() {
        // Always hides and clears recentlyClicked, whether or not the panel was open.
        setAvailability(false);
    }



    public boolean isPianoAvailable() {
        // Reads the same visibility state that onClick uses to decide the toggle direction.
        return linearLayout.getVisibility() == View.VISIBLE;
    }

    public void setRecentlyClicked(boolean recentlyClicked) {
        this.recentlyClicked = recentlyClicked;
    }

    public boolean isRecentlyClicked() {
        return recentlyClicked;
    }

    /**
     * onClick listener for the toggle ImageView imageView
     */
    @Override
    public void onClick(View view) {
        // Any state other than VISIBLE, including INVISIBLE, counts as closed, so the tap opens
        // the panel.
        if (linearLayout.getVisibility() == View.VISIBLE) {  // visible
            setAvailability(false);
        } else { // invisible
            setAvailability(true);
        }
    }

    /**
     *
     * Touch listener for the images of the piano
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only a down event plays a note. getAction() is compared without masking, so a second
        // finger's pointer-down does not match and plays nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            recentlyClicked = true;

            // Views 1_1 to 1_8 give 10 to 17 in order. The second-group ids go in pairs to 18 to
            // 23, for example both 2_6 and 2_7 give 19. An id not listed here plays nothing but
            // still sets recentlyClicked.
            switch (view.getId()) {
                case R.id.ViewMainPiano1_1:
                    onPianoListener.OnClick(10);
                    break;
                case R.id.ViewMainPiano1_2:
                    onPianoListener.OnClick(11);
                    break;
                case R.id.ViewMainPiano1_3:
                    onPianoListener.OnClick(12);
                    break;
                case R.id.ViewMainPiano1_4:
                    onPianoListener.OnClick(13);
                    break;
                case R.id.ViewMainPiano1_5:
                    onPianoListener.OnClick(14);
                    break;
                case R.id.ViewMainPiano1_6:
                    onPianoListener.OnClick(15);
                    break;
                case R.id.ViewMainPiano1_7:
                    onPianoListener.OnClick(16);
                    break;
                case R.id.ViewMainPiano1_8:
                    onPianoListener.OnClick(17);
                    break;
                case R.id.ViewMainPiano2_3:
                    onPianoListener.OnClick(18);
                    break;
                case R.id.ViewMainPiano2_4:
                    onPianoListener.OnClick(18);
                    break;
                case R.id.ViewMainPiano2_6:
                    onPianoListener.OnClick(19);
                    break;
                case R.id.ViewMainPiano2_7:
                    onPianoListener.OnClick(19);
                    break;
                case R.id.ViewMainPiano2_12:
                    onPianoListener.OnClick(20);
                    break;
                case R.id.ViewMainPiano2_13:
                    onPianoListener.OnClick(20);
                    break;
                case R.id.ViewMainPiano2_15:
                    onPianoListener.OnClick(21);
                    break;
                case R.id.ViewMainPiano2_16:
                    onPianoListener.OnClick(21);
                    break;
                case R.id.ViewMainPiano2_18:
                    onPianoListener.OnClick(22);
                    break;
                case R.id.ViewMainPiano2_19:
                    onPianoListener.OnClick(22);
                    break;
                case R.id.ViewMainPiano2_23:
                    onPianoListener.OnClick(23);
                    break;
                case R.id.ViewMainPiano2_24:
                    onPianoListener.OnClick(23);
                    break;
            }
        }

        // consume the touch event
        return true;
    }

    public void setOnPianoListener(OnPianoListener onPianoListener) {
        this.onPianoListener = onPianoListener;
    }

    public interface OnPianoListener {
        public abstract void OnClick(int id);
    }
}
