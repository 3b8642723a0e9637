/*
 * Does the same check as the next button for the code field's editor action. An empty field shows
 * the toast, and otherwise the code is submitted to the listener. actionId is not inspected, so
 * any editor action on the field submits. Returning false leaves the event unconsumed.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.ToastUtils;

class SmsSubmitEditorListener implements  TextView.OnEditorActionListener {
	final SmsCodePage page;
	final SmsCodeListener listener;

	SmsSubmitEditorListener(SmsCodePage page, SmsCodeListener listener) {
		this.page = page;
		this.listener = listener;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean valid = true;
		EditText editText = page.codeInput.getEditText();
		if (editText.length() <= 0) {
			valid = false;
			ToastUtils.show(page.getContext(), "请输入验证码");
		}
		if (valid) {
			if (listener != null) {
				listener.onSubmit(page.codeInput.getText());
			}
		}
		return false;
	}
}
