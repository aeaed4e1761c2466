/*
 * Switches its password field between plain and masked text each time the check box changes.
 */
package com.rennonix.sdk.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

// 显示或隐藏密码
class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
	final PasswordInput passwordInput;

	ShowPasswordListener(PasswordInput input) {
		passwordInput = input;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// HideReturnsTransformationMethod shows the characters as typed;
		// PasswordTransformationMethod draws each one as a dot.
		passwordInput.editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
				.getInstance() : PasswordTransformationMethod.getInstance());
		// 光标移到末尾
		passwordInput.editText.setSelection(passwordInput.editText.length());
	}
}
