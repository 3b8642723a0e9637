/*
 * Carries game settings for the screens. It holds just the third-party login switch, which is
 * false until set.
 */
package com.elvano.sdk.platform.config;

/**
 * The game's settings the screens read; the caller fills it.
 */
public class GameConfig {
    private boolean thirdLogin;

    /**
     * Whether the login screen offers third-party login (WeChat, QQ).
     */
    public boolean isThirdLogin() {
        return thirdLogin;
    }

    public void setThirdLogin(boolean thirdLogin) {
        this.thirdLogin = thirdLogin;
    }
}
