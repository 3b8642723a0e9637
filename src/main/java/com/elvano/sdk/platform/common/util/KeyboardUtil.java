/*
 * Static helpers: one hides the soft keyboard, and the others check account form input against
 * regular expressions. Each check returns false for null, and String.matches requires the whole
 * text to fit the pattern.
 */
package com.elvano.sdk.platform.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and the input rules of the account forms.
 */
public class KeyboardUtil {
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token is used, so the keyboard can
            // still be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        // "13800000000" passes; "+8613800000000" and a ten-digit number fail.
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * Digits only (at least one).
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * Lower-case letters and digits, starting with a letter.
     */
    public static boolean isValidAccount(String text) {
        // "ab12" passes; "1ab", "Ab" and "" fail.
        return text != null && text.matches("[a-z][a-z0-9]*");
    }
}
