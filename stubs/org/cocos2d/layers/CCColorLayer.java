// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCNode {
	protected CCColorLayer(ccColor4B color) {
	}
}
