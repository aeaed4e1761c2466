package com.rennonix.sdk.ui.loading;

import android.view.MotionEvent;
import android.view.View;

/**
 * Blocks input to the views under the loading overlay.
 */
class LoadingTouchListener implements View.OnTouchListener {

	final LoadingView loadingView;

	LoadingTouchListener(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	// Consumes every touch so the views below the overlay cannot be used
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true marks the event as handled, so it never reaches the views below.
		return true;
	}

}
