/*
 * Holds four flags in one lazily made instance that lives for the whole process. LoginViewTest
 * builds a new LoginView after it changes the flags, so a panel reflects the values present when
 * it is created.
 */
package com.rennonix.sdk;

/**
 * The switches that a game sets before it creates a LoginView. Each one shows or hides a link of
 * the panel; all are off until the game turns them on.
 */
public class XSDK {
	private static XSDK instance = null;
	private boolean isShowForPwd = false;
	private boolean isShowKefu = false;
	private boolean isShowTempLogin = false;
	private boolean isShowQuickRegister = false;

	/**
	 * The first call creates the instance and later calls return that same one, so flags set for
	 * one panel stay for every later panel. LoginViewTest resets all four before each test for
	 * that reason.
	 */
	public static XSDK getInstance() {
		if (instance == null) {
			instance = new XSDK();
		}
		return instance;
	}

	// 忘记密码
	public boolean isIsShowForPwd() {
		return isShowForPwd;
	}

	public void setIsShowForPwd(boolean isShowForPwd) {
		this.isShowForPwd = isShowForPwd;
	}

	// 客服
	public boolean isIsShowKefu() {
		return isShowKefu;
	}

	public void setIsShowKefu(boolean isShowKefu) {
		this.isShowKefu = isShowKefu;
	}

	// 一键试玩
	public boolean getIsShowTempLogin() {
		return isShowTempLogin;
	}

	public void setIsShowTempLogin(boolean isShowTempLogin) {
		this.isShowTempLogin = isShowTempLogin;
	}

	// 一键注册
	public boolean getIsShowQuickRegister() {
		return isShowQuickRegister;
	}

	public void setIsShowQuickRegister(boolean isShowQuickRegister) {
		this.isShowQuickRegister = isShowQuickRegister;
	}
}
