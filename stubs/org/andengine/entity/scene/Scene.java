// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * The root entity. A touch goes first to the registered touch areas, front-most first (the
 * scene's children from last to first, then other registered areas, last registered first); the
 * first one that contains the point and returns true from onAreaTouched consumes it. Areas that are
 * entities no longer attached under this scene are skipped. If no area consumes it, the scene
 * touch listener gets it.
 */
public class Scene extends Entity {
    private final List<ITouchArea> touchAreas = new ArrayList<>();
    private IOnSceneTouchListener onSceneTouchListener;
    private Background background;

    public void registerTouchArea(ITouchArea pTouchArea) {
        if (!touchAreas.contains(pTouchArea)) {
            touchAreas.add(pTouchArea);
        }
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        return touchAreas.remove(pTouchArea);
    }

    public List<ITouchArea> getTouchAreas() {
        return touchAreas;
    }

    public IOnSceneTouchListener getOnSceneTouchListener() {
        return onSceneTouchListener;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        this.onSceneTouchListener = pOnSceneTouchListener;
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background pBackground) {
        this.background = pBackground;
    }

    /** Dispatches a touch given in scene coordinates; returns whether something consumed it. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        List<ITouchArea> order = new ArrayList<>();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Entity child = getChildByIndex(i);
            if (child instanceof ITouchArea && touchAreas.contains(child)) {
                order.add((ITouchArea) child);
            }
        }
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            ITouchArea area = touchAreas.get(i);
            if (!order.contains(area)) {
                order.add(area);
            }
        }
        for (ITouchArea area : order) {
            if (area instanceof Entity && !isAttachedHere((Entity) area)) {
                continue;
            }
            if (!area.contains(x, y)) {
                continue;
            }
            float localX = x;
            float localY = y;
            if (area instanceof Entity) {
                float[] local = ((Entity) area).convertSceneToLocalCoordinates(x, y);
                localX = local[0];
                localY = local[1];
            }
            if (area.onAreaTouched(pSceneTouchEvent, localX, localY)) {
                return true;
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private boolean isAttachedHere(Entity pEntity) {
        for (Entity e = pEntity.getParent(); e != null; e = e.getParent()) {
            if (e == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        return new float[] {pX, pY};
    }
}
