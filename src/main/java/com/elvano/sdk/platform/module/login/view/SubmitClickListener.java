/*
 * Click handler set by RealNameView.setSubmitCallback. It sends the name text, selected gender
 * type and ID text to AuthCallback.onSubmit with no validation; a null callback fails only when
 * clicked.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final RealNameView realNameView;
    final AuthCallback callback;

    SubmitClickListener(RealNameView realNameView, AuthCallback authCallback) {
        this.realNameView = realNameView;
        this.callback = authCallback;
    }

    @Override
    public void onClick(View view) {
        this.callback.onSubmit(this.realNameView.nameInput.getText(),
                this.realNameView.genderSelector.getSelectedType(),
                this.realNameView.idInput.getText());
    }
}
