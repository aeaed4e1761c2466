/*
 * Closes the account dropdown when the full-size backdrop around the list is clicked.
 */
package com.rennonix.sdk.login;

import android.view.View;

// 背景点击隐藏dropdown菜单
class HidePanelListener implements View.OnClickListener {
	final LoginView loginView;

	HidePanelListener(LoginView view) {
		loginView = view;
	}

	@Override
	public void onClick(View v) {
		loginView.hideAccountPanel();
	}

}
