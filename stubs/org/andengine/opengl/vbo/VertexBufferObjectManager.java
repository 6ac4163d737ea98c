// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.opengl.vbo;

/** Has no buffers; only passed along to sprites. */
public class VertexBufferObjectManager {
}
