// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
