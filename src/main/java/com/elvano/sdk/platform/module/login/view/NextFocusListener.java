/*
 * Moves focus from the login form's account field to its password field when the keyboard reports
 * next or IME_NULL. The account field's focus is cleared before the password field requests it,
 * handing focus over explicitly.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NextFocusListener implements TextView.OnEditorActionListener {
    final LoginForm loginForm;

    NextFocusListener(LoginForm loginForm) {
        this.loginForm = loginForm;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_NULL is what a hardware Enter key reports. Other actions are consumed without moving
        // focus.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
            this.loginForm.accountInput.getEditText().clearFocus();
            this.loginForm.passwordInput.getEditText().requestFocus();
        }
        return true;
    }
}
