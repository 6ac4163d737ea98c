// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.engine;

import java.util.concurrent.locks.ReentrantLock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Holds the options, the camera and the current scene. There is no update thread. */
public class Engine {
    private final EngineOptions engineOptions;
    private final EngineLock engineLock = new EngineLock();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private Scene scene;

    public Engine(EngineOptions pEngineOptions) {
        this.engineOptions = pEngineOptions;
    }

    public Camera getCamera() {
        return engineOptions.getCamera();
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene pScene) {
        this.scene = pScene;
    }

    public EngineLock getEngineLock() {
        return engineLock;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    /** Held while the scene is changed or touched; it can be taken again by the thread that holds it. */
    public static class EngineLock extends ReentrantLock {
        public EngineLock() {
            super(false);
        }
    }
}
