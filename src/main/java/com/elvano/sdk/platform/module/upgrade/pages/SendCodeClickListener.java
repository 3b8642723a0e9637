/*
 * Click handler for the send-code button of an SmsCodeView. It checks the phone field and, when
 * the number is acceptable, asks the send-code callback to send a code to it.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.View;
import com.elvano.sdk.platform.common.util.KeyboardUtil;
import com.elvano.sdk.platform.common.util.ToastUtils;

class SendCodeClickListener
  implements View.OnClickListener
{
  final SendCodeCallback callback;
  final SmsCodeView owner;
  
  SendCodeClickListener(SmsCodeView owner, SendCodeCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }
  
  @Override
  public void onClick(View view)
  {
    // The checks read the text once from the EditText; the callback receives the InputField's
    // getText.
    String phone = this.owner.phoneInput.getEditText().getText().toString();
    // An empty field gets its own toast before the format check runs.
    if (this.owner.phoneInput.getEditText().length() <= 0)
    {
      ToastUtils.show(this.owner.getContext(), "手机号不能为空");
      return;
    }
    if (!KeyboardUtil.isPhoneNumber(phone))
    {
      ToastUtils.show(this.owner.getContext(), "请输入手机号");
      return;
    }
    // Only a typed text that passes both checks (a valid phone number) reaches the callback.
    if (this.callback != null) {
      this.callback.onSendCode(this.owner.phoneInput.getText());
    }
  }
}
