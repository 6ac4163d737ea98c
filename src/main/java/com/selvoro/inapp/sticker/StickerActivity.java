package com.selvoro.inapp.sticker;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

// bare: the members its callers use; its issue fills it in
public class StickerActivity extends SimpleBaseGameActivity {
	@Override
	public EngineOptions onCreateEngineOptions() {
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), new Camera(0, 0, 480, 800));
	}

	@Override
	public void onCreateResources() {
	}

	@Override
	public Scene onCreateScene() {
		return new Scene();
	}
}
