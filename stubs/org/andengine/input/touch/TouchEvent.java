// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.input.touch;

import android.view.MotionEvent;

/** A touch in scene coordinates. */
public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

    private final int action;
    private final float x;
    private final float y;
    private final MotionEvent motionEvent;

    public TouchEvent(int pAction, float pX, float pY, MotionEvent pMotionEvent) {
        this.action = pAction;
        this.x = pX;
        this.y = pY;
        this.motionEvent = pMotionEvent;
    }

    public int getAction() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** The Android event this came from, in view pixels; may be null. */
    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public boolean isActionDown() {
        return action == ACTION_DOWN;
    }

    public boolean isActionMove() {
        return action == ACTION_MOVE;
    }

    public boolean isActionUp() {
        return action == ACTION_UP;
    }

    public boolean isActionCancel() {
        return action == ACTION_CANCEL;
    }
}
