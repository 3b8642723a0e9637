/*
 * One tick of the SmsCodeView resend countdown, which reposts itself each second until the count
 * is spent.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

class CountdownTask
  implements Runnable
{
  final SmsCodeView owner;
  
  CountdownTask(SmsCodeView owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    if (this.owner.remainingSeconds <= 0)
    {
      this.owner.setState(SmsCodeView.STATE_RESET);
      return;
    }
    // Post-decrement shows the count before lowering it: at 1 the button shows "1s", and the next
    // tick resets the view.
    this.owner.codeButton.setText(this.owner.remainingSeconds-- + "s");
    // Tick again in one second
    this.owner.handler.postDelayed(this.owner.countdownTask, 1000L);
  }
}
