/*
 * Extends the underlined InputField with visibility-aware accessors, so a hidden field reads as
 * empty and counts as ready. It adds no clear button.
 */
package com.elvano.sdk.platform.module.login.view;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.sdk.platform.common.view.InputField;

/**
 * The login form's extra field (e.g. a verification code), hidden until the caller shows it. The
 * value typed in it belongs to a key the caller sets (e.g. the id of the code that was sent); while
 * the field is shown without a key it is not ready, and the login button does nothing.
 */
public class ExtraInputField extends InputField {
    private String key;

    ExtraInputField(Context context, int topMargin) {
        super(context, topMargin, 1);
        setVisibility(GONE);
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * True when hidden, or when shown with a non-empty key. Shown with a null or empty key gives
     * false.
     */
    boolean isReady() {
        return getVisibility() != VISIBLE || !TextUtils.isEmpty(key);
    }

    String getKey() {
        // Never returns null: "" when hidden or when no key is set.
        return getVisibility() == VISIBLE && key != null ? key : "";
    }

    String getValue() {
        // A hidden field yields "" even if text was typed before it was hidden.
        return getVisibility() == VISIBLE ? getText() : "";
    }
}
