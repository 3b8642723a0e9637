/*
 * Builds the SMS verification screen: masked phone line, code input with an embedded send button,
 * next button and a help link. The send button's countdown is driven by setState. ACTION_TICK
 * disables the button and starts a CountdownRunnable on the handler. Each second the runnable
 * lowers remainingSeconds, and at zero it calls setState(ACTION_RESET), which restores the label,
 * re-enables the button and resets the counter to 59. The next button and the keyboard done action
 * both check that a code was entered before calling the SmsCodeListener. createContentView must
 * run before any setter.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * 短信验证码界面
 *
 */
public class SmsCodePage extends BaseAuthView {
	/**
	 * 无操作状态
	 */
	public static final int ACTION_IDLE = 1;
	/**
	 * 计时状态
	 */
	public static final int ACTION_TICK = 2;
	/**
	 * 重置按钮状态，准备重新获取验证码状态
	 */
	public static final int ACTION_RESET = 3;
	/**
	 * Starting value for every countdown; with 59 the button shows "59s" down to "1s" before it
	 * resets.
	 */
	private final int countdownSeconds = 59;
	/**
	 * Shared with CountdownRunnable, which decrements it each tick; updateCountdown can overwrite
	 * it from outside.
	 */
	int remainingSeconds = countdownSeconds;
	TextView sendButton;
	InputField codeInput;
	private ActionButton nextButton;
	private TextView phoneText;
	/**
	 * Single instance reused for every tick, so all reposts refer to the same runnable.
	 */
	Runnable countdownRunnable = new CountdownRunnable(this);
	/**
	 * A Handler built with no arguments is tied to the Looper of the thread that constructs the
	 * page, so ticks run on that thread.
	 */
	Handler handler = new Handler();
	private TextView helpText;

	public SmsCodePage(Context context) {
		super(context);
	}

	private TextView createPhoneText(Context context) {
		TextView phoneText = new TextView(context);
		phoneText.setTextColor(ColorValues.COLOR_595656);
		phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
		phoneText.setPadding(scale(44), scale(20), scale(44), 0);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		phoneText.setLayoutParams(layoutParams);
		return phoneText;
	}

	/**
	 * Builds the send button with four rounded backgrounds: gray, the normal color twice, and
	 * COLOR_ED610F. How they map to button states depends on the order
	 * DrawableLoader.createSelector expects.
	 */
	private TextView createSendButton(Context context) {
		final TextView button = new TextView(context);
		button.setText("获取验证码");
		button.setTextColor(Color.WHITE);
		button.setGravity(Gravity.CENTER);
		RoundedDrawable normalDrawable = new RoundedDrawable(context, ColorValues.COLOR_E0433A, scale(45));
		RoundedDrawable disabledDrawable = new RoundedDrawable(context, Color.GRAY, scale(45));
		RoundedDrawable focusedDrawable = new RoundedDrawable(context, ColorValues.COLOR_ED610F, scale(45));
		Drawable clickableDrawable = DrawableLoader.createSelector(
				disabledDrawable,
				normalDrawable, normalDrawable, focusedDrawable);
		button.setBackgroundDrawable(clickableDrawable);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				scale(150),
				scale(90)
		);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
		button.setPadding(scale(10), 0, scale(10), 0);
		button.setLayoutParams(layoutParams);
		return button;
	}

	private TextView createHelpText(Context context) {
		TextView helpText = new TextView(context);
		helpText.setText("无法接收短信？");
		helpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
		helpText.setTextColor(ColorValues.COLOR_565656);
		helpText.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		layoutParams.bottomMargin = scale(20);
		layoutParams.topMargin = scale(10);
		helpText.setLayoutParams(layoutParams);
		helpText.setGravity(Gravity.CENTER_HORIZONTAL);
		return helpText;
	}

	@Override
	public View createContentView(Context context, String... params) {
		setBackEnabled(true);
		phoneText = createPhoneText(context);
		codeInput = new InputField(context, 0, 1);
		codeInput.setHint("请输入验证码");
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		codeInput.setIcon(context, "yzsdk_icon/sms");
		sendButton = createSendButton(context);
		codeInput.setRightView(sendButton);
		codeInput.setLineStyle(0, -1);


		nextButton = new ActionButton(
				context, 0, 0, 1);
		nextButton.setButtonText("下一步");
		nextButton.setButtonStyle(true, false);

		LinearLayout pagePanel = new LinearLayout(
				context);
		helpText = createHelpText(context);
		pagePanel.setOrientation(LinearLayout.VERTICAL);
		pagePanel.addView(phoneText);
		pagePanel.addView(codeInput);
		pagePanel.addView(nextButton);
		pagePanel.addView(helpText);
		return pagePanel;
	}

	/**
	 * 更新倒计时
	 *
	 * @param state   或者{@link #ACTION_IDLE},{@link #ACTION_TICK},{@link #ACTION_RESET}
	 * @param seconds 倒计时剩余秒数
	 */
	public void updateCountdown(int state, int seconds) {
		this.remainingSeconds = seconds;
		setState(state);
	}

	/**
	 * 设置键盘回车监听器
	 *
	 * @param smsCodeListener 短信验证码回调接口
	 */
	public void setImeListener(Activity activity, final SmsCodeListener smsCodeListener) {
		// With a null listener no editor action handler is installed, so the done key does not
		// submit.
		if (smsCodeListener != null) {
			codeInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
			codeInput.getEditText().setOnEditorActionListener(new SmsSubmitEditorListener(this, smsCodeListener));
		}
	}

	/**
	 * 设置获取验证码按钮点击监听器
	 */
	public void setSendClickListener(View.OnClickListener listener) {
		sendButton.setOnClickListener(listener);
	}

	/**
	 * 设置下一步点击监听器
	 *
	 * @param smsCodeListener 短信验证码回调接口
	 */
	public void setNextListener(final SmsCodeListener smsCodeListener) {
		if (smsCodeListener != null) {
			nextButton.setButtonClickListener(new SmsSubmitClickListener(this, smsCodeListener));
		}
	}

	public void setPhone(String mobile) {
		SpannableString ss = new SpannableString(String.format("验证已绑定的手机号：%1$s", mobile));
		// Offset 10 is the length of the prefix "验证已绑定的手机号：", so the span covers exactly the
		// number; mobile must be non-null because its length sets the span end.
		ss.setSpan(new ForegroundColorSpan(ColorValues.COLOR_ED610F), 10, 10 + mobile.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		phoneText.setText(ss);
	}

	/**
	 * 设置帮助信息监听器
	 */
	public void setHelpClickListener(View.OnClickListener listener) {
		if (listener != null) {
			helpText.setOnClickListener(listener);
		}
	}

	/**
	 * ACTION_IDLE and any other value fall through the switch with no effect.
	 */
	public void setState(int state) {
		switch (state) {
			case ACTION_TICK:
				// The enabled check means a second ACTION_TICK while counting does nothing, so
				// only one runnable chain is started.
				if (sendButton.isEnabled()) {
					sendButton.setEnabled(false);
					// Shows the current count, then lowers it; the first tick from the runnable
					// then shows one less.
					sendButton.setText((remainingSeconds--) + "s");
					handler.postDelayed(countdownRunnable, 1000);
				}
				break;
			case ACTION_RESET:
				sendButton.setText("获取验证码");
				sendButton.setEnabled(true);
				remainingSeconds = countdownSeconds;
				break;
		}
	}
}
