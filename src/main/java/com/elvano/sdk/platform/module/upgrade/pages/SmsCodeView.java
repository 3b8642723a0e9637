/*
 * Builds the new-phone verification page on BaseAuthView: a +86 phone field, a numeric code field
 * with a send-code button on its right, and a confirm button. The send-code button doubles as a
 * countdown. setState(STATE_COUNTING) disables it and starts CountdownTask on the handler, which
 * shows the remaining seconds once a second until it calls setState(STATE_RESET). That call
 * restores the label and the count of 59. Listener classes in this package read the
 * package-private fields directly to validate input and pass it on to the caller's callbacks.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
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

public class SmsCodeView
  extends BaseAuthView
{
  /**
   * Only COUNTING and RESET change anything in setState; READY falls through to the default
   * branch.
   */
  public static final int STATE_COUNTING = 2;
  public static final int STATE_READY = 1;
  public static final int STATE_RESET = 3;
  InputField codeInput;
  TextView codeButton;
  Handler handler;
  /**
   * The starting count, restored on every reset; with the post-decrement ticks the button shows
   * 59s down to 1s.
   */
  private final int countdownSeconds = 59;
  Runnable countdownTask;
  private ActionButton nextButton;
  InputField phoneInput;
  /**
   * Shared with CountdownTask, which lowers it on each tick.
   */
  int remainingSeconds;
  
  public SmsCodeView(Context context)
  {
    super(context);
    this.remainingSeconds = countdownSeconds;
    this.countdownTask = new CountdownTask(this);
    // A Handler built with no arguments posts to the looper of the constructing thread, so each
    // tick runs on that thread.
    this.handler = new Handler();
  }
  
  private TextView createSendCodeView(Context context)
  {
    TextView textView = new TextView(context);
    textView.setText("获取验证码");
    textView.setTextColor(Color.WHITE);
    textView.setGravity(Gravity.CENTER);
    RoundedDrawable disabledDrawable = new RoundedDrawable(context, Color.GRAY, scale(45));
    RoundedDrawable normalDrawable = new RoundedDrawable(context, ColorValues.COLOR_E0433A, scale(45));
    // The selector receives four rounded drawables, all with corner scale(45): gray, COLOR_E0433A
    // twice, and COLOR_ED610F.
    textView.setBackgroundDrawable(DrawableLoader.createSelector(disabledDrawable, normalDrawable, normalDrawable, new RoundedDrawable(context, ColorValues.COLOR_ED610F, scale(45))));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scale(150), scale(90));
    // The send-code button is pinned to the right edge of its parent.
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
    int padding = scale(10);
    textView.setPadding(padding, 0, padding, 0);
    textView.setLayoutParams(layoutParams);
    return textView;
  }
  
  @Override
  public View createContentView(Context context, String... args)
  {
    // PhoneInputView does not call setBackEnabled; this page turns it on.
    setBackEnabled(true);
    this.phoneInput = new InputField(context, 0, 1);
    this.phoneInput.setPrefix(context, "+86  ");
    this.phoneInput.initInput(context);
    this.phoneInput.setHint("请输入新手机号码");
    this.phoneInput.setSingleLine(true);
    this.codeInput = new InputField(context, 0, 1);
    this.codeInput.setHint("请输入验证码");
    // A numeric keypad comes up for the code.
    this.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    this.codeInput.setIcon(context, "yzsdk_icon/sms");
    this.codeButton = createSendCodeView(context);
    this.codeInput.setRightView(this.codeButton);
    this.codeInput.setLineStyle(0, -1);
    this.nextButton = new ActionButton(context, 0, 0, 1);
    this.nextButton.setButtonText("确定");
    this.nextButton.setButtonStyle(true, false);
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(this.phoneInput);
    layout.addView(this.codeInput);
    layout.addView(this.nextButton);
    return layout;
  }
  
  /**
   * A null callback is ignored, and any earlier listener stays in place.
   */
  public void setNextListener(SubmitCodeCallback callback)
  {
    if (callback != null) {
      this.nextButton.setButtonClickListener(new NextClickListener(this, callback));
    }
  }
  
  public void setSendCodeListener(SendCodeCallback callback)
  {
    if (callback != null) {
      this.codeButton.setOnClickListener(new SendCodeClickListener(this, callback));
    }
  }
  
  public void setState(int state)
  {
    switch (state)
    {
    case STATE_COUNTING: 
      // Start the countdown on the send-code button unless it is already running
      if (this.codeButton.isEnabled())
      {
        this.codeButton.setEnabled(false);
        // The first second is shown at once: with the count at 59 the button reads 59s, and 58 is
        // left for the first tick one second later.
        this.codeButton.setText(this.remainingSeconds-- + "s");
        this.handler.postDelayed(this.countdownTask, 1000L);
      }
      break;
    // CountdownTask calls this when the count runs out. Setting 59 here means the next COUNTING
    // starts from the full count.
    case STATE_RESET: 
      this.codeButton.setText("获取验证码");
      this.codeButton.setEnabled(true);
      this.remainingSeconds = countdownSeconds;
      break;
    default: 
      break;
    }
  }
  
  /**
   * The listener is attached only for a non-null callback, and it is fired by the keyboard's Done
   * action.
   */
  public void setSubmitListener(Activity activity, SubmitCodeCallback callback)
  {
    if (callback != null)
    {
      this.codeInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
      this.codeInput.getEditText().setOnEditorActionListener(new CodeEditorActionListener(this, callback));
    }
  }
  
  /**
   * Sets the count before applying the state, so COUNTING starts from seconds, while RESET
   * overwrites it with 59.
   */
  public void updateState(int state, int seconds)
  {
    this.remainingSeconds = seconds;
    setState(state);
  }
}
