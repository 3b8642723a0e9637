/*
 * Handles the register button. Unlike the keyboard path, it runs validateInput even when listener
 * is null, so failure toasts and stats reports still appear. Only valid input reaches onSubmit,
 * with the account and password text.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.View;

/**
 * 注册监听器
 *
 */
class RegisterClickListener implements  View.OnClickListener {
	final CredentialListener listener;
	final RegisterUpgradePage page;

	RegisterClickListener(RegisterUpgradePage page, CredentialListener listener) {
		this.page = page;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (page.validateInput()) {
			if (listener != null) {
				listener.onSubmit(page.accountInput.getText(), page.passwordInput.getText());
			}
		}
	}
}
