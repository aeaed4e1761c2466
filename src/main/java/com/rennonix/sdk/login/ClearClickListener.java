/*
 * Empties its field on a tap; the field's text watcher then hides this clear button again.
 */
package com.rennonix.sdk.login;

import android.view.View;

// 清空输入框
class ClearClickListener implements View.OnClickListener {
	final InputField inputField;

	ClearClickListener(InputField field) {
		inputField = field;
	}

	@Override
	public void onClick(View v) {
		inputField.editText.setText("");
	}
}
