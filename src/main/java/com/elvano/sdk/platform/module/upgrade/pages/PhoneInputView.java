/*
 * Builds the phone-entry page of the upgrade flow on top of BaseAuthView: a title, a +86 phone
 * field, a next button and a hint line, stacked vertically. createContentView creates these views,
 * so the setters that touch them work only after it has run. Both the keyboard's Done action and
 * the next button are wired to caller callbacks through listener objects. validatePhone is the
 * check the editor path applies before a number is passed on.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvano.sdk.platform.common.util.KeyboardUtil;
import com.elvano.sdk.platform.common.util.StatsReporter;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.common.view.InputField;
import com.elvano.sdk.platform.strings.ColorValues;

public class PhoneInputView
  extends BaseAuthView
{
  /**
   * Package-private so PhoneEditorActionListener can read the typed number.
   */
  InputField phoneInput;
  private TextView titleView;
  private ActionButton nextButton;
  private TextView upgradeHintView;
  
  public PhoneInputView(Context context)
  {
    super(context);
  }
  
  private TextView createTitleView(Context context)
  {
    TextView textView = new TextView(context);
    textView.setTextColor(ColorValues.COLOR_595656);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
    textView.setGravity(Gravity.CENTER_VERTICAL);
    // Weight 1 together with the margins set below keeps the title scale(44) in from each side.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
    layoutParams.leftMargin = scale(44);
    layoutParams.rightMargin = scale(44);
    textView.setLayoutParams(layoutParams);
    return textView;
  }
  
  private ActionButton createNextButton(Context context)
  {
    ActionButton button = new ActionButton(context, 0, 0, 1);
    button.setButtonText("下一步");
    button.setButtonStyle(true, false);
    return button;
  }
  
  private TextView createUpgradeHintView(Context context)
  {
    TextView textView = new TextView(context);
    textView.setText("");
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
    textView.setTextColor(ColorValues.COLOR_595656);
    textView.setBackgroundColor(Color.TRANSPARENT);
    textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    return textView;
  }
  
  /**
   * Returns true only for text that is non-empty and that KeyboardUtil.isPhoneNumber accepts. Each
   * failure shows a toast and sends one report.
   */
  boolean validatePhone(String phone)
  {
    if (TextUtils.isEmpty(phone))
    {
      ToastUtils.show(getContext(), "请输入手机号");
      // Both failure reports share the event name and differ only in their message text.
      StatsReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "请输入手机号", 2);
      return false;
    }
    if (!KeyboardUtil.isPhoneNumber(phone))
    {
      ToastUtils.show(getContext(), "请输入正确的手机号");
      StatsReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "请输入正确的手机号", 2);
      return false;
    }
    return true;
  }
  
  @Override
  public View createContentView(Context context, String... args)
  {
    this.titleView = createTitleView(context);
    // The phone field is created here, not in the constructor, so setPhone and setSubmitListener
    // need this method to have run first.
    this.phoneInput = new InputField(context, 0, 1);
    this.phoneInput.setPrefix(context, "+86");
    this.phoneInput.setHint("请输入手机号");
    this.phoneInput.setSingleLine(true);
    this.phoneInput.initInput(context);
    // TYPE_CLASS_PHONE brings up the phone dial keypad.
    this.phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
    this.nextButton = createNextButton(context);
    this.upgradeHintView = createUpgradeHintView(context);
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(this.titleView);
    layout.addView(this.phoneInput);
    layout.addView(this.nextButton);
    layout.addView(this.upgradeHintView);
    return layout;
  }
  
  public void setHintClickListener(View.OnClickListener listener)
  {
    this.upgradeHintView.setOnClickListener(listener);
  }
  
  public void setNextListener(PhoneSubmitCallback callback)
  {
    // A null callback attaches no click listener here.
    if (callback != null) {
      this.nextButton.setButtonClickListener(new PhoneBindClickListener(this, callback));
    }
  }
  
  public void setPhone(String phone)
  {
    this.phoneInput.setInputText(phone);
  }
  
  public void setSubmitListener(Activity activity, PhoneSubmitCallback callback)
  {
    // The keyboard shows a Done action, and that action triggers the listener set next.
    this.phoneInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.phoneInput.getEditText().setOnEditorActionListener(new PhoneEditorActionListener(this, callback));
  }
  
  public void setTitle(String title)
  {
    this.titleView.setText(title);
  }
  
  public void setUpgradeHintVisible(boolean visible)
  {
    // Hiding only clears the text: the view stays in the layout and keeps any click listener
    // attached.
    if (!visible)
    {
      this.upgradeHintView.setText("");
      return;
    }
    this.upgradeHintView.setText("升级为游族账号");
  }
}
