// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.ReentrantLock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the options, the camera and the current scene. There is no update thread: work given to
 * runOnUpdateThread is posted to the main thread and run under the engine lock.
 */
public class Engine {
    private final EngineOptions engineOptions;
    private final EngineLock engineLock = new EngineLock();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Scene scene;

    public Engine(EngineOptions pEngineOptions) {
        this.engineOptions = pEngineOptions;
    }

    public EngineOptions getEngineOptions() {
        return engineOptions;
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

    public void runOnUpdateThread(final Runnable pRunnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                engineLock.lock();
                try {
                    pRunnable.run();
                } finally {
                    engineLock.unlock();
                }
            }
        });
    }

    /** Drops work posted by runOnUpdateThread that has not run yet. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Held while the scene is changed or touched; it can be taken again by the thread that holds it. */
    public static class EngineLock extends ReentrantLock {
        public EngineLock() {
            super(false);
        }
    }
}
