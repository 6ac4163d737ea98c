// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    private final float ratio;

    public RatioResolutionPolicy(float pRatio) {
        this.ratio = pRatio;
    }

    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
        this(pWidthRatio / pHeightRatio);
    }

    public float getRatio() {
        return ratio;
    }
}
