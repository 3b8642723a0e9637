/*
 * Keeps one process-wide holder, created eagerly, for the game config and the WeChat and QQ
 * provider entries. Screens read it through getInstance. Each setter replaces its slot, and
 * nothing clears or checks a slot, so readers must handle null until the caller has set it.
 */
package com.elvano.sdk.platform.config;

import com.elvano.sdk.platform.module.base.response.InitConfig;

/**
 * Holds the configuration the screens read: the game config and the WeChat and QQ login entries.
 * The caller fills it; anything not set is null.
 */
public class ConfigManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();
    private GameConfig gameConfig;
    private InitConfig wechatConfig;
    private InitConfig qqConfig;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public InitConfig getWechatConfig() {
        return wechatConfig;
    }

    public void setWechatConfig(InitConfig wechatConfig) {
        this.wechatConfig = wechatConfig;
    }

    public InitConfig getQqConfig() {
        return qqConfig;
    }

    public void setQqConfig(InitConfig qqConfig) {
        this.qqConfig = qqConfig;
    }
}
