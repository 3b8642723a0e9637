/*
 * Shows the upgrade-success message and a confirm button. createContentView must run before
 * setAccountName and setConfirmListener, since both use the views it creates. setAccountName puts
 * the account name into the message and highlights it.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * 升级成功
 */
public class UpgradeSuccessPage extends BaseAuthView {
	private TextView messageText;
	private ActionButton confirmButton;

	public UpgradeSuccessPage(Context context) {
		super(context);
	}

	private TextView createMessageText(Context context) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
		);
		TextView messageText = new TextView(
				context
		);
		messageText.setLayoutParams(params);
		messageText.setTextColor(ColorValues.COLOR_1B1B1B);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
		// Vertical padding is one shared value; horizontal padding scale(44) matches the side
		// margins used on the other pages.
		int padding = scale(20);
		messageText.setPadding(scale(44), padding, scale(44), padding);
		return messageText;
	}

	@Override
	public View createContentView(Context context, String... params) {
		messageText = createMessageText(context);
		confirmButton = new ActionButton(
				context, 0, 0, 1);
		confirmButton.setButtonStyle(true, false);
		confirmButton.setButtonText("知道了");
		confirmButton.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout pagePanel = new LinearLayout(
				context);
		pagePanel.setOrientation(LinearLayout.VERTICAL);
		pagePanel.addView(messageText);
		pagePanel.addView(confirmButton);
		return pagePanel;
	}

	public void setConfirmListener(ConfirmListener listener) {
		// The caller's listener is wrapped together with this page in ConfirmClickListener, and
		// each call replaces the previous handler.
		confirmButton.setButtonClickListener(new ConfirmClickListener(this, listener));
	}

	public void setAccountName(String accountName) {
		String userMessage = "您已成功将游客账号升级为星河账号#account，以后请您用该账号登录游戏。";
		// Replaces every "#account" in the template; accountName must be non-null, or replace
		// throws.
		userMessage = userMessage.replace("#account", accountName);
		SpannableString ss = new SpannableString(
				userMessage
		);
		// indexOf returns the first match anywhere in the message. A name that also occurs in the
		// fixed text before the placeholder is highlighted there instead; "账号", for example, is
		// found at index 7 inside "游客账号".
		int index = userMessage.indexOf(accountName);
		ss.setSpan(new ForegroundColorSpan(ColorValues.COLOR_FF6815),
		index, index + accountName.length(),
		Spanned.SPAN_INCLUSIVE_EXCLUSIVE
			);
		messageText.setText(ss);
	}
}
