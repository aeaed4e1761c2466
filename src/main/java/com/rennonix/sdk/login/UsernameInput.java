/*
 * Extends the base row with a square arrow button placed after the clear button. Both arrow images
 * are loaded once here, so the panel can swap them as the dropdown opens and closes. It starts
 * with the closed arrow; its click handling is attached by the panel.
 */
package com.rennonix.sdk.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.sdk.ui.ScreenUtil;

/**
 * The username row, with the arrow that opens the saved-account dropdown.
 */
public class UsernameInput extends InputField {
	public final ImageButton dropdownButton;
	// 下拉列表展开时的箭头
	public final Drawable openIcon;
	public final Drawable closedIcon;

	public UsernameInput(Context context) {
		super(context);
		openIcon = ScreenUtil.loadDrawable("base_login_arrow_up.png");
		closedIcon = ScreenUtil.loadDrawable("base_login_arrow_down.png");

		dropdownButton = new ImageButton(context);
		dropdownButton.setLayoutParams(new LinearLayout.LayoutParams(
				ScreenUtil.dp(ROW_HEIGHT), LinearLayout.LayoutParams.MATCH_PARENT));
		dropdownButton.setBackgroundDrawable(null);
		dropdownButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		dropdownButton.setPadding(ScreenUtil.dp(12), ScreenUtil.dp(12), ScreenUtil.dp(12),
				ScreenUtil.dp(12));
		dropdownButton.setImageDrawable(closedIcon);
		layout.addView(dropdownButton);
	}
}
