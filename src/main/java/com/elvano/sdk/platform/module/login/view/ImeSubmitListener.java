/*
 * Submits the real-name form from the keyboard on any action id, passing the name text, selected
 * gender type and ID text to the callback unchecked. bindCallbacks only builds it with a non-null
 * callback; returning false leaves the action unconsumed.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

class ImeSubmitListener implements TextView.OnEditorActionListener {
    final RealNameView realNameView;
    final AuthCallback callback;

    ImeSubmitListener(RealNameView realNameView, AuthCallback authCallback) {
        this.realNameView = realNameView;
        this.callback = authCallback;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.callback.onSubmit(this.realNameView.nameInput.getText(),
                this.realNameView.genderSelector.getSelectedType(),
                this.realNameView.idInput.getText());
        return false;
    }
}
