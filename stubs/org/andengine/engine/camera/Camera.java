// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.engine.camera;

/** The visible part of the scene, in scene units (y grows downwards). */
public class Camera {
    private final float xMin;
    private final float yMin;
    private final float width;
    private final float height;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        this.xMin = pX;
        this.yMin = pY;
        this.width = pWidth;
        this.height = pHeight;
    }

    public float getXMin() {
        return xMin;
    }

    public float getYMin() {
        return yMin;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
