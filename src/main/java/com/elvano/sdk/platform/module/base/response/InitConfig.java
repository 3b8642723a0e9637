/*
 * Holds one provider entry's string as given to the constructor. It has no setter, so the value is
 * fixed after creation.
 */
package com.elvano.sdk.platform.module.base.response;

/**
 * One provider entry of the init config (e.g. the WeChat or QQ login app id); the caller fills it.
 */
public class InitConfig {
    private String value;

    public InitConfig(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
