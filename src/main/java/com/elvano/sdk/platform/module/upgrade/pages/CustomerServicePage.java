/*
 * Builds the customer service screen: a bold greeting, an explanatory help text and a phone button
 * stacked vertically. createContentView creates phoneButton, so setServicePhone and
 * setPhoneClickListener only work after it has run. A click on the button is delivered through a
 * ServicePhoneClickListener that holds both this page and the caller's PhoneClickListener.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * 客服
 *
 */
public class CustomerServicePage extends BaseAuthView {
	private ActionButton phoneButton;
	private TextView helpText;

	public CustomerServicePage(Context context) {
		super(context);
	}

	@Override
	public View createContentView(Context context, String... params) {
		// The page enables the back action provided by BaseAuthView, unlike AccountSecurityPage
		// and UpgradeSuccessPage.
		setBackEnabled(true);
		TextView titleText = createTitleText(context);
		helpText = createHelpText(context);
		phoneButton = new ActionButton(context, scale(50), 0);
		phoneButton.setButtonStyle(true, false);
		LinearLayout pagePanel = new LinearLayout(
				context);
		pagePanel.setOrientation(LinearLayout.VERTICAL);
		pagePanel.addView(titleText);
		pagePanel.addView(helpText);
		pagePanel.addView(phoneButton);
		return pagePanel;
	}

	/**
	 * Returns a new TextView on every call and does not store it, so calling it again does not
	 * affect the view already in the panel.
	 */
	public TextView createTitleText(Context context) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
		);
		layoutParams.leftMargin = scale(44);
		layoutParams.rightMargin = scale(44);
		layoutParams.topMargin = scale(50);
		TextView titleText = new TextView(
				context
		);
		titleText.setLayoutParams(layoutParams);
		titleText.setTextColor(ColorValues.COLOR_595656);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
		titleText.setText("尊敬的玩家，您好");
		titleText.setTypeface(Typeface.DEFAULT_BOLD);

		return titleText;
	}

	/**
	 * 设置客服电话点击监听器
	 */
	public void setPhoneClickListener(PhoneClickListener listener) {
		// Each call replaces the button's click handler with a new wrapper around this page and
		// the given listener.
		phoneButton.setButtonClickListener(new ServicePhoneClickListener(this, listener));
	}

	/**
	 * The number is inserted after the "客服电话：" label through String.format, so a null value shows
	 * as "null".
	 */
	public void setServicePhone(String servicePhone) {
		phoneButton.setButtonText(
				String.format("客服电话：%1$s", servicePhone)
		);
	}

	/**
	 * Like createTitleText this builds a fresh view each time; createContentView keeps the one it
	 * adds in the helpText field.
	 */
	public TextView createHelpText(Context context) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
		);
		layoutParams.leftMargin = scale(44);
		layoutParams.rightMargin = scale(44);
		layoutParams.topMargin = scale(65);
		TextView helpText = new TextView(
				context
		);
		helpText.setLayoutParams(layoutParams);
		helpText.setTextColor(ColorValues.COLOR_808080);
		helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
		helpText.setText("如果您无法正常接收短信，为了您的账号安全，请联系客服，提供您近期的登录和充值凭证以申诉更换手机号。");
		return helpText;
	}
}
