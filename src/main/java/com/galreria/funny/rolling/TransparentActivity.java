package com.galreria.funny.rolling;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.util.DisplayUtil;

public class TransparentActivity extends Activity {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(1);
		Window window = getWindow();
		window.setFlags(16777216, 16777216);
		window.setFormat(1);
		if (DisplayUtil.isTranslucentSupported(this)) {
			DisplayUtil.applyTranslucent(window);
		}
		// Raises the thread priority while this short-lived screen is shown.
		android.os.Process.setThreadPriority(-2);
		View view = new View(this);
		view.setBackgroundColor(0);
		setContentView(view);
		// The activity closes itself after 400 ms.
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
