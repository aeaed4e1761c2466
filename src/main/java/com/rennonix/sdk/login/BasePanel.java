/*
 * Builds a title-bar panel entirely in code. A white RelativeLayout root holds a 50 dp title bar
 * at the top, with the back button on the left, a centred title and a right button. Below it is a
 * vertical content column, pushed down by a top margin of the same 50 dp. Subclasses fill
 * contentLayout and wire the two buttons; the right button starts hidden and has no background.
 * Sizes use this context's own density, so ScreenUtil.init is not needed here.
 */
package com.rennonix.sdk.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A panel with a title bar: leftButton, the title and rightButton, and contentLayout below it.
 * It is no View: a game shows getRootView().
 */
public class BasePanel {
	// dp
	private static final int TITLE_HEIGHT = 50;
	protected final Context context;
	/**
	 * Read only while the constructor runs, so changing them later leaves the content margins as
	 * they were.
	 */
	protected int marginLeft = 20, marginRight = 20;
	protected final RelativeLayout rootLayout;
	protected final LinearLayout contentLayout;
	protected final Button leftButton;
	protected final Button rightButton;
	private final TextView titleView;

	/**
	 * The title bar and the content are both children of the RelativeLayout root and are placed at
	 * its top left, so the content's top margin of TITLE_HEIGHT is what keeps it under the bar;
	 * change one and change the other.
	 */
	public BasePanel(Context context) {
		this.context = context;
		rootLayout = new RelativeLayout(context);
		rootLayout.setBackgroundColor(0xffffffff);

		// 标题栏
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, toPx(TITLE_HEIGHT)));
		rootLayout.addView(titleBar);

		leftButton = new Button(context);
		leftButton.setText("返回");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBar.addView(leftButton, params);

		titleView = new TextView(context);
		// The size is converted to pixels first, so it scales with density and not with the user's
		// font size: at density 2 it is 40 px.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(20));
		titleView.setTextColor(0xff333333);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleView, params);

		rightButton = new Button(context);
		// With no background it shows as a bare text link, and it stays hidden until a subclass
		// shows it.
		rightButton.setBackgroundDrawable(null);
		rightButton.setVisibility(View.GONE);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleBar.addView(rightButton, params);

		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = toPx(TITLE_HEIGHT);
		params.leftMargin = toPx(marginLeft);
		params.rightMargin = toPx(marginRight);
		contentLayout.setLayoutParams(params);
		rootLayout.addView(contentLayout);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * dp to px by the context's own density.
	 */
	protected int toPx(int dp) {
		// Rounds to the nearest pixel: 45 dp at density 1.5 is 67.5, and adding 0.5 truncates to
		// 68.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	protected void hideKeyboard(View view) {
		// Any view of the window serves for its token; flags 0 hide the keyboard however it was
		// opened.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The whole panel; the game adds it to its own layout.
	 */
	public View getRootView() {
		return rootLayout;
	}
}
