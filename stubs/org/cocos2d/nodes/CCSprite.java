// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

/** No image is loaded, so the content size is 0 x 0. */
public class CCSprite extends CCNode {
	private CCSprite() {
	}

	public static CCSprite sprite(String path) {
		return new CCSprite();
	}

	public CGSize getContentSize() {
		return new CGSize(0, 0);
	}

	public void setOpacity(int opacity) {
	}
}
