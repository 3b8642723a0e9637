/*
 * Click handler for the confirm button of an SmsCodeView. It applies the same empty-code toast
 * check as the editor action before calling the submit callback.
 */
package com.elvano.sdk.platform.module.upgrade.pages;

import android.view.View;
import com.elvano.sdk.platform.common.util.ToastUtils;

class NextClickListener
  implements View.OnClickListener
{
  final SubmitCodeCallback callback;
  final SmsCodeView owner;
  
  NextClickListener(SmsCodeView owner, SubmitCodeCallback callback)
  {
    this.owner = owner;
    this.callback = callback;
  }
  
  @Override
  public void onClick(View view)
  {
    // The emptiness check reads the raw EditText, while the submitted value comes from the
    // InputField's getText.
    if (this.owner.codeInput.getEditText().length() <= 0)
    {
      ToastUtils.show(this.owner.getContext(), "请输入验证码");
      return;
    }
    if (this.callback != null) {
      this.callback.onCodeSubmit(this.owner.codeInput.getText());
    }
  }
}
