// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.opengl.texture;

public interface ITexture {
}
