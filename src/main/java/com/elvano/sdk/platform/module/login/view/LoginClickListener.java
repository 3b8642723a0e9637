/*
 * Submits the login form on click. The account and password text plus the extra input's value and
 * key go to the form's listener only when the extra input is ready, a listener is set and
 * isFormValid passes. These checks run in that order and stop at the first false.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginForm loginForm;

    LoginClickListener(LoginForm loginForm) {
        this.loginForm = loginForm;
    }

    @Override
    public void onClick(View view) {
        if (this.loginForm.extraInput.isReady()
                && this.loginForm.listener != null
                && this.loginForm.isFormValid()) {
            this.loginForm.listener.onLogin(
                    this.loginForm.accountInput.getText(),
                    this.loginForm.passwordInput.getText(),
                    this.loginForm.extraInput.getValue(),
                    this.loginForm.extraInput.getKey());
        }
    }
}
