/*
 * Click handler for the customer service page that passes each click on to
 * PhoneClickListener.onPhoneClick; with a null listener, clicks do nothing.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.View;

class ServicePhoneClickListener implements View.OnClickListener {
	final PhoneClickListener listener;

	ServicePhoneClickListener(CustomerServicePage page, PhoneClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onPhoneClick();
		}
	}
}
