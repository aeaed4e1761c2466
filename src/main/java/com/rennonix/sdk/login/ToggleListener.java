/*
 * Opens the account dropdown when it is closed and closes it when it is open; it is the click
 * listener for the username field's dropdown button.
 */
package com.rennonix.sdk.login;

import android.view.View;

// 切换开关
class ToggleListener implements View.OnClickListener {
	final LoginView loginView;

	ToggleListener(LoginView view) {
		loginView = view;
	}

	@Override
	public void onClick(View v) {
		if (loginView.isAccountPanelShown()) {
			loginView.hideAccountPanel();
		} else {
			loginView.showAccountPanel();
		}
	}
}
