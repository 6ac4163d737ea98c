// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/**
 * The root entity. A touch goes to the registered touch areas among the scene's children,
 * front-most first; the first one that contains the point and returns true from onAreaTouched
 * consumes it. A child detached without being unregistered gets no more touches.
 */
public class Scene extends Entity {
    private final List<ITouchArea> touchAreas = new ArrayList<>();

    public void registerTouchArea(ITouchArea pTouchArea) {
        if (!touchAreas.contains(pTouchArea)) {
            touchAreas.add(pTouchArea);
        }
    }

    /** Dispatches a touch given in scene coordinates; returns whether something consumed it. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Entity child = getChildByIndex(i);
            if (touchAreas.contains(child) && ((ITouchArea) child).contains(x, y)) {
                float[] local = child.convertSceneToLocalCoordinates(x, y);
                if (((ITouchArea) child).onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        return new float[] {pX, pY};
    }
}
