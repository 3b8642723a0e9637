package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.View;

class PhoneBindClickListener implements View.OnClickListener {
	final PhoneInputView page;
	final PhoneSubmitCallback listener;

	PhoneBindClickListener(PhoneInputView page, PhoneSubmitCallback listener) {
		this.page = page;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		String mobile = page.phoneInput
				.getText();
		// The callback only receives a number that validatePhone accepts. Anything else is dropped
		// here.
		if (page.validatePhone(mobile)) {
			listener.onPhoneSubmit(mobile);
		}
	}
}
