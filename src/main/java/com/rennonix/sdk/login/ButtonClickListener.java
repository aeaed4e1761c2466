/*
 * Routes clicks on the login panel's buttons and links to the LoginView's callback. It picks the
 * action by comparing the clicked view's identity with each button field of the view.
 */
package com.rennonix.sdk.login;

import android.view.View;

// 点击登录注册按钮
class ButtonClickListener implements View.OnClickListener {
	final LoginView loginView;

	ButtonClickListener(LoginView view) {
		loginView = view;
	}

	@Override
	public void onClick(View v) {
		// With no callback set, every click is ignored, including the login button.
		if (loginView.callback != null) {
			// 登录
			if (v == loginView.loginButton) {
				// The login button goes through submitLogin, which reads the inputs and the
				// current mode.
				loginView.submitLogin();
			} else if (v == loginView.tempLoginButton) {
				loginView.callback.onTempLogin(loginView);
			} else if (v == loginView.accountRegisterButton) {
				loginView.callback.onAccountRegister(loginView);
			} else if (v == loginView.phoneRegisterHint) {
				loginView.callback.onPhoneRegister(loginView);
			} else if (v == loginView.forgotPasswordButton) {
				loginView.callback.onForgotPassword();
			} else if (v == loginView.quickRegisterButton) {
				loginView.callback.onQuickRegister();
			} else if (v == loginView.rightButton) {
				loginView.callback.onCustomerService();
			}
		}
	}
}
