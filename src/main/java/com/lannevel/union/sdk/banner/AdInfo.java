/*
 * Report and display data for one loaded ad, filled in by whoever loaded it. videoDuration and
 * validTime are milliseconds.
 */
package com.lannevel.union.sdk.banner;

public class AdInfo {
    public String adId;
    public String title;
    public double videoDuration;
    public String cpm;
    public int proType;
    public String wfSort;
    public long validTime;
    public String originSource;
    public String unitId;
    public String appName;
    public String iconUrl;
    public String downloadPath;
}
