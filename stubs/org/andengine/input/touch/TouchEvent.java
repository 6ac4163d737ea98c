// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.input.touch;

import android.view.MotionEvent;

/** A touch in scene coordinates. */
public class TouchEvent {
    private final int action;
    private final float x;
    private final float y;

    public TouchEvent(int pAction, float pX, float pY) {
        this.action = pAction;
        this.x = pX;
        this.y = pY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean isActionMove() {
        return action == MotionEvent.ACTION_MOVE;
    }
}
