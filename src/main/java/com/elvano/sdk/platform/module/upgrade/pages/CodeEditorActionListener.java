/*
 * Handles the keyboard's editor action on the code field of an SmsCodeView: an empty field shows a
 * toast and stops, and any other text is handed to the submit callback as the field's text.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.KeyEvent;
import android.widget.TextView;
import com.elvano.sdk.platform.common.util.ToastUtils;

class CodeEditorActionListener
  implements TextView.OnEditorActionListener
{
  final SubmitCodeCallback callback;
  final SmsCodeView owner;
  
  CodeEditorActionListener(SmsCodeView owner, SubmitCodeCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }
  
  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
  {
    if (this.owner.codeInput.getEditText().length() <= 0)
    {
      ToastUtils.show(this.owner.getContext(), "请输入验证码");
      return false;
    }
    if (this.callback != null) {
      this.callback.onCodeSubmit(this.owner.codeInput.getText());
    }
    // Returning false leaves the action unconsumed, so the TextView's default handling for it
    // still runs.
    return false;
  }
}
