// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/** As large as the image in the opener's stream, whose bounds alone are read; load() uploads nothing. */
public class BitmapTexture implements ITexture {
    private final int width;
    private final int height;

    public BitmapTexture(TextureManager pTextureManager, IInputStreamOpener pInputStreamOpener) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = pInputStreamOpener.open();
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void load() {
    }
}
