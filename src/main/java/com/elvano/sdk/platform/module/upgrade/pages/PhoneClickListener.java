/*
 * Single-method callback that ServicePhoneClickListener calls once per click it receives.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

/**
 * Told when the customer service phone is clicked.
 */
public interface PhoneClickListener {
	void onPhoneClick();
}
