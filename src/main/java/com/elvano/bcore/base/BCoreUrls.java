package com.elvano.bcore.base;

import com.elvano.bcore.module.config.ConfigHandler;

/**
 * Region and URL settings read from bcore_config.json (is_foreign, url_type, first_url), and the
 * URL that answered last.
 */
public class BCoreUrls {

    /** 0: the normal URLs; any other value: the network is steered, first_url is tried first. */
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
        mForeign = "1".equals(foreign) || "true".equalsIgnoreCase(foreign);
        try {
            mUrlType = Integer.parseInt(ConfigHandler.getInstance().getConfigInfo("url_type", "0").trim());
        } catch (NumberFormatException e) {
            BCoreLog.w("url_type is not a number, 0 used");
            mUrlType = 0;
        }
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
