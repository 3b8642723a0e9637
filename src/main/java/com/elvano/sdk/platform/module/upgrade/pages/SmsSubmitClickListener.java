/*
 * Handles the next button. An empty code field shows a "请输入验证码" toast and stops. Otherwise the
 * entered text goes to the listener's onSubmit if a listener is present; the length check counts
 * every character, including spaces.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.View;
import android.widget.EditText;

import com.elvano.sdk.platform.common.util.ToastUtils;

class SmsSubmitClickListener implements  View.OnClickListener {
	final SmsCodePage page;
	final SmsCodeListener listener;

	SmsSubmitClickListener(SmsCodePage page, SmsCodeListener listener) {
		this.page = page;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// 输入是否有效
		EditText editText = page.codeInput.getEditText();
		boolean valid = true;
		if (editText.length() <= 0) {
			valid = false;
			ToastUtils.show(page.getContext(), "请输入验证码");
		}
		if (valid) {
			if (listener != null) {
				listener.onSubmit(page.codeInput.getText());
			}
		}
	}
}
