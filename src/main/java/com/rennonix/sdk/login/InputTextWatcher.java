/*
 * Forwards each text change of its field's EditText to InputField.onTextChanged; the before and
 * after hooks do nothing.
 */
package com.rennonix.sdk.login;

import android.text.Editable;
import android.text.TextWatcher;

// 输入框内容变化
class InputTextWatcher implements TextWatcher {
	final InputField inputField;

	InputTextWatcher(InputField field) {
		inputField = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Passes the whole new text, not just the changed range, so the field can test it for
		// emptiness.
		inputField.onTextChanged(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
