// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    /** Whether the point, in scene coordinates, lies on this area. */
    boolean contains(float pX, float pY);

    /** Coordinates are local to the area; return true to consume the event. */
    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
