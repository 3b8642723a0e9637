package com.elvano.sdk.platform.module.upgrade.pages;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvano.sdk.platform.common.util.KeyboardUtil;
import com.elvano.sdk.platform.common.util.StatsReporter;
import com.elvano.sdk.platform.common.util.ToastUtils;
import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.common.view.InputField;

/**
 * Phone number entry page with a title, the number field, a next button and a hint line below that
 * can take a click listener.
 */
public class PhoneInputView
  extends BaseAuthView
{
  InputField phoneInput;
  private TextView titleView;
  private ActionButton nextButton;
  private TextView upgradeHintView;
  
  public PhoneInputView(Context paramContext)
  {
    super(paramContext);
  }
  
  private TextView createTitleView(Context paramContext)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setTextColor(-10922410);
    localTextView.setTextSize(0, scale(30));
    localTextView.setGravity(16);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2, 1.0F);
    localLayoutParams.leftMargin = scale(44);
    localLayoutParams.rightMargin = scale(44);
    localTextView.setLayoutParams(localLayoutParams);
    return localTextView;
  }
  
  private ActionButton createNextButton(Context paramContext)
  {
    ActionButton localActionButton = new ActionButton(paramContext, 0, 0, 1);
    localActionButton.setButtonText("下一步");
    localActionButton.setButtonStyle(true, false);
    return localActionButton;
  }
  
  private TextView createUpgradeHintView(Context paramContext)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setText("");
    localTextView.setTextSize(0, scale(30));
    localTextView.setTextColor(-10922410);
    localTextView.setBackgroundColor(0);
    localTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0F));
    // Gravity 1 centres the hint horizontally.
    localTextView.setGravity(1);
    return localTextView;
  }
  
  /**
   * Returns true only for a non-empty string that KeyboardUtil accepts as a phone number, and null
   * counts as empty. Each failure shows a toast and reports the same message as an account
   * failure.
   */
  boolean validatePhone(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
    {
      ToastUtils.show(getContext(), "请输入手机号");
      StatsReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "请输入手机号", 2);
      return false;
    }
    if (!KeyboardUtil.isPhoneNumber(paramString))
    {
      ToastUtils.show(getContext(), "请输入正确的手机号");
      StatsReporter.report(getContext(), "YZSDK_AccountFailed", "账号不合法", 0, "请输入正确的手机号", 2);
      return false;
    }
    return true;
  }
  
  @Override
  public View createContentView(Context paramContext, String... paramVarArgs)
  {
    this.titleView = createTitleView(paramContext);
    this.phoneInput = new InputField(paramContext, 0, 1);
    this.phoneInput.setPrefix(paramContext, "+86");
    this.phoneInput.setHint("请输入手机号");
    this.phoneInput.setSingleLine(true);
    this.phoneInput.initInput(paramContext);
    // Type 3 brings up the phone keypad.
    this.phoneInput.setInputType(3);
    this.nextButton = createNextButton(paramContext);
    this.upgradeHintView = createUpgradeHintView(paramContext);
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(1);
    localLinearLayout.addView(this.titleView);
    localLinearLayout.addView(this.phoneInput);
    localLinearLayout.addView(this.nextButton);
    localLinearLayout.addView(this.upgradeHintView);
    return localLinearLayout;
  }
  
  public void setHintClickListener(View.OnClickListener paramOnClickListener)
  {
    this.upgradeHintView.setOnClickListener(paramOnClickListener);
  }
  
  /**
   * A null callback is ignored, and any earlier listener stays in place.
   */
  public void setNextListener(PhoneSubmitCallback paramPhoneSubmitCallback)
  {
    if (paramPhoneSubmitCallback != null) {
      this.nextButton.setButtonClickListener(new PhoneBindClickListener(this, paramPhoneSubmitCallback));
    }
  }
  
  public void setPhone(String paramString)
  {
    this.phoneInput.setInputText(paramString);
  }
  
  /**
   * Unlike setNextListener, this also stores a null callback. The editor listener then calls it
   * without a check once a number passes validation.
   */
  public void setSubmitListener(Activity paramActivity, PhoneSubmitCallback paramPhoneSubmitCallback)
  {
    // Action 6 is the Done key.
    this.phoneInput.getEditText().setImeOptions(6);
    this.phoneInput.getEditText().setOnEditorActionListener(new PhoneEditorActionListener(this, paramPhoneSubmitCallback));
  }
  
  public void setTitle(String paramString)
  {
    this.titleView.setText(paramString);
  }
  
  /**
   * Hiding only clears the text. The view keeps its place in the layout and any click listener set
   * through setHintClickListener.
   */
  public void setUpgradeHintVisible(boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      this.upgradeHintView.setText("");
      return;
    }
    this.upgradeHintView.setText("升级为游族账号");
  }
}
