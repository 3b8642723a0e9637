/*
 * Submits the phone field of a PhoneInputView when its keyboard action fires, but only once the
 * number passes the view's validation.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.KeyEvent;
import android.widget.TextView;

class PhoneEditorActionListener
  implements TextView.OnEditorActionListener
{
  final PhoneSubmitCallback callback;
  final PhoneInputView owner;
  
  PhoneEditorActionListener(PhoneInputView owner, PhoneSubmitCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }
  
  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
  {
    String phone = this.owner.phoneInput.getText();
    // On failure validatePhone has already shown a toast and sent a report, so nothing more
    // happens here.
    if (this.owner.validatePhone(phone)) {
      this.callback.onPhoneSubmit(phone);
    }
    return false;
  }
}
