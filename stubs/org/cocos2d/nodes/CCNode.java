// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.types.CGPoint;

/**
 * Keeps children, visibility, position, scale and the scheduled selectors. Scheduled selectors are
 * only recorded, never run.
 */
public class CCNode {
	private final List<CCNode> children = new ArrayList<>();
	private final Map<String, Float> scheduled = new HashMap<>();
	private CCNode parent;
	private boolean visible = true;
	private CGPoint position = CGPoint.ccp(0, 0);
	private float scale = 1f;

	public void addChild(CCNode child) {
		child.parent = this;
		children.add(child);
	}

	/** With cleanup, the removed children (and their children) lose their scheduled selectors. */
	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : children) {
			if (cleanup) {
				child.cleanup();
			}
			child.parent = null;
		}
		children.clear();
	}

	private void cleanup() {
		scheduled.clear();
		for (CCNode child : children) {
			child.cleanup();
		}
	}

	public List<CCNode> getChildren() {
		return Collections.unmodifiableList(children);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setPosition(CGPoint position) {
		this.position = CGPoint.ccp(position.x, position.y);
	}

	public void setPosition(float x, float y) {
		this.position = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	/** Records the selector and its interval in seconds. */
	public void schedule(String selector, float interval) {
		scheduled.put(selector, interval);
	}

	public void unschedule(String selector) {
		scheduled.remove(selector);
	}

	public boolean isScheduled(String selector) {
		return scheduled.containsKey(selector);
	}
}
