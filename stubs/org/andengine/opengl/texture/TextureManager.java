// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.opengl.texture;

/** Has no textures to upload; only passed along to textures. */
public class TextureManager {
}
