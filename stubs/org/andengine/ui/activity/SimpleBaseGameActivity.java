// Stand-in for AndEngine, which no registry here serves: it keeps the scene's state and renders nothing.
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * onCreate: onCreateEngineOptions(), then sets an empty View filling the window as content (the
 * render surface; it draws nothing but passes touches to the scene, mapped onto the camera), then
 * onCreateResources(), then onCreateScene(), whose scene is set on the engine. All of this runs
 * inside super.onCreate, on the main thread.
 */
public abstract class SimpleBaseGameActivity extends Activity {
    private final TextureManager textureManager = new TextureManager();
    private Engine engine;

    protected abstract EngineOptions onCreateEngineOptions();

    protected abstract void onCreateResources() throws IOException;

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        EngineOptions engineOptions = onCreateEngineOptions();
        engine = new Engine(engineOptions);
        applyWindowOptions(engineOptions);

        View renderSurfaceView = new View(this);
        renderSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View pView, MotionEvent pMotionEvent) {
                return onRenderSurfaceTouch(pView, pMotionEvent);
            }
        });
        setContentView(renderSurfaceView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        try {
            onCreateResources();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        engine.setScene(onCreateScene());
    }

    public Engine getEngine() {
        return engine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return engine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    private void applyWindowOptions(EngineOptions pEngineOptions) {
        if (pEngineOptions.isFullscreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setRequestedOrientation(pEngineOptions.getScreenOrientation() == ScreenOrientation.PORTRAIT_FIXED
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private boolean onRenderSurfaceTouch(View pView, MotionEvent pMotionEvent) {
        Scene scene = engine.getScene();
        Camera camera = engine.getCamera();
        if (scene == null || camera == null || pView.getWidth() == 0 || pView.getHeight() == 0) {
            return false;
        }
        float x = camera.getXMin() + pMotionEvent.getX() * camera.getWidth() / pView.getWidth();
        float y = camera.getYMin() + pMotionEvent.getY() * camera.getHeight() / pView.getHeight();
        TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(), x, y);
        Engine.EngineLock engineLock = engine.getEngineLock();
        engineLock.lock();
        try {
            scene.onSceneTouchEvent(touchEvent);
        } finally {
            engineLock.unlock();
        }
        // Always take the gesture so that move and up events keep coming.
        return true;
    }
}
