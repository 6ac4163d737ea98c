// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.nodes;

import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

/** Knows the view it is attached to, for the window size; runs no scene. */
public class CCDirector {
	public static final int kCCDeviceOrientationPortrait = 0;

	private static CCDirector sharedDirector;

	private View view;

	private CCDirector() {
	}

	public static synchronized CCDirector sharedDirector() {
		if (sharedDirector == null) {
			sharedDirector = new CCDirector();
		}
		return sharedDirector;
	}

	public void attachInView(View view) {
		this.view = view;
	}

	public void setDeviceOrientation(int orientation) {
	}

	public void setDisplayFPS(boolean displayFPS) {
	}

	public void setAnimationInterval(double interval) {
	}

	public void runWithScene(CCScene scene) {
	}

	public void pause() {
	}

	public void resume() {
	}

	/** Drops the attached view. */
	public void end() {
		view = null;
	}

	/**
	 * Size of the attached view; before layout, the display size of its context; 0 x 0 with no
	 * view attached.
	 */
	public CGSize winSize() {
		if (view == null) {
			return new CGSize(0, 0);
		}
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			return new CGSize(view.getWidth(), view.getHeight());
		}
		DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
		return new CGSize(metrics.widthPixels, metrics.heightPixels);
	}

	/** Same as winSize(): only portrait is used, so nothing is swapped. */
	public CGSize displaySize() {
		return winSize();
	}
}
