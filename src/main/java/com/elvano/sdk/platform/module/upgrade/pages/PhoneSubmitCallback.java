/*
 * Single-method callback for a phone number that has already passed validation.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * Receives the phone number once PhoneInputView.validatePhone accepts it.
 */
public interface PhoneSubmitCallback {
	void onPhoneSubmit(String phone);
}
