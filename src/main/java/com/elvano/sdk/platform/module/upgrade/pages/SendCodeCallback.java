/*
 * Single-method callback carrying the typed phone number for the code request.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * Asked to send an SMS code to the typed phone number.
 */
public interface SendCodeCallback {
	void onSendCode(String phone);
}
