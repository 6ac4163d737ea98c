// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A node of the scene: position (x, y) relative to its parent, rotation in degrees, scale, alpha,
 * z-index, and its children in drawing order (first is drawn first, i.e. at the back).
 */
public class Entity {
    private Entity parent;
    private final List<Entity> children = new ArrayList<>();
    private float x;
    private float y;
    private float rotation;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float alpha = 1f;
    private int zIndex;

    public Entity() {
    }

    public Entity(float pX, float pY) {
        this.x = pX;
        this.y = pY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float pX, float pY) {
        this.x = pX;
        this.y = pY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float pRotation) {
        this.rotation = pRotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float pScale) {
        this.scaleX = pScale;
        this.scaleY = pScale;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float pAlpha) {
        this.alpha = pAlpha;
    }

    public int getZIndex() {
        return zIndex;
    }

    /** Takes effect on the order only after the parent's sortChildren(). */
    public void setZIndex(int pZIndex) {
        this.zIndex = pZIndex;
    }

    public Entity getParent() {
        return parent;
    }

    /** Adds the child on top. A child that already has a parent is refused. */
    public void attachChild(Entity pEntity) {
        if (pEntity.parent != null) {
            throw new IllegalStateException("Entity already has a parent");
        }
        children.add(pEntity);
        pEntity.parent = this;
    }

    /** Returns false if pEntity is not a child of this entity. */
    public boolean detachChild(Entity pEntity) {
        if (pEntity == null || !children.remove(pEntity)) {
            return false;
        }
        pEntity.parent = null;
        return true;
    }

    public int getChildCount() {
        return children.size();
    }

    public Entity getChildByIndex(int pIndex) {
        return children.get(pIndex);
    }

    /** Orders the children by z-index, lowest first; equal z-indices keep their order. */
    public void sortChildren() {
        children.sort(Comparator.comparingInt(Entity::getZIndex));
    }

    /**
     * Converts a point given in the scene's coordinates into this entity's own coordinates. The
     * plain entity is only translated; Sprite also undoes its rotation and scale.
     */
    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        float[] point = parent != null ? parent.convertSceneToLocalCoordinates(pX, pY) : new float[] {pX, pY};
        return convertParentToLocalCoordinates(point[0], point[1]);
    }

    protected float[] convertParentToLocalCoordinates(float pX, float pY) {
        return new float[] {pX - x, pY - y};
    }
}
