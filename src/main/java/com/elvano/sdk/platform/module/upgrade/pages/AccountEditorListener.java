/*
 * Editor-action handler for RegisterUpgradePage's account field: on NEXT or a hardware Enter it
 * takes focus off the account input and gives it to the password input.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Moves focus from the account field to the password field on the NEXT action.
 */
class AccountEditorListener implements TextView.OnEditorActionListener {
	final RegisterUpgradePage page;

	AccountEditorListener(RegisterUpgradePage page) {
		this.page = page;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 0 is what a hardware Enter key reports.
		if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == 0) {
			page.accountInput.getEditText().clearFocus();
			page.passwordInput.getEditText().requestFocus();
		}
		// Every action is reported as handled, including ones that moved no focus.
		return true;
	}
}
