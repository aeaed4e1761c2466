/*
 * Removes the account of a tapped row's delete button from the saved list, then has the LoginView
 * redraw the dropdown.
 */
package com.rennonix.sdk.login;

import android.view.View;

// 删除下拉列表中的帐号
class AccountDeleteListener implements View.OnClickListener {
	final LoginView loginView;

	AccountDeleteListener(LoginView view) {
		loginView = view;
	}

	@Override
	public void onClick(View v) {
		LoginView.AccountRowHolder holder = (LoginView.AccountRowHolder) v.getTag();
		// The list is the one the game returned from getAccounts, so the game's list loses it too.
		if (loginView.accountList != null) {
			loginView.accountList.remove(holder.selectedAccount);
		}
		// Runs even when there is no list, so the dropdown is always redrawn; with the last
		// account gone, the panel closes and the arrow hides.
		loginView.refreshAccountList();
	}
}
