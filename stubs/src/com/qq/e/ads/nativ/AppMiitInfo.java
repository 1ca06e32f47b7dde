/*
 * Stand-in for the gdt ad SDK's app information of an app ad.
 */
package com.qq.e.ads.nativ;

public class AppMiitInfo {
    private final String appName;

    public AppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
