/*
 * Turns the base row into a password row. The EditText gets a masked text type and a Done key, and
 * a check box after the clear button switches the masking through ShowPasswordListener.
 */
package com.rennonix.sdk.login;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import com.rennonix.sdk.ui.ScreenUtil;

/**
 * The password row: the text is hidden unless checkBox (显示密码) is checked, and the IME action
 * is Done.
 */
public class PasswordInput extends InputField {
	public final CheckBox checkBox;
	// LoginView.setMode keeps it equal to the panel's mode.
	public int mode;

	public PasswordInput(Context context) {
		super(context);
		// Set after the base constructor, so the watcher and clear button of the base row keep
		// working on the masked text.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		checkBox = new CheckBox(context);
		checkBox.setText("显示密码");
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(14));
		checkBox.setTextColor(0xff999999);
		checkBox.setOnCheckedChangeListener(new ShowPasswordListener(this));
		// Added last, so it sits to the right of the clear button.
		layout.addView(checkBox);
	}
}
