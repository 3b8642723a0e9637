/*
 * Switches the password field between shown and masked text. State 1 uses
 * HideReturnsTransformationMethod to show plain characters, and any other state value masks them
 * with PasswordTransformationMethod.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.elvano.sdk.platform.common.view.ToggleListener;

class PasswordVisibilityListener implements  ToggleListener {
	final RegisterUpgradePage page;

	PasswordVisibilityListener(RegisterUpgradePage page) {
		this.page = page;
	}

	@Override
	public void onToggle(int state) {
		EditText editText = page.passwordInput.getEditText();
		if (1 == state) {
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}
}
