/*
 * Builds the login and registration panel in code: a bordered box with username and password
 * inputs, a submit button, a row of links, and a dropdown list of saved accounts layered over the
 * content. Every user action is passed to a LoginCallback set through setCallback, which also
 * supplies the saved accounts through getAccounts. Shared listener objects read and change this
 * view's package-private fields directly. The edited flags on both inputs decide whether
 * submitLogin reports the chosen mode or MODE_TEMP for an unedited saved account. setMode swaps
 * titles, hints and visible links between login and registration, with several links also gated by
 * XSDK switches.
 */
package com.rennonix.sdk.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.sdk.XSDK;
import com.rennonix.sdk.login.model.AccountInfo;
import com.rennonix.sdk.ui.ScreenUtil;
import com.rennonix.sdk.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class LoginView extends BasePanel {
	/**
	 * Mode values for setMode and onLogin; submitLogin sends MODE_TEMP when a saved account is
	 * used unedited.
	 */
	public static int MODE_LOGIN = 1, MODE_REGISTER = 4, MODE_TEMP = 3;
	/**
	 * Shared by every instance and loaded by the constructor only while still null, so the first
	 * LoginView built loads them.
	 */
	private static Drawable DELETE_ICON = null, DELETE_ICON_PRESSED = null;
	private boolean enabled = true;
	private int mode = MODE_LOGIN;

	/**
	 * Field initializers run after super(context) returns and before the constructor body, so
	 * these listeners already exist when the body wires them up, setupServiceButton included.
	 */
	private View.OnClickListener dropdownClickListener = new ToggleListener(this), buttonClickListener = new ButtonClickListener(
			this);
	private InputField.InputChangeCallback inputChangeListener = new InputChangeListener(
			this);

	private TextView.OnEditorActionListener editorActionListener = new EditorActionListener(
			this);

	LoginCallback callback = null;
	/**
	 * Raw list of AccountInfo from the callback's getAccounts. It is null until loadAccounts runs
	 * with a callback set, and it is replaced on every load.
	 */
	ArrayList accountList = null;
	/**
	 * Shown instead of a saved password; InputChangeListener compares field text against it to
	 * tell this refill apart from typing.
	 */
	protected String passwordMask = "*****************";
	/**
	 * The full-size wrapper around the list box rather than the box itself; showing and hiding the
	 * dropdown toggles this wrapper.
	 */
	final RelativeLayout accountPanel;
	final AccountAdapter accountAdapter;
	final ListView accountListView;
	private View.OnClickListener itemClickListener = new AccountItemClickListener(this);
	private AccountInfo selectedAccount = null;
	private View.OnClickListener deleteClickListener = new AccountDeleteListener(this);
	public final UsernameInput usernameInput;
	public final PasswordInput passwordInput;
	final Button loginButton;
	final TextView tempLoginButton;
	final TextView quickRegisterButton;
	final TextView accountRegisterButton;
	final TextView phoneRegisterHint;
	final TextView forgotPasswordButton;

	public final ExtraOptions extraOptions;

	public LoginView(Context context) {
		super(context);
		// ScreenUtil has to be set up before any of the dp conversions below.
		ScreenUtil.init(context);

		leftButton.setVisibility(View.GONE);
		setTitle("用户登录");
		setupServiceButton();
		LinearLayout inputContainer = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, ScreenUtil.dp(5), 0, 0);
		inputContainer.setLayoutParams(params);
		inputContainer.setOrientation(LinearLayout.VERTICAL);
		inputContainer.setGravity(Gravity.CENTER);
		// A transparent fill with a rounded 1dp stroke, so only an outline frames both inputs.
		GradientDrawable border = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x0, 0x0 });
		border.setCornerRadius(ScreenUtil.dp(3));
		border.setStroke(ScreenUtil.dp(1), InputField.LINE_COLOR);
		inputContainer.setBackgroundDrawable(border);
		contentLayout.addView(inputContainer);

		// 用户名输入框
		usernameInput = new UsernameInput(context);
		usernameInput.editText.setHint("用户名");
		usernameInput.dropdownButton.setOnClickListener(dropdownClickListener);
		usernameInput.setInputChangeCallback(inputChangeListener);
		inputContainer.addView(usernameInput.layout);

		// 分隔线
		View v = new View(context);
		v.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp(1)));
		v.setBackgroundColor(InputField.LINE_COLOR);
		inputContainer.addView(v);

		// 密码输入框
		passwordInput = new PasswordInput(context);
		passwordInput.editText.setHint("密码");

		// Only the password field submits on the keyboard's done action.
		passwordInput.editText.setOnEditorActionListener(editorActionListener);
		passwordInput.setInputChangeCallback(inputChangeListener);
		inputContainer.addView(passwordInput.layout);

		// 底部的按钮行
		LinearLayout buttonRow = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp(45));
		params.setMargins(0, ScreenUtil.dp(20), 0, 0);
		buttonRow.setLayoutParams(params);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER);
		buttonRow.setPadding(0, 0, 0, 0);
		contentLayout.addView(buttonRow);

		// 此按钮创建后未加入布局
		Button registerButton = new Button(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp(45));
		params.weight = 1;
		if (!XSDK.getInstance().isIsShowForPwd()) {
			params.rightMargin = ScreenUtil.dp(13);
		}
		registerButton.setLayoutParams(params);
		registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(20));
		registerButton.setTextColor(0xffa9a9a9);
		registerButton.setText("帐号注册");
		registerButton.setPadding(0, 0, 0, 0);
		GradientDrawable normalDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff,
						0xffffffff });
		GradientDrawable pressedDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffe8e4e4,
						0xffe8e4e4 });
		normalDrawable.setStroke(ScreenUtil.dp(1), InputField.LINE_COLOR);
		normalDrawable.setCornerRadius(ScreenUtil.dp(3));
		pressedDrawable.setCornerRadius(ScreenUtil.dp(3));
		registerButton.setBackgroundDrawable(ScreenUtil.pressedDrawable(normalDrawable, pressedDrawable));
		registerButton.setVisibility(View.GONE);

		// 登录按钮

		loginButton = new Button(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp(45));
		params.weight = 1;
		loginButton.setLayoutParams(params);
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(20));
		loginButton.setTextColor(0xffffffff);
		loginButton.setText("立即登录");
		loginButton.setPadding(0, 0, 0, 0);
		normalDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffff7800,
						0xffff7800 });
		pressedDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffec6f00,
						0xffec6f00 });
		normalDrawable.setCornerRadius(ScreenUtil.dp(3));
		pressedDrawable.setCornerRadius(ScreenUtil.dp(3));
		loginButton.setBackgroundDrawable(ScreenUtil.pressedDrawable(normalDrawable,
				pressedDrawable));
		loginButton.setOnClickListener(buttonClickListener);
		buttonRow.addView(loginButton);

		// 底部的链接行
		RelativeLayout linkRow = new RelativeLayout(context);
		linkRow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentLayout.addView(linkRow);

		tempLoginButton = new TextView(context);
		// This id is referenced by RIGHT_OF below, so it must stay unique inside linkRow.
		tempLoginButton.setId(0x4e21);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tempLoginButton.setLayoutParams(params2);
		tempLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(18));
		tempLoginButton.setTextColor(ScreenUtil.pressedColor(0xff2ab5f5, 0xff0082be));
		tempLoginButton.setText("一键试玩");
		tempLoginButton.setPadding(0, ScreenUtil.dp(15), ScreenUtil.dp(15), ScreenUtil.dp(15));

		tempLoginButton.setOnClickListener(buttonClickListener);
		linkRow.addView(tempLoginButton);

		// 一键注册
		quickRegisterButton = new TextView(context);
		quickRegisterButton.setId(0x4e22);
		params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchored to the right of the trial-play link through the id set on it above.
		params2.addRule(RelativeLayout.RIGHT_OF, 0x4e21);
		quickRegisterButton.setLayoutParams(params2);
		quickRegisterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(18));
		quickRegisterButton.setTextColor(ScreenUtil.pressedColor(0xff2ab5f5, 0xff0082be));
		quickRegisterButton.setText("一键注册");
		quickRegisterButton.setPadding(0, ScreenUtil.dp(15), ScreenUtil.dp(15), ScreenUtil.dp(15));

		quickRegisterButton.setOnClickListener(buttonClickListener);
		linkRow.addView(quickRegisterButton);

		accountRegisterButton = new TextView(context);
		params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// When the forgot-password link is enabled it holds the right edge, so account
		// registration moves to the center.
		if (XSDK.getInstance().isIsShowForPwd()) {
			params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		accountRegisterButton.setLayoutParams(params2);
		accountRegisterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(18));
		accountRegisterButton.setTextColor(ScreenUtil.pressedColor(0xff2ab5f5, 0xff0082be));
		accountRegisterButton.setText("帐号注册");
		accountRegisterButton.setPadding(ScreenUtil.dp(15), ScreenUtil.dp(15), 0,
				ScreenUtil.dp(15));

		accountRegisterButton.setOnClickListener(buttonClickListener);
		linkRow.addView(accountRegisterButton);

		forgotPasswordButton = new TextView(context);
		params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgotPasswordButton.setLayoutParams(params2);
		forgotPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(18));
		forgotPasswordButton.setTextColor(ScreenUtil.pressedColor(0xffcccccc, 0xffcccccc));
		forgotPasswordButton.setText("忘记密码");
		forgotPasswordButton.setPadding(0, ScreenUtil.dp(15), 0, ScreenUtil.dp(15));

		forgotPasswordButton.setOnClickListener(buttonClickListener);
		// Hidden from the start when its switch is off; in login mode setMode only ever turns it
		// on.
		if (!XSDK.getInstance().isIsShowForPwd()) {
			forgotPasswordButton.setVisibility(View.GONE);
		}
		linkRow.addView(forgotPasswordButton);

		phoneRegisterHint = new TextView(context);
		params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		phoneRegisterHint.setLayoutParams(params2);
		phoneRegisterHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(15));
		phoneRegisterHint.setTextColor(ScreenUtil.pressedColor(0xff2ab5f5, 0xff0082be));
		String msg = "请使用 手机号注册";
		Spannable span = new SpannableString(msg);
		// Characters 0 to 3 cover the leading "请使用" and take the line color; the rest keeps the
		// link's own color.
		span.setSpan(new ForegroundColorSpan(InputField.LINE_COLOR), 0, 3,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		phoneRegisterHint.setText(span);
		phoneRegisterHint.setPadding(0, ScreenUtil.dp(15), 0,
				ScreenUtil.dp(15));

		phoneRegisterHint.setOnClickListener(buttonClickListener);
		// Shown only in registration mode, in the left slot that the hidden trial link leaves
		// empty.
		phoneRegisterHint.setVisibility(View.GONE);
		linkRow.addView(phoneRegisterHint);

		extraOptions = new ExtraOptions(context);
		params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.setMargins(0, ScreenUtil.dp(15), 0, ScreenUtil.dp(15));
		// Shares the right edge with the links above and is shown only in registration mode.
		linkRow.addView(extraOptions.getView(), params2);

		// accounts panel
		RelativeLayout panelWrapper = new RelativeLayout(context);
		panelWrapper.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// The wrapper fills the root, so a click anywhere around the list box reaches
		// HidePanelListener and closes the dropdown.
		panelWrapper.setOnClickListener(new HidePanelListener(this));
		RelativeLayout panel = new RelativeLayout(context);
		params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The list box starts one input row below the content's top margin, so it sits below the
		// first input row. contentLayout must carry RelativeLayout parameters, or this cast
		// throws.
		params2.topMargin = ((RelativeLayout.LayoutParams) contentLayout
				.getLayoutParams()).topMargin + ScreenUtil.dp(InputField.ROW_HEIGHT);
		params2.height = toPx(138);
		params2.leftMargin = ScreenUtil.dp(marginLeft);
		params2.rightMargin = ScreenUtil.dp(marginRight);
		panel.setLayoutParams(params2);
		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff,
						0xffffffff });
		gd.setStroke(ScreenUtil.dp(1), InputField.LINE_COLOR);
		panel.setBackgroundDrawable(gd);
		// A 1px inset keeps the list inside the 1dp stroke.
		int inset = toPx(1);
		panel.setPadding(inset, inset, inset, inset);
		panelWrapper.addView(panel);
		accountPanel = panelWrapper;
		// Added to rootLayout after the content so it draws over it; it starts hidden until the
		// dropdown is opened.
		rootLayout.addView(accountPanel);
		accountPanel.setVisibility(View.GONE);

		// Only the first icon is checked, since both are always loaded together.
		if (DELETE_ICON == null) {
			DELETE_ICON = ScreenUtil.loadDrawable("base_login_btn_del.png");
			DELETE_ICON_PRESSED = ScreenUtil.loadDrawable("base_login_btn_del_pressed.png");
		}

		ListView lv = new ListView(context);

		lv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		accountAdapter = new AccountAdapter();
		lv.setAdapter(accountAdapter);
		lv.setDivider(new ColorDrawable(0xffdadada));
		lv.setDividerHeight(ScreenUtil.dp(1));
		// A cache color hint of 0 lets the list scroll over the white box without a solid fill
		// behind its rows.
		lv.setCacheColorHint(0);
		lv.setFadingEdgeLength(0);
		lv.setScrollingCacheEnabled(false);
		lv.setFooterDividersEnabled(false);
		panel.addView(lv);
		accountListView = lv;
		// Called last because it touches nearly every view built above, applying the login-mode
		// texts and visibility.
		setMode(MODE_LOGIN);
	}

	/**
	 * 扫描文件
	 */
	private void scanFile(Context context, File file) {
		// The media scanner broadcast makes the new image known to apps that browse media, without
		// waiting for a full rescan.
		Intent scanIntent = new Intent();
		scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(file));
		context.sendBroadcast(scanIntent);
	}

	/**
	 * 保存图片到外部存储
	 */
	private void saveBitmap(Context context, String gameAccount, Bitmap bmp) {
		// Nothing is saved without a context, an account name or a bitmap; a null bitmap comes
		// from saveScreenshot when the drawing cache was unavailable.
		if (context == null || TextUtils.isEmpty(gameAccount) || bmp == null) {
			return;
		}
		// The name joins the account and the current time in milliseconds, so account abc at time
		// 1000 gives 游戏账号：abc_1000.png in the external storage root.
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + "游戏账号：" + gameAccount + "_"
				+ System.currentTimeMillis() + ".png";
		File screenFile = new File(path);
		if (screenFile.exists()) {
			FileUtils.delete(screenFile);
		}
		// Without WRITE_EXTERNAL_STORAGE already granted, nothing is written and no permission is
		// requested here.
		if (ActivityCompat.checkSelfPermission(context,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			if (!screenFile.exists()) {
				OutputStream out = null;

				try {
					if (!screenFile.exists()) {
						screenFile.createNewFile();
					}

					out = new FileOutputStream(screenFile);
					// PNG is lossless, so the quality value of 100 does not change the output.
					bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
					scanFile(context, screenFile);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closing in finally releases the stream even when compress or the scan
					// broadcast throws.
					if (out != null) {
						try {
							out.flush();
							out.close();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Puts a saved account into the inputs. With a stored password the field shows passwordMask
	 * and both edited flags go false, so submitLogin will send MODE_TEMP. Without a stored
	 * password the field is cleared and the flags keep their values. A null account clears only
	 * the password and leaves the username as it was.
	 */
	void fillAccount(AccountInfo account) {
		selectedAccount = account;

		if (selectedAccount == null) {
			passwordInput.editText.setText("");
		} else {
			usernameInput.editText.setText(account.userName);

			if (!TextUtils.isEmpty(account.password)) {
				// The mask is written before the flags are reset; InputChangeListener recognises
				// the mask text and ignores it, so it does not count as an edit.
				passwordInput.editText.setText(passwordMask);
				usernameInput.edited = false;
				passwordInput.edited = false;
			} else {
				passwordInput.editText.setText("");
				// 清除用户名输入框的焦点
				usernameInput.editText.clearFocus();
			}
		}
	}

	// 设置客服按钮
	private void setupServiceButton() {
		rightButton.setText("客服");
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(16));
		// The button is only ever made visible here; with the switch off it keeps whatever
		// visibility BasePanel gave it.
		if (XSDK.getInstance().isIsShowKefu()) {
			rightButton.setVisibility(View.VISIBLE);
		}

		rightButton.setOnClickListener(buttonClickListener);
		rightButton.setTextColor(0xff999999);
	}

	/**
	 * Does nothing if the panel is already visible. Otherwise it reloads the accounts first, shows
	 * the panel, swaps the dropdown icon to its open state and hides the keyboard.
	 */
	final void showAccountPanel() {
		if (accountPanel.getVisibility() == View.GONE) {
			loadAccounts();
			accountPanel.setVisibility(View.VISIBLE);
			usernameInput.dropdownButton
					.setImageDrawable(usernameInput.openIcon);

			// 隐藏键盘
			this.hideKeyboard(usernameInput.editText);
		}
	}

	final void loadAccounts() {
		// Without a callback, the previous list stays in place.
		if (callback != null) {
			accountList = callback.getAccounts(this);
		}
	}

	public void refreshDropdown() {
		loadAccounts();
		// With no saved accounts, the dropdown button is hidden and an open panel is closed;
		// otherwise the button is shown.
		if (accountList == null || accountList.size() == 0) {
			usernameInput.dropdownButton.setVisibility(View.GONE);
			if (isAccountPanelShown()) {
				hideAccountPanel();
			}
		} else {
			usernameInput.dropdownButton.setVisibility(View.VISIBLE);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
		// The password input keeps its own copy of the mode.
		passwordInput.mode = mode;

		// In registration mode, the trial, account-register, forgot-password and quick-register
		// links and the dropdown are hidden. The phone hint and extra options appear, the hints
		// state the length limits, and the password checkbox is checked.
		if (mode == MODE_REGISTER) {
			setTitle("用户注册");
			loginButton.setText("完成注册");
			tempLoginButton.setVisibility(View.GONE);
			accountRegisterButton.setVisibility(View.GONE);
			phoneRegisterHint.setVisibility(View.VISIBLE);

			extraOptions.setVisibility(View.VISIBLE);

			usernameInput.dropdownButton.setVisibility(View.GONE);
			usernameInput.editText.setHint("用户名（3-20个字符）");
			passwordInput.editText.setHint("密码（6-20个字符）");
			passwordInput.checkBox.setChecked(true);
			forgotPasswordButton.setVisibility(View.GONE);
			quickRegisterButton.setVisibility(View.GONE);

		} else {
			setTitle("用户登录");
			loginButton.setText("立即登录");

			// In login mode, the trial and quick-register links each follow their own XSDK switch.
			if (XSDK.getInstance().getIsShowTempLogin()) {
				tempLoginButton.setVisibility(View.VISIBLE);
			} else {
				tempLoginButton.setVisibility(View.GONE);
			}
			accountRegisterButton.setVisibility(View.VISIBLE);
			phoneRegisterHint.setVisibility(View.GONE);
			// 只有当一键注册开关打开的时候才展示一键注册
			if (XSDK.getInstance().getIsShowQuickRegister()) {
				quickRegisterButton.setVisibility(View.VISIBLE);
			} else {
				quickRegisterButton.setVisibility(View.GONE);
			}

			extraOptions.setVisibility(View.GONE);

			// Shown unconditionally here; refreshDropdown hides it again when no accounts are
			// saved.
			usernameInput.dropdownButton.setVisibility(View.VISIBLE);
			usernameInput.editText.setHint("用户名");
			passwordInput.editText.setHint("密码");
			// Only turned on here, so with the switch off the link stays hidden from the
			// constructor or from registration mode.
			if (XSDK.getInstance().isIsShowForPwd()) {
				forgotPasswordButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Renders gameRoot through its drawing cache and passes the copy to saveBitmap as a PNG named
	 * after gameAccount.
	 */
	public void saveScreenshot(ViewGroup gameRoot, Context context,
			String gameAccount) {
		gameRoot.setDrawingCacheEnabled(true);

		// Measuring with UNSPECIFIED lets the root take its own desired size, and layout then
		// places it at that size from the origin, so the cache holds the whole content.
		gameRoot.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		gameRoot.layout(0, 0, gameRoot.getMeasuredWidth(),
				gameRoot.getMeasuredHeight());
		// The bitmap is built before the drawing cache is disabled, because disabling it releases
		// the cache. Past the cache's size limit there is none, and the null bitmap saves nothing.
		Bitmap cache = gameRoot.getDrawingCache();
		Bitmap bmp = cache == null ? null : Bitmap.createBitmap(cache);
		gameRoot.setDrawingCacheEnabled(false);

		saveBitmap(context, gameAccount, bmp);
	}

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	/**
	 * Does nothing unless both strings are non-empty. The password goes in as plain text rather
	 * than the mask, the edited flags are untouched, and the account list is reloaded afterwards.
	 */
	public void fillCredentials(String userName, String password) {
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			usernameInput.editText.setText(userName);
			passwordInput.editText.setText(password);
			passwordInput.checkBox.setChecked(true);
			refreshAccountList();
		}
	}

	/**
	 * On a first login, fills the inputs with the first account getAccounts returns; otherwise, or
	 * with no accounts, the inputs are left alone.
	 */
	public void autoFill(boolean firstLogin) {
		if (firstLogin) {
			loadAccounts();
			if (accountList != null && accountList.size() > 0) {
				fillAccount((AccountInfo) accountList.get(0));
			}
		}
	}

	/**
	 * Does nothing when the panel is already hidden; otherwise it hides the panel and restores the
	 * closed icon.
	 */
	public void hideAccountPanel() {
		if (accountPanel.getVisibility() == View.VISIBLE) {
			accountPanel.setVisibility(View.GONE);
			usernameInput.dropdownButton
					.setImageDrawable(usernameInput.closedIcon);
		}
	}

	protected boolean isAccountPanelShown() {
		return accountPanel.getVisibility() == View.VISIBLE;
	}

	public void submitLogin() {
		if (callback != null) {
			int mode = this.mode;
			// 账号密码均未修改时使用已保存的账号登录
			if (!usernameInput.edited && !passwordInput.edited) {
				mode = MODE_TEMP;
			}
			// Both texts are trimmed before they reach onLogin.
			callback.onLogin(this, mode,
					usernameInput.editText.getText().toString().trim(),
					passwordInput.editText.getText().toString().trim());
		}
	}

	public void refreshAccountList() {
		// Reloads the accounts, updates the dropdown button through refreshDropdown, then tells
		// the list to redraw its rows.
		loadAccounts();
		refreshDropdown();
		accountAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads accountList live on every call; each row is built by an AccountRowHolder.
	 */
	private class AccountAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return accountList == null ? 8 : accountList.size();
		}

		@Override
		public Object getItem(int index) {
			// Items are their own positions; a row finds its AccountInfo through its holder
			// instead.
			return index;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			AccountRowHolder holder;
			// Recycled rows reach their holder through the tag set when they were first built.
			if (convertView == null) {
				holder = new AccountRowHolder(accountListView.getContext());
				convertView = holder.rowLayout;
				convertView.setTag(holder);
			} else {
				holder = (AccountRowHolder) convertView.getTag();
			}
			// Cleared first so a recycled row never keeps the account of the row it showed before.
			holder.selectedAccount = null;
			if (accountList != null && index < accountList.size()) {
				AccountInfo account = (AccountInfo) accountList.get(index);
				holder.nameView.setText(account.userName);
				holder.selectedAccount = account;
			}
			return convertView;
		}
	}

	/**
	 * One list row, with the account name on the left, a delete button on the right, and the
	 * account the row currently shows.
	 */
	class AccountRowHolder {
		final FrameLayout rowLayout;
		final TextView nameView;
		final ImageButton deleteButton;
		/**
		 * Set by getView; stays null for a row that has no account behind it.
		 */
		AccountInfo selectedAccount = null;

		AccountRowHolder(Context context) {
			rowLayout = new FrameLayout(context);
			rowLayout.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dp(InputField.ROW_HEIGHT)));
			rowLayout.setBackgroundDrawable(ScreenUtil.pressedDrawable(new ColorDrawable(
					0), new ColorDrawable(0xffeeeeee)));

			TextView name = new TextView(context);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			params.leftMargin = ScreenUtil.dp(15);
			name.setLayoutParams(params);
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp(16));
			name.setTextColor(0xff1f1f1f);
			name.setText("UserName");
			nameView = name;
			rowLayout.addView(nameView);
			// All rows share one item listener and one delete listener; the holder set as the tag
			// on both views is what ties a click to its row's account.
			rowLayout.setOnClickListener(itemClickListener);
			rowLayout.setTag(this);

			int buttonPadding = ScreenUtil.dp(15);
			ImageButton ib = new ImageButton(context);
			// The button is 15dp + 10dp + 15dp = 40dp square, and the 15dp padding on each side
			// leaves a 10dp area for the icon.
			params = new FrameLayout.LayoutParams(
					buttonPadding * 2 + ScreenUtil.dp(10), buttonPadding * 2
							+ ScreenUtil.dp(10));
			// The margin is 23dp minus the 15dp padding, or 8dp, so the icon's right edge sits
			// 23dp from the row's right edge.
			params.rightMargin = ScreenUtil.dp(23) - buttonPadding;
			params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			ib.setLayoutParams(params);
			ib.setBackgroundDrawable(null);
			ib.setScaleType(ImageView.ScaleType.FIT_XY);
			ib.setImageDrawable(ScreenUtil.pressedDrawable(DELETE_ICON, DELETE_ICON_PRESSED));
			ib.setPadding(buttonPadding, buttonPadding, buttonPadding,
					buttonPadding);
			deleteButton = ib;
			deleteButton.setTag(this);
			rowLayout.addView(deleteButton);
			deleteButton.setOnClickListener(deleteClickListener);
		}
	}

	/**
	 * Receives the user actions from this view and supplies its saved accounts; getAccounts must
	 * return AccountInfo elements, since the view casts them.
	 */
	public static interface LoginCallback {
		/**
		 * 
		 * @param loginView
		 *            This LoginView instance.
		 * @param mode
		 *            LoginView.MODE_LOGIN, LoginView.MODE_REGISTER or LoginView.MODE_TEMP.
		 * @param userName
		 * @param password
		 */
		void onLogin(LoginView loginView, int mode, String userName, String password);

		/**
		 * 
		 * @param loginView
		 *            This LoginView instance.
		 * @param account
		 *            Selected account.
		 */
		void onAccountSelected(LoginView loginView, AccountInfo account);

		/**
		 * 获取本地保存的帐号数据
		 */
		ArrayList getAccounts(LoginView loginView);

		// 帐号注册
		void onAccountRegister(LoginView loginView);

		// 手机注册
		void onPhoneRegister(LoginView loginView);

		// 忘记密码
		void onForgotPassword();

		// 一键试玩
		void onTempLogin(LoginView loginView);

		// 客服中心
		void onCustomerService();

		// 一键注册
		void onQuickRegister();

	}
}
