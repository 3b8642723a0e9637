/*
 * Moves focus on from the real-name name field; bindCallbacks attaches it after setting
 * IME_ACTION_NEXT on that field. IME_NULL is also accepted, which covers a hardware Enter key.
 * Returning true consumes every action, so any other action id is swallowed with no effect.
 */
package com.elvano.sdk.platform.module.login.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class NameNextListener implements TextView.OnEditorActionListener {
    final RealNameView realNameView;

    NameNextListener(RealNameView realNameView) {
        this.realNameView = realNameView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Move focus from the name field to the ID field on "next"
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
            this.realNameView.nameInput.getEditText().clearFocus();
            this.realNameView.idInput.getEditText().requestFocus();
        }
        return true;
    }
}
