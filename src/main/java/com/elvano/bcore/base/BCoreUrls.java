/*
 * Singleton holding the URL settings. init fills it once from ConfigHandler values, with defaults
 * for missing keys, and the getters read it afterwards. Nothing here fetches a URL; setLastUrl
 * only records and logs the URL reported to it.
 */
package com.elvano.bcore.base;

import com.elvano.bcore.module.config.ConfigHandler;

/**
 * Region and URL settings read from bcore_config.json (is_foreign, url_type, first_url), and the
 * URL that answered last.
 */
public class BCoreUrls {

    /** Non-zero when the network is steered; PlatformModule then names first_url in a toast. */
    public int mUrlType = 0;

    private boolean mForeign = false;
    private String mFirstUrl = "";
    private String mLastUrl = "";

    private BCoreUrls() {
    }

    private static class BCoreUrlsHolder {
        private static final BCoreUrls instance = new BCoreUrls();
    }

    public static BCoreUrls getInstance() {
        return BCoreUrlsHolder.instance;
    }

    /**
     * Reads the settings; BCoreModuleManager calls it once the base config is read.
     */
    public void init() {
        String foreign = ConfigHandler.getInstance().getConfigInfo("is_foreign", "0");
        // Accepts "1" or "true" in any case; anything else, including the default "0", means
        // false.
        mForeign = "1".equals(foreign) || "true".equalsIgnoreCase(foreign);
        // Integer.parseInt throws NumberFormatException when url_type is not a whole number, which
        // ends init here with mFirstUrl unset.
        mUrlType = Integer.parseInt(ConfigHandler.getInstance().getConfigInfo("url_type", "0"));
        mFirstUrl = ConfigHandler.getInstance().getConfigInfo("first_url", "");
    }

    public boolean isForeign() {
        return mForeign;
    }

    public String getFirstUrl() {
        return mFirstUrl;
    }

    public void setLastUrl(String url) {
        BCoreLog.d("last url: " + url);
        mLastUrl = url;
    }
}
