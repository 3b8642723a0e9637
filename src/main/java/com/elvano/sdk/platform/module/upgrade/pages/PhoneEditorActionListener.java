package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the number from the Done key once validatePhone accepts it; otherwise validatePhone
 * shows the toast.
 */
class PhoneEditorActionListener
  implements TextView.OnEditorActionListener
{
  final PhoneSubmitCallback callback;
  final PhoneInputView owner;
  
  PhoneEditorActionListener(PhoneInputView paramPhoneInputView, PhoneSubmitCallback paramPhoneSubmitCallback)
  {
    this.owner = paramPhoneInputView;
    this.callback = paramPhoneSubmitCallback;
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    String str = this.owner.phoneInput.getText();
    if (this.owner.validatePhone(str)) {
      this.callback.onPhoneSubmit(str);
    }
    // False leaves the action unconsumed, so the editor's default handling still runs.
    return false;
  }
}
