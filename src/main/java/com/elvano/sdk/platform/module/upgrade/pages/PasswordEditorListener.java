/*
 * Submits the registration form when an editor action fires on the password field. The listener
 * check comes first and short-circuits, so with no listener set validateInput never runs and no
 * toasts or stats events appear. actionId is not inspected. Returning false leaves the event
 * unconsumed.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEditorListener implements  TextView.OnEditorActionListener {
	final RegisterUpgradePage page;

	PasswordEditorListener(RegisterUpgradePage page) {
		this.page = page;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (page.listener != null && page.validateInput()) {
			page.listener.onSubmit(page.accountInput.getText(), page.passwordInput.getText());
		}
		return false;
	}
}
