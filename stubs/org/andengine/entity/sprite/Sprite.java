// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A textured rectangle. (x, y) is its top-left corner in the parent's coordinates (y grows
 * downwards); scale, rotation (degrees, clockwise on screen) and flips act around its centre. To
 * draw it on an android.graphics.Canvas: translate(x + w/2, y + h/2), rotate(rotation),
 * scale(scaleX * (flippedH ? -1 : 1), scaleY * (flippedV ? -1 : 1)), translate(-w/2, -h/2), then
 * draw its bitmap into (0, 0, w, h) with the sprite's alpha.
 */
public class Sprite extends Entity implements ITouchArea {
    private final ITextureRegion textureRegion;
    private final float width;
    private final float height;
    private boolean flippedHorizontal;
    private boolean flippedVertical;

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
                pVertexBufferObjectManager);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.width = pWidth;
        this.height = pHeight;
        this.textureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return textureRegion;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isFlippedHorizontal() {
        return flippedHorizontal;
    }

    public void setFlippedHorizontal(boolean pFlippedHorizontal) {
        this.flippedHorizontal = pFlippedHorizontal;
    }

    public boolean isFlippedVertical() {
        return flippedVertical;
    }

    public void setFlippedVertical(boolean pFlippedVertical) {
        this.flippedVertical = pFlippedVertical;
    }

    /** The point is in scene coordinates; rotation and scale are taken into account. */
    @Override
    public boolean contains(float pX, float pY) {
        if (getScaleX() == 0f || getScaleY() == 0f) {
            return false;
        }
        float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0f && local[0] <= width && local[1] >= 0f && local[1] <= height;
    }

    /** Does nothing; override to react. Coordinates are local, (0, 0) is the unrotated top-left. */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    @Override
    protected float[] convertParentToLocalCoordinates(float pX, float pY) {
        float centerX = width / 2f;
        float centerY = height / 2f;
        float dx = pX - getX() - centerX;
        float dy = pY - getY() - centerY;
        double angle = Math.toRadians(-getRotation());
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float rx = dx * cos - dy * sin;
        float ry = dx * sin + dy * cos;
        float scaleX = getScaleX() == 0f ? 1f : getScaleX();
        float scaleY = getScaleY() == 0f ? 1f : getScaleY();
        return new float[] {rx / scaleX + centerX, ry / scaleY + centerY};
    }
}
