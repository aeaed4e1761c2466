/*
 * Drives a LoginView inside a Robolectric activity through its package-visible fields and records
 * each call it makes to the game. Every test starts with all XSDK switches on and a fresh panel as
 * the activity's content, with no callback until the test sets one. Text is entered with setText,
 * which fires the same watchers as typing. The tests pin the mode numbers the panel sends: 1 for a
 * typed login, 3 for an untouched saved account and 4 for register.
 */
package com.rennonix.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennonix.sdk.XSDK;
import com.rennonix.sdk.login.model.AccountInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {
	private Activity activity;
	private LoginView view;
	/**
	 * JUnit makes a new test instance for every test, so calls and accounts start empty each time.
	 */
	private final Recorder recorder = new Recorder();

	/** A game's callback: records each call and keeps the saved accounts. */
	static class Recorder implements LoginView.LoginCallback {
		final List<String> calls = new ArrayList<>();
		/**
		 * Returned by getAccounts, so deletes in the dropdown show up here, which
		 * dropdownPicksDeletesAndCloses checks.
		 */
		final ArrayList<AccountInfo> accounts = new ArrayList<>();

		public void onLogin(LoginView v, int mode, String userName, String password) {
			calls.add("login " + mode + " " + userName + " " + password);
		}

		public void onAccountSelected(LoginView v, AccountInfo account) {
			calls.add("selected " + account.userName);
		}

		public ArrayList getAccounts(LoginView v) {
			return accounts;
		}

		public void onAccountRegister(LoginView v) {
			calls.add("accountRegister");
		}

		public void onPhoneRegister(LoginView v) {
			calls.add("phoneRegister");
		}

		public void onForgotPassword() {
			calls.add("forgotPassword");
		}

		public void onTempLogin(LoginView v) {
			calls.add("tempLogin");
		}

		public void onCustomerService() {
			calls.add("customerService");
		}

		public void onQuickRegister() {
			calls.add("quickRegister");
		}
	}

	@Before
	public void setUp() {
		// The switches are reset first: XSDK is one instance for the process, so a test that
		// turned them off would leave them off for the next panel built.
		setSwitches(true);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = newLoginView();
	}

	private static void setSwitches(boolean on) {
		XSDK.getInstance().setIsShowForPwd(on);
		XSDK.getInstance().setIsShowKefu(on);
		XSDK.getInstance().setIsShowTempLogin(on);
		XSDK.getInstance().setIsShowQuickRegister(on);
	}

	private LoginView newLoginView() {
		LoginView loginView = new LoginView(activity);
		// Attaching the root lets the open dropdown lay out its rows, which row() reads.
		activity.setContentView(loginView.getRootView());
		return loginView;
	}

	private void type(InputField field, String text) {
		// setText fires the field's TextWatcher just as typing would, so the panel's reactions to
		// edits run.
		field.editText.setText(text);
	}

	@Test
	public void logsInWithTypedValuesTrimmedByButtonAndDone() {
		type(view.usernameInput, " bob ");
		type(view.passwordInput, " pw1 ");
		// With no callback the click goes nowhere and does not throw.
		view.loginButton.performClick();
		assertTrue("nothing without a callback", recorder.calls.isEmpty());

		view.setCallback(recorder);
		view.loginButton.performClick();
		// The Done key on the password field logs in just as the button does; both send trimmed
		// values, so " bob " arrives as "bob", with mode 1.
		view.passwordInput.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(List.of("login 1 bob pw1", "login 1 bob pw1"), recorder.calls);
	}

	@Test
	public void savedAccountSendsTempUntilTheFirstRealEdit() {
		recorder.accounts.add(new AccountInfo("alice", "secret"));
		view.setCallback(recorder);
		// The saved name goes into the username field and the panel's passwordMask, not the real
		// password, into the password field.
		view.autoFill(true);
		assertEquals("alice", view.usernameInput.editText.getText().toString());
		assertEquals(view.passwordMask, view.passwordInput.editText.getText().toString());
		// the mask typed again is no real edit
		type(view.passwordInput, view.passwordMask);
		// Mode 3 with the mask as the password marks the login of an untouched saved account.
		view.loginButton.performClick();
		assertEquals("login 3 alice " + view.passwordMask, recorder.calls.get(0));

		// Any change other than the mask itself, here one added character, empties the field, so
		// the whole password must be retyped.
		type(view.passwordInput, view.passwordMask + "x");
		assertEquals("the mask is cleared", "", view.passwordInput.editText.getText().toString());
		type(view.passwordInput, "pw2");
		view.loginButton.performClick();
		// After a real edit the login is an ordinary one: mode 1 with the typed text.
		assertEquals("login 1 alice pw2", recorder.calls.get(1));
	}

	@Test
	public void editingTheUsernameOfASavedAccountClearsThePassword() {
		recorder.accounts.add(new AccountInfo("alice", "secret"));
		view.setCallback(recorder);
		view.autoFill(false);
		assertEquals("only on first login", "", view.usernameInput.editText.getText().toString());
		view.autoFill(true);
		// Editing the name of a filled account empties the password and hides its clear button.
		// The login then sends mode 1 with an empty password, which is the trailing space in the
		// expected string.
		type(view.usernameInput, "alice2");
		assertEquals("", view.passwordInput.editText.getText().toString());
		assertEquals(View.GONE, view.passwordInput.clearButton.getVisibility());
		view.loginButton.performClick();
		assertEquals(List.of("login 1 alice2 "), recorder.calls);
	}

	@Test
	public void registerModeAndBack() {
		view.setCallback(recorder);
		// Register mode changes the title, button text and username hint. It shows the phone hint
		// and the extra options, hides the temp-login and forgot-password links, and checks 显示密码
		// so the password shows in plain text.
		view.setMode(LoginView.MODE_REGISTER);
		assertNotNull(findText(view.rootLayout, "用户注册"));
		assertEquals("完成注册", view.loginButton.getText().toString());
		assertEquals("用户名（3-20个字符）", view.usernameInput.editText.getHint().toString());
		assertEquals(View.VISIBLE, view.phoneRegisterHint.getVisibility());
		assertEquals(View.VISIBLE, view.extraOptions.getView().getVisibility());
		assertEquals(View.GONE, view.tempLoginButton.getVisibility());
		assertEquals(View.GONE, view.forgotPasswordButton.getVisibility());
		assertTrue(view.passwordInput.checkBox.isChecked());
		assertEquals(LoginView.MODE_REGISTER, view.passwordInput.mode);
		view.phoneRegisterHint.performClick();
		type(view.usernameInput, "carol");
		type(view.passwordInput, "pw3");
		view.loginButton.performClick();
		// The phone hint calls onPhoneRegister, and the main button in this mode sends mode 4.
		assertEquals(List.of("phoneRegister", "login 4 carol pw3"), recorder.calls);

		// Back in login mode, everything register mode hid or showed returns to its login state.
		view.setMode(LoginView.MODE_LOGIN);
		assertNotNull(findText(view.rootLayout, "用户登录"));
		assertEquals("立即登录", view.loginButton.getText().toString());
		assertEquals(View.GONE, view.phoneRegisterHint.getVisibility());
		assertEquals(View.GONE, view.extraOptions.getView().getVisibility());
		assertEquals(View.VISIBLE, view.tempLoginButton.getVisibility());
		assertEquals(View.VISIBLE, view.quickRegisterButton.getVisibility());
		assertEquals(View.VISIBLE, view.forgotPasswordButton.getVisibility());
	}

	@Test
	public void linksCallTheGame() {
		view.setCallback(recorder);
		// rightButton is the title bar's right button, here the customer-service link; the click
		// order fixes the order of the expected calls.
		for (View link : new View[] { view.tempLoginButton, view.quickRegisterButton,
				view.accountRegisterButton, view.forgotPasswordButton, view.rightButton }) {
			assertEquals(View.VISIBLE, link.getVisibility());
			link.performClick();
		}
		assertEquals(List.of("tempLogin", "quickRegister", "accountRegister", "forgotPassword",
				"customerService"), recorder.calls);
	}

	@Test
	public void switchesOffHideTheirLinks() {
		setSwitches(false);
		// The panel is rebuilt because the switches take effect on a panel made after they change.
		view = newLoginView();
		assertEquals(View.GONE, view.tempLoginButton.getVisibility());
		assertEquals(View.GONE, view.quickRegisterButton.getVisibility());
		assertEquals(View.GONE, view.forgotPasswordButton.getVisibility());
		assertEquals(View.GONE, view.rightButton.getVisibility());
		// A round trip through register mode must not bring back the forgot-password link that its
		// switch hides.
		view.setMode(LoginView.MODE_REGISTER);
		view.setMode(LoginView.MODE_LOGIN);
		assertEquals(View.GONE, view.forgotPasswordButton.getVisibility());
	}

	@Test
	public void dropdownPicksDeletesAndCloses() {
		recorder.accounts.add(new AccountInfo("alice", "secret"));
		recorder.accounts.add(new AccountInfo("bob", ""));
		view.setCallback(recorder);
		// The arrow shows because there are saved accounts; the end of this test shows it hidden
		// when none are left.
		view.refreshDropdown();
		assertEquals(View.VISIBLE, view.usernameInput.dropdownButton.getVisibility());

		// Opening the list swaps in the up arrow; picking a row below puts the down arrow back.
		view.usernameInput.dropdownButton.performClick();
		assertTrue(view.isAccountPanelShown());
		assertSame(view.usernameInput.openIcon, view.usernameInput.dropdownButton.getDrawable());
		LoginView.AccountRowHolder bob = row(1);
		assertEquals(2, view.accountListView.getCount());
		// An account with an empty password still fills its name and reaches onAccountSelected.
		bob.rowLayout.performClick();
		assertFalse(view.isAccountPanelShown());
		assertSame(view.usernameInput.closedIcon, view.usernameInput.dropdownButton.getDrawable());
		assertEquals("bob", view.usernameInput.editText.getText().toString());
		assertEquals(List.of("selected bob"), recorder.calls);

		view.usernameInput.dropdownButton.performClick();
		view.accountPanel.performClick();
		assertFalse("a tap beside the list closes it", view.isAccountPanelShown());

		view.usernameInput.dropdownButton.performClick();
		// Deleting the first account removes it from the recorder's own list; the redrawn list
		// then has the other account at index 0.
		row(0).deleteButton.performClick();
		assertEquals(1, recorder.accounts.size());
		assertEquals(1, view.accountListView.getCount());
		assertEquals("bob", row(0).nameView.getText().toString());
		// Deleting the last account also closes the panel and hides the arrow.
		row(0).deleteButton.performClick();
		assertTrue(recorder.accounts.isEmpty());
		assertFalse(view.isAccountPanelShown());
		assertEquals("no accounts: no arrow", View.GONE,
				view.usernameInput.dropdownButton.getVisibility());
	}

	private LoginView.AccountRowHolder row(int index) {
		// the rows that the open list lays out
		shadowOf(Looper.getMainLooper()).idle();
		// Each row view carries its AccountRowHolder as its tag, as the row listeners expect;
		// getChildAt counts only rows on screen, and both rows fit here.
		return (LoginView.AccountRowHolder) view.accountListView.getChildAt(index).getTag();
	}

	@Test
	public void fillCredentialsIgnoresAnEmptyValue() {
		// An empty password makes the whole fill do nothing, so even the name stays empty.
		view.fillCredentials("dave", "");
		assertEquals("", view.usernameInput.editText.getText().toString());
		view.fillCredentials("dave", "pw4");
		assertEquals("dave", view.usernameInput.editText.getText().toString());
		assertEquals("pw4", view.passwordInput.editText.getText().toString());
		// A filled password is shown in plain text, because the check box is turned on.
		assertTrue(view.passwordInput.checkBox.isChecked());
	}

	@Test
	public void screenshotNeedsThePermissionAndAnAccount() {
		FrameLayout game = new FrameLayout(activity);
		// A 20 by 10 child gives the game view a size to capture.
		game.addView(new View(activity), new FrameLayout.LayoutParams(20, 10));
		Application app = RuntimeEnvironment.getApplication();
		view.saveScreenshot(game, app, "erin");
		assertNull("no permission, no file", screenshot("erin"));

		// The shadow grants the permission. The empty account name in the next call saves nothing,
		// so exactly one file and one broadcast come from the named call.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		view.saveScreenshot(game, app, "");
		view.saveScreenshot(game, app, "erin");
		File file = screenshot("erin");
		assertNotNull(file);
		assertTrue(file.length() > 0);
		// The saved file is announced to the media scanner with its path as the intent data.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
		assertEquals(file.getAbsolutePath(), sent.get(0).getData().getPath());

		// past the drawing cache's size limit there is no cache: nothing is saved, nothing throws
		FrameLayout tall = new FrameLayout(activity);
		tall.addView(new View(activity), new FrameLayout.LayoutParams(20, 100000));
		view.saveScreenshot(tall, app, "frank");
		assertNull(screenshot("frank"));
	}

	private static File screenshot(String account) {
		// Only the prefix of 游戏账号： plus the account and an underscore, and the .png extension, are
		// matched; the rest of the name is not pinned down. listFiles gives null when the
		// directory cannot be read.
		File[] files = Environment.getExternalStorageDirectory().listFiles(
				(dir, name) -> name.startsWith("游戏账号：" + account + "_") && name.endsWith(".png"));
		return files == null || files.length == 0 ? null : files[0];
	}

	/**
	 * Searches the view tree depth first for a TextView whose text equals the given text exactly;
	 * buttons are TextViews and match too.
	 */
	private static TextView findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
