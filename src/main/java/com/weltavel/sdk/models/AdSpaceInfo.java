/*
 * A mutable holder pairing an app key with an ad space key; both stay null until set.
 */
package com.weltavel.sdk.models;

public class AdSpaceInfo {

    private String appkey;
    private String adSpaceKey;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAdSpaceKey() {
        return adSpaceKey;
    }

    public void setAdSpaceKey(String adSpaceKey) {
        this.adSpaceKey = adSpaceKey;
    }
}
