/*
 * Single-method callback that hands the code on as a String, like SmsCodeListener.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * Receives the SMS code submitted from SmsCodeView.
 */
public interface SubmitCodeCallback {
	void onCodeSubmit(String code);
}
