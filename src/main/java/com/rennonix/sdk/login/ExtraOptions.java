/*
 * Wraps a horizontal LinearLayout that starts empty; the game adds views to it. LoginViewTest
 * shows the panel makes it visible in register mode and hides it in login mode.
 */
package com.rennonix.sdk.login;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The register page's extra options, at the right of the links; the game adds its own views to
 * getView().
 */
public class ExtraOptions {
	private final LinearLayout view;

	public ExtraOptions(Context context) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.HORIZONTAL);
	}

	public LinearLayout getView() {
		return view;
	}

	public void setVisibility(int visibility) {
		view.setVisibility(visibility);
	}
}
