// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.engine.options.resolutionpolicy;

/** Kept only as a setting; the stand-in's surface always fills its parent. */
public interface IResolutionPolicy {
}
