/*
 * Shows a blank transparent view in a translucent, hardware-accelerated window, then closes itself
 * about 400 ms after onCreate.
 */
package com.galreria.funny.rolling;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.DisplayUtil;

public class TransparentActivity extends Activity {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		window.setFormat(PixelFormat.RGBA_8888);
		if (DisplayUtil.isTranslucentSupported(this)) {
			DisplayUtil.applyTranslucent(window);
		}
		// Raises the calling thread, here the main thread, to foreground priority.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_FOREGROUND);
		View view = new View(this);
		view.setBackgroundColor(Color.TRANSPARENT);
		setContentView(view);
		// The view's message queue runs DelayedFinishRunnable after 400 ms, and nothing in this
		// class cancels it.
		view.postDelayed(new DelayedFinishRunnable(this), 400);
	}

	public class DelayedFinishRunnable implements Runnable {
		public final TransparentActivity activity;

		public DelayedFinishRunnable(TransparentActivity transparentActivity) {
			activity = transparentActivity;
		}

		@Override
		public void run() {
			activity.finish();
		}
	}
}
