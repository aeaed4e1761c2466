/*
 * Handles a tap on a dropdown row: closes the list, fills that account into the inputs, then tells
 * the game which account was chosen.
 */
package com.rennonix.sdk.login;

import android.view.View;

// 选择下拉列表中的帐号
class AccountItemClickListener implements View.OnClickListener {
	final LoginView loginView;

	AccountItemClickListener(LoginView view) {
		loginView = view;
	}

	@Override
	public void onClick(View v) {
		LoginView.AccountRowHolder holder = (LoginView.AccountRowHolder) v.getTag();
		loginView.hideAccountPanel();
		loginView.fillAccount(holder.selectedAccount);
		// The callback is optional; without one the fields are still filled.
		if (loginView.callback != null) {
			loginView.callback.onAccountSelected(loginView, holder.selectedAccount);
		}
	}
}
