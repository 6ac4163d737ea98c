// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** The part of the texture at (x, y), as large as given. */
public class TextureRegion implements ITextureRegion {
    private final float width;
    private final float height;

    public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pTextureWidth,
            float pTextureHeight) {
        this.width = pTextureWidth;
        this.height = pTextureHeight;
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
