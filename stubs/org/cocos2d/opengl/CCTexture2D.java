// Stand-in for the cocos2d-android engine, which no registry here serves; it keeps state and renders nothing.
package org.cocos2d.opengl;

/** No image is loaded. */
public class CCTexture2D {
}
