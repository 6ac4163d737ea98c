package com.selvoro.inapp.kidspaint;

import android.app.Activity;
import android.view.View;

// bare: the members its callers use; its issue fills it in
public class Toolbar {
	public interface OnToolbarListener {
		void onToolbarClick(View view);
	}

	public Toolbar(Activity activity) {
	}

	public static int getTool() {
		return 0;
	}

	public void setOnToolbarListener(OnToolbarListener onToolbarListener) {
	}

	public Undo getUndoTool() {
		return null;
	}
}
