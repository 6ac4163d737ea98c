// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static CCTextureCache sharedTextureCache;

	private final Map<String, CCTexture2D> textures = new HashMap<>();

	private CCTextureCache() {
	}

	public static synchronized CCTextureCache sharedTextureCache() {
		if (sharedTextureCache == null) {
			sharedTextureCache = new CCTextureCache();
		}
		return sharedTextureCache;
	}

	/** Returns one texture per path, recording the path only. */
	public synchronized CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture == null) {
			texture = new CCTexture2D(path);
			textures.put(path, texture);
		}
		return texture;
	}
}
