/*
 * Tracks the app download for a tt feed ad in the scene 1/2/3 layout. The start and finish reports
 * are sent once each per listener. The finished file is installed from adInfo.downloadPath through
 * InstallHelper.
 */
package com.lannevel.union.sdk.banner;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.install.InstallHelper;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedSelfRenderDownloadListener implements TTAppDownloadListener {
    private final DrawVideoAdImpl outer;
    /**
     * These flags make repeated SDK callbacks report only once.
     */
    private boolean startedReported;
    private boolean finishedReported;

    FeedSelfRenderDownloadListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }
    @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // Only the first progress callback reports a start.
                    if(!startedReported){
                        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                        AdReporter.reportDownloadStart(outer.adInfo);
                        startedReported = true;
                    }

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    // The finish is reported even with no adInfo. Installing needs adInfo for the
                    // path.
                    if(!finishedReported){
                        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                        AdReporter.reportDownloadFinish(outer.adInfo);
                        // Installs from the path stored on adInfo, not from the fileName the SDK
                        // passes in.
                        if(outer.adInfo != null){
                            String path = outer.adInfo.downloadPath;
                            Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) "+path);
                            InstallHelper.install(path,outer.adInfo);
                        }
                       finishedReported = true;
                    }

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }

                @Override
                public void onIdle() {

                }
            }
