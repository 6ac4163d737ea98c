// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.opengl;

/** Records the image path it was made for; no image is loaded. */
public class CCTexture2D {
	private final String path;

	public CCTexture2D(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
