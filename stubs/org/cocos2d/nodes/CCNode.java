// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.types.CGPoint;

/**
 * Keeps children, visibility and the scheduled selectors. Scheduled selectors are only recorded,
 * never run.
 */
public class CCNode {
	private final List<CCNode> children = new ArrayList<>();
	private final Set<String> scheduled = new HashSet<>();
	private boolean visible = true;

	public void addChild(CCNode child) {
		children.add(child);
	}

	/** With cleanup, the removed children (and their children) lose their scheduled selectors. */
	public void removeAllChildren(boolean cleanup) {
		if (cleanup) {
			for (CCNode child : children) {
				child.cleanup();
			}
		}
		children.clear();
	}

	private void cleanup() {
		scheduled.clear();
		for (CCNode child : children) {
			child.cleanup();
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setPosition(CGPoint position) {
	}

	public void setPosition(float x, float y) {
	}

	public void setScale(float scale) {
	}

	/** Records the selector; the interval is not kept. */
	public void schedule(String selector, float interval) {
		scheduled.add(selector);
	}

	public void unschedule(String selector) {
		scheduled.remove(selector);
	}

	public boolean isScheduled(String selector) {
		return scheduled.contains(selector);
	}
}
