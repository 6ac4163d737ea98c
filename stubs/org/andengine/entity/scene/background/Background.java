// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.entity.scene.background;

/** A plain colour, components 0..1. */
public class Background {
    private final float red;
    private final float green;
    private final float blue;

    public Background(float pRed, float pGreen, float pBlue) {
        this.red = pRed;
        this.green = pGreen;
        this.blue = pBlue;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }
}
