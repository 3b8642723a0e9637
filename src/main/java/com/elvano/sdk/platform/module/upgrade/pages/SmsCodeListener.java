/*
 * Single-method callback; the submitted code is passed on as a String.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * Receives the SMS code submitted from SmsCodePage.
 */
public interface SmsCodeListener {
	void onSubmit(String code);
}
