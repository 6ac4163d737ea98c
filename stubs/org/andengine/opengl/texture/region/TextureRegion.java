// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.opengl.texture.region;

/** A region that only knows its size. */
public class TextureRegion implements ITextureRegion {
    private final float width;
    private final float height;

    public TextureRegion(float pWidth, float pHeight) {
        this.width = pWidth;
        this.height = pHeight;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
