/*
 * Click handler that turns each click into one ConfirmListener.onConfirm call; with a null
 * listener, clicks do nothing.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ConfirmListener listener;

	ConfirmClickListener(UpgradeSuccessPage page, ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onConfirm();
		}
	}
}
