/*
 * Builds one input row in code: a single-line, borderless EditText that takes the spare width,
 * then a 30 dp clear button whose icon comes from the assets. Every text change goes from
 * InputTextWatcher to onTextChanged. That method first offers the change to the optional callback;
 * otherwise it shows the clear button only while there is text. Subclasses append their own
 * controls to layout after this constructor. ScreenUtil.init must have run first, because every
 * size and the icon come from it.
 */
package com.rennonix.sdk.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.sdk.ui.ScreenUtil;

/**
 * One input row: the text and a clear button that shows while there is text.
 */
public class InputField {
	public static final int LINE_COLOR = 0xffd6d6d6;
	// dp
	public static final int ROW_HEIGHT = 45;

	public final LinearLayout layout;
	public final EditText editText;
	public final ImageButton clearButton;
	/**
	 * False only while a filled saved account is untouched.
	 */
	public boolean edited = true;
	InputChangeCallback callback = null;

	public InputField(Context context) {
		layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp(ROW_HEIGHT)));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		editText = new EditText(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Width 0 with weight 1 gives the text whatever width the buttons after it leave.
		params.weight = 1;
		editText.setLayoutParams(params);
		editText.setSingleLine(true);
		editText.setBackgroundDrawable(null);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(16));
		editText.setTextColor(0xff1f1f1f);
		editText.setPadding(ScreenUtil.dp(10), 0, 0, 0);
		// Added before any text is set, so setText from code, not only typing, reaches
		// onTextChanged.
		editText.addTextChangedListener(new InputTextWatcher(this));
		layout.addView(editText);

		clearButton = new ImageButton(context);
		int size = ScreenUtil.dp(30);
		clearButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		clearButton.setBackgroundDrawable(null);
		clearButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		clearButton.setPadding(ScreenUtil.dp(7), ScreenUtil.dp(7), ScreenUtil.dp(7), ScreenUtil.dp(7));
		// If the asset is missing the drawable is null, and the 30 dp button is still laid out but
		// shows no image.
		clearButton.setImageDrawable(ScreenUtil.loadDrawable("base_login_btn_del.png"));
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ClearClickListener(this));
		layout.addView(clearButton);
	}

	public void setInputChangeCallback(InputChangeCallback callback) {
		this.callback = callback;
	}

	/**
	 * Hears every text change; the clear button is left alone when it returns true.
	 */
	void onTextChanged(CharSequence sequence) {
		// With no callback the visibility rule always applies; a callback that returns false also
		// lets it apply, so both "a" and "" still toggle the button.
		if (callback == null || !callback.onInputChanged(this, sequence)) {
			clearButton.setVisibility(TextUtils.isEmpty(sequence) ? View.GONE : View.VISIBLE);
		}
	}

	public static interface InputChangeCallback {
		/**
		 * @return true when the change is handled.
		 */
		boolean onInputChanged(InputField inputField, CharSequence sequence);
	}
}
