package com.elvano.sdk.platform.module.upgrade.pages;

import android.widget.TextView;

/**
 * One countdown tick. Each run reposts itself one second later until the count reaches zero, then
 * resets the button.
 */
class CountdownTask
  implements Runnable
{
  final SmsCodeView owner;
  
  CountdownTask(SmsCodeView paramSmsCodeView)
  {
    this.owner = paramSmsCodeView;
  }
  
  @Override
  public void run()
  {
    if (this.owner.remainingSeconds <= 0)
    {
      this.owner.setState(3);
      return;
    }
    TextView localTextView = this.owner.codeButton;
    int i = this.owner.remainingSeconds;
    this.owner.remainingSeconds = (i - 1);
    // Shows the value from before the decrement: a count of 5 displays "5s" and leaves 4.
    localTextView.setText(new StringBuilder(String.valueOf(i)).append("s").toString());
    // Tick again in one second
    this.owner.handler.postDelayed(this.owner.countdownTask, 1000L);
  }
}
