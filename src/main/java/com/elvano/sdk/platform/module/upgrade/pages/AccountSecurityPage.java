/*
 * Builds the account security screen: a vertical panel holding a status text and, below it, a row
 * with a change-password button and a change-phone button. createContentView must run before any
 * other public method. It records the screen width that every button size is computed from, and it
 * creates securityText and both buttons. setPhone and the two listener setters use those fields,
 * so calling them earlier hits null fields. setPhone rebuilds the status text with the bound phone
 * number filled in.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.util.ScreenUtil;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.strings.ColorValues;

/**
 * 账号安全界面
 *
 */
public class AccountSecurityPage extends BaseAuthView {
	/**
	 * Status text created by createSecurityText; setPhone later replaces its content with the
	 * formatted phone line.
	 */
	private TextView securityText;
	/**
	 * Screen width read in createContentView; button sizes are fractions of it over 625, e.g. a
	 * width of 720 gives a row height of 720*140/625 = 161 after integer division.
	 */
	private int screenWidth;
	private TextView changePasswordButton;
	private TextView changePhoneButton;

	public AccountSecurityPage(Context context) {
		super(context);
	}

	/**
	 * Builds the button row and stores both buttons in their fields as a side effect; the
	 * LinearLayout keeps its default horizontal orientation, so the two buttons sit side by side.
	 */
	private LinearLayout createButtonLayout(Context context, int i) {
		LinearLayout buttonLayout = new LinearLayout(
				context);
		// Row height is 140/625 of the screen width, so the row scales with the device rather than
		// with density.
		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(screenWidth * 140) / 625
				);
		// Side margins of 44/625 of the width; for 720 that is 31680/625 = 50 pixels each side.
		params.leftMargin = (screenWidth * 44) / 625;
		params.rightMargin = (screenWidth * 44) / 625;
		buttonLayout.setLayoutParams(params);
		// Top padding scale(60) keeps the buttons clear of the status text above them.
		buttonLayout.setPadding(0, scale(60), 0, 0);
		// The two rounded backgrounds differ only in fill, white versus COLOR_D3D3D3, and share
		// the same radius (45/625 of the width) and a 2/625 border; which state gets which fill is
		// decided by DrawableLoader.createSelector.
		changePasswordButton = createButton(context, DrawableLoader.createSelector(
				new RoundedDrawable(context, Color.WHITE,
								(screenWidth * 45) / 625, (screenWidth * 2) / 625,
								ColorValues.COLOR_808080
				),
				new RoundedDrawable(context, ColorValues.COLOR_D3D3D3,
								(screenWidth * 45) / 625, (screenWidth * 2) / 625,
								ColorValues.COLOR_808080
				)
		), 0);
		changePasswordButton.setText("修改密码");
		changePhoneButton = createButton(context, DrawableLoader.createSelector(
				new RoundedDrawable(context, Color.WHITE,
								(screenWidth * 45) / 625, (screenWidth * 2) / 625,
								ColorValues.COLOR_808080
				),
				new RoundedDrawable(context, ColorValues.COLOR_D3D3D3,
								(screenWidth * 45) / 625, (screenWidth * 2) / 625,
								ColorValues.COLOR_808080
				)
		), 0);
		changePhoneButton.setText("更换绑定手机");
		buttonLayout.addView(changePasswordButton);
		buttonLayout.addView(changePhoneButton);
		return buttonLayout;
	}

	/**
	 * The template still contains the literal %1$s, so the placeholder shows as-is until setPhone
	 * formats it.
	 */
	private TextView createSecurityText(Context context) {
		TextView securityText = new TextView(context);
		SpannableString ss = new SpannableString(
				"账号安全级别：高\n\n您的账号已绑定手机号：%1$s\n您可以通过该号码登录或修改密码.");
		// Colors characters 0 to 8, which is exactly the eight-character security level line
		// "账号安全级别：高".
		ss.setSpan(new ForegroundColorSpan(ColorValues.COLOR_24C58E), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		securityText.setText(ss);
		securityText.setTextColor(ColorValues.COLOR_595656);
		securityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
		securityText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
		);
		params.leftMargin = scale(44);
		params.rightMargin = scale(44);
		params.topMargin = scale(44);
		params.bottomMargin = scale(30);
		securityText.setLayoutParams(params);
		return securityText;
	}

	/**
	 * Width 0 with weight 1 means each button created here takes an equal share of the row, so two
	 * buttons split it in half.
	 */
	private TextView createButton(Context context, Drawable bgDrawable, final int buttonType) {
		TextView changeButton = new TextView(context);
		changeButton.setTextColor(ColorValues.COLOR_808080);
		// Text size is 28/625 of the screen width, so screenWidth must already be set or the text
		// is sized zero.
		changeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 28) / 625);
		changeButton.setBackgroundDrawable(bgDrawable);
		changeButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT, 1f
		);
		params.leftMargin = scale(44);
		params.rightMargin = scale(44);
		changeButton.setLayoutParams(params);
		return changeButton;
	}

	@Override
	public View createContentView(Context context, String... params) {
		// Must come before createButtonLayout, since every fraction-based size there reads this
		// value.
		screenWidth = ScreenUtil.getScreenWidth(context);
		securityText = createSecurityText(context);
		LinearLayout pagePanel = new LinearLayout(
				context);
		pagePanel.setOrientation(LinearLayout.VERTICAL);
		pagePanel.addView(securityText);
		// Besides returning the row, this call assigns changePasswordButton and changePhoneButton,
		// which the listener setters need.
		pagePanel.addView(createButtonLayout(context, 0));
		return pagePanel;
	}

	/**
	 * 设置修改密码按钮点击监听器
	 */
	public void setChangePasswordListener(View.OnClickListener listener) {
		changePasswordButton.setOnClickListener(listener);
	}

	/**
	 * 显示绑定手机号
	 */
	public void setPhone(String phoneNumber) {
		// Same template as createSecurityText with String.format filling %1$s; the text before the
		// placeholder is unchanged, so the 0..8 span still covers only the level line, and a null
		// number is printed as "null".
		SpannableString ss = new SpannableString(
				String.format("账号安全级别：高\n\n您的账号已绑定手机号：%1$s\n您可以通过该号码登录或修改密码.",
						phoneNumber
				));
		ss.setSpan(new ForegroundColorSpan(ColorValues.COLOR_24C58E), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		securityText.setText(ss);
	}

	/**
	 * 设置更换绑定手机按钮点击监听器
	 */
	public void setChangePhoneListener(View.OnClickListener listener) {
		changePhoneButton.setOnClickListener(listener);
	}
}
