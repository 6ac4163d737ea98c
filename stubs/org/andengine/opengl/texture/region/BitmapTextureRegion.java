// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

/**
 * A region holding an Android Bitmap, sized like the bitmap. Not part of the real engine's API; the
 * bitmap is kept so that the app can draw sprites onto a Canvas itself.
 */
public class BitmapTextureRegion implements ITextureRegion {
    private final Bitmap bitmap;

    public BitmapTextureRegion(Bitmap pBitmap) {
        this.bitmap = pBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public float getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return bitmap.getHeight();
    }
}
