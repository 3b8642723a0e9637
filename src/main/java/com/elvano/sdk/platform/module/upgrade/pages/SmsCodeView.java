package com.elvano.sdk.platform.module.upgrade.pages;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvano.sdk.platform.common.drawable.RoundedDrawable;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.common.view.ActionButton;
import com.elvano.sdk.platform.common.view.BaseAuthView;
import com.elvano.sdk.platform.common.view.InputField;

/**
 * Phone number and SMS code form. The send-code button also shows a countdown, which CountdownTask
 * updates once a second through this view's handler.
 */
public class SmsCodeView
  extends BaseAuthView
{
  public static final int STATE_COUNTING = 2;
  public static final int STATE_READY = 1;
  public static final int STATE_RESET = 3;
  InputField codeInput;
  TextView codeButton;
  Handler handler;
  private final int countdownSeconds = 59;
  Runnable countdownTask;
  private ActionButton nextButton;
  InputField phoneInput;
  int remainingSeconds;
  
  public SmsCodeView(Context paramContext)
  {
    super(paramContext);
    this.remainingSeconds = 59;
    this.countdownTask = new CountdownTask(this);
    // The handler posts ticks to the looper of the thread that builds the view.
    this.handler = new Handler();
  }
  
  private TextView createSendCodeView(Context paramContext)
  {
    TextView localTextView = new TextView(paramContext);
    localTextView.setText("获取验证码");
    localTextView.setTextColor(-1);
    localTextView.setGravity(17);
    RoundedDrawable localRoundedDrawable1 = new RoundedDrawable(paramContext, -7829368, scale(45));
    RoundedDrawable localRoundedDrawable2 = new RoundedDrawable(paramContext, -2079942, scale(45));
    localTextView.setBackgroundDrawable(DrawableLoader.createSelector(localRoundedDrawable1, localRoundedDrawable2, localRoundedDrawable2, new RoundedDrawable(paramContext, -1220337, scale(45))));
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(scale(150), scale(90));
    // Rule 11 pins the send-code button to the right edge of its parent.
    localLayoutParams.addRule(11);
    localTextView.setTextSize(0, scale(26));
    int i = scale(10);
    localTextView.setPadding(i, 0, i, 0);
    localTextView.setLayoutParams(localLayoutParams);
    return localTextView;
  }
  
  @Override
  public View createContentView(Context paramContext, String... paramVarArgs)
  {
    setBackEnabled(true);
    this.phoneInput = new InputField(paramContext, 0, 1);
    this.phoneInput.setPrefix(paramContext, "+86  ");
    this.phoneInput.initInput(paramContext);
    this.phoneInput.setHint("请输入新手机号码");
    this.phoneInput.setSingleLine(true);
    this.codeInput = new InputField(paramContext, 0, 1);
    this.codeInput.setHint("请输入验证码");
    // Input type 2 brings up a numeric keypad for the code.
    this.codeInput.setInputType(2);
    this.codeInput.setIcon(paramContext, "yzsdk_icon/sms");
    this.codeButton = createSendCodeView(paramContext);
    this.codeInput.setRightView(this.codeButton);
    this.codeInput.setLineStyle(0, -1);
    this.nextButton = new ActionButton(paramContext, 0, 0, 1);
    this.nextButton.setButtonText("确定");
    this.nextButton.setButtonStyle(true, false);
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(1);
    localLinearLayout.addView(this.phoneInput);
    localLinearLayout.addView(this.codeInput);
    localLinearLayout.addView(this.nextButton);
    return localLinearLayout;
  }
  
  /**
   * A null callback is ignored, and any earlier listener stays in place.
   */
  public void setNextListener(SubmitCodeCallback paramSubmitCodeCallback)
  {
    if (paramSubmitCodeCallback != null) {
      this.nextButton.setButtonClickListener(new NextClickListener(this, paramSubmitCodeCallback));
    }
  }
  
  public void setSendCodeListener(SendCodeCallback paramSendCodeCallback)
  {
    if (paramSendCodeCallback != null) {
      this.codeButton.setOnClickListener(new SendCodeClickListener(this, paramSendCodeCallback));
    }
  }
  
  /**
   * Only COUNTING and RESET change anything. READY and unknown values leave the button as it is.
   */
  public void setState(int paramInt)
  {
    switch (paramInt)
    {
    case 2: 
      // Start the countdown on the send-code button unless it is already running
      if (this.codeButton.isEnabled())
      {
        // Disabling the button blocks taps and also marks the countdown as running, so a second
        // COUNTING call posts no extra tick.
        this.codeButton.setEnabled(false);
        // Shows the current count, then decrements it. From 59 the button reads "59s",
        // CountdownTask reaches "1s" 58 seconds later, and the button resets one second after
        // that.
        this.codeButton.setText(this.remainingSeconds-- + "s");
        this.handler.postDelayed(this.countdownTask, 1000L);
      }
      break;
    case 3: 
      this.codeButton.setText("获取验证码");
      this.codeButton.setEnabled(true);
      // Restores the full count for the next countdown.
      this.remainingSeconds = 59;
      break;
    default: 
      break;
    }
  }
  
  public void setSubmitListener(Activity paramActivity, SubmitCodeCallback paramSubmitCodeCallback)
  {
    if (paramSubmitCodeCallback != null)
    {
      // Action 6 is the Done key.
      this.codeInput.getEditText().setImeOptions(6);
      this.codeInput.getEditText().setOnEditorActionListener(new CodeEditorActionListener(this, paramSubmitCodeCallback));
    }
  }
  
  /**
   * Sets the count before applying the state, so COUNTING starts from paramInt2, while RESET
   * overwrites it with 59.
   */
  public void updateState(int paramInt1, int paramInt2)
  {
    this.remainingSeconds = paramInt2;
    setState(paramInt1);
  }
}
