/*
 * Lets the keyboard's done action on the password field submit the login, the same as the login
 * button.
 */
package com.rennonix.sdk.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	final LoginView loginView;

	EditorActionListener(LoginView view) {
		loginView = view;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// True reports the done action as consumed; any other action returns false and is left to
		// the system.
		boolean handle = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			loginView.submitLogin();
			handle = true;
		}
		return handle;
	}
}
