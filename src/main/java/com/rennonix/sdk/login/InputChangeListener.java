/*
 * Drops the saved-account state on the first real edit to the username or password, clearing the
 * masked password so a real one has to be typed.
 */
package com.rennonix.sdk.login;

import android.view.View;

class InputChangeListener implements InputField.InputChangeCallback {

	final LoginView loginView;

	InputChangeListener(LoginView view) {
		loginView = view;
	}

	@Override
	public boolean onInputChanged(InputField inputField, CharSequence sequence) {
		// 使用已保存的账号时，账号或密码被修改就重置标记
		if (!loginView.usernameInput.edited || !loginView.passwordInput.edited) {
			// The mask text that fillAccount writes arrives here too and must not count as an
			// edit.
			if (inputField == loginView.passwordInput && loginView.passwordMask
					.equals(sequence.toString())) {
				return true;
			}
			// The flags are set before the password is cleared, so a change report from that
			// clearing skips this branch.
			loginView.usernameInput.edited = true;
			loginView.passwordInput.edited = true;
			// 清空密码输入框
			loginView.passwordInput.editText.setText("");
			loginView.passwordInput.clearButton.setVisibility(View.GONE);
			if (inputField == loginView.passwordInput) {
				return true;
			}
		}
		return false;
	}

}
