/*
 * Submits the login form from the keyboard for any action id. It passes the account text, password
 * text and the extra input's value and key to the form's listener, but only when a listener is set
 * and isFormValid passes. Returning false leaves the action unconsumed.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

class ImeLoginListener implements TextView.OnEditorActionListener {
    final LoginForm loginForm;

    ImeLoginListener(LoginForm loginForm) {
        this.loginForm = loginForm;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (this.loginForm.listener != null && this.loginForm.isFormValid()) {
            this.loginForm.listener.onLogin(
                    this.loginForm.accountInput.getText(),
                    this.loginForm.passwordInput.getText(),
                    this.loginForm.extraInput.getValue(),
                    this.loginForm.extraInput.getKey());
        }
        return false;
    }
}
