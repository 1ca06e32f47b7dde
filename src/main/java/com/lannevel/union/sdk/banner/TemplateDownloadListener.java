/*
 * Tracks the app download for a tt template (express) ad. The start and finish reports are sent
 * once each, however often the SDK repeats its callbacks. On finish, it installs the file from
 * adInfo.downloadPath through InstallHelper.
 */
package com.lannevel.union.sdk.banner;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.install.InstallHelper;
import com.lannevel.union.sdk.report.AdReporter;

final class TemplateDownloadListener implements TTAppDownloadListener {
    /**
     * Per-listener flags. A new listener instance would report again.
     */
    private boolean startedReported;
    private boolean finishedReported;
    private final DrawVideoAdImpl outer;
    TemplateDownloadListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }
    @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // onDownloadActive fires repeatedly with progress, so only the first call
                    // reports a start.
                    if(!startedReported){
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                        AdReporter.reportDownloadStart(outer.adInfo);
                        startedReported = true;
                    }

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    // Failure is only logged. No report is sent, and the finish flag stays clear.
                    Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    // The finish is reported before the null check, so it is sent even without
                    // adInfo. Installing needs adInfo for the path.
                    if(!finishedReported){
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                        AdReporter.reportDownloadFinish(outer.adInfo);
                        if(outer.adInfo != null){
                            String path = outer.adInfo.downloadPath;
                            Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) "+path);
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
