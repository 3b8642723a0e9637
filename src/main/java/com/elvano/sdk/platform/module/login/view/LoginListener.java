package com.elvano.sdk.platform.module.login.view;

/**
 * Receives the login form's submission.
 */
public interface LoginListener {
    /**
     * @param extraValue what was typed in the extra field ("" when it is hidden)
     * @param extraKey   the key the extra field was given ("" when it is hidden)
     */
    void onLogin(String account, String password, String extraValue, String extraKey);
}
