/*
 * A plain mutable pair of name and password. It has no equals of its own, so list removal matches
 * the exact object.
 */
package com.rennonix.sdk.login.model;

/**
 * A saved account, as the game keeps it and returns it from LoginCallback.getAccounts.
 */
public class AccountInfo {
	public String userName;
	public String password;

	public AccountInfo(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
}
