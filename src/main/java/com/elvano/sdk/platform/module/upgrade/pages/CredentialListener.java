/*
 * Single-method callback that gets both credentials together as plain strings.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * Receives the account and password from RegisterUpgradePage.
 */
public interface CredentialListener {
	void onSubmit(String account, String password);
}
