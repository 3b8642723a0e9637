package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Moves focus from the account field to the password field.
 */
class NextFocusListener implements TextView.OnEditorActionListener {
    final LoginForm loginForm;

    NextFocusListener(LoginForm loginForm) {
        this.loginForm = loginForm;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 5 is IME_ACTION_NEXT; 0 is what a hardware Enter key reports. Other actions are consumed
        // without moving focus.
        if (5 == i || i == 0) {
            this.loginForm.accountInput.getEditText().clearFocus();
            this.loginForm.passwordInput.getEditText().requestFocus();
        }
        return true;
    }
}
