/*
 * Handles a keyboard action that ends password entry on the login form: it either moves focus on
 * to the extra input or hides the keyboard and submits.
 */
package com.elvano.sdk.platform.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.KeyboardUtil;

class KeyboardDoneListener implements TextView.OnEditorActionListener {
    final LoginForm loginForm;
    final Context context;

    KeyboardDoneListener(LoginForm loginForm, Context context) {
        this.loginForm = loginForm;
        this.context = context;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Jump to the extra field when it is shown, otherwise submit the form
        if (this.loginForm.extraInput.isShown()) {
            // isShown also checks ancestors, so the extra field counts as shown only if it and
            // every parent are visible.
            this.loginForm.passwordInput.getEditText().clearFocus();
            this.loginForm.extraInput.getEditText().requestFocus();
        } else {
            // hideKeyboard takes an Activity; with any other Context the keyboard stays open, but
            // validation and submission still run.
            if (this.context instanceof Activity) {
                KeyboardUtil.hideKeyboard((Activity) this.context);
            }
            if (this.loginForm.listener != null && this.loginForm.isFormValid()) {
                this.loginForm.listener.onLogin(
                        this.loginForm.accountInput.getText(),
                        this.loginForm.passwordInput.getText(),
                        this.loginForm.extraInput.getValue(),
                        this.loginForm.extraInput.getKey());
            }
        }
        // Always true, so the action is consumed in both branches and the editor performs no
        // default handling of its own.
        return true;
    }
}
