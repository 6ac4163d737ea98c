// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.types;

public class CGPoint {
	public float x;
	public float y;

	public CGPoint() {
	}

	public static CGPoint ccp(float x, float y) {
		CGPoint point = new CGPoint();
		point.set(x, y);
		return point;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
