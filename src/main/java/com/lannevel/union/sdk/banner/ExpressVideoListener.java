/*
 * Relays tt template (express) video callbacks to the wrapped ad's video listener. It reports
 * completion, errors and the duration of each play segment to AdReporter. Unlike the feed
 * listeners it runs no countdown.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.report.AdReporter;

final class ExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {

    private final DrawVideoAdImpl outer;

    ExpressVideoListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onVideoAdStartPlay() {
        // Recorded so that onVideoAdPaused can report the milliseconds played.
        outer.playStartTime = System.currentTimeMillis();
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onVideoAdComplete() {
        AdReporter.reportVideoComplete(outer.adInfo);
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extra) {
        if (outer.videoListener != null) {
            outer.videoListener.onVideoError(errorCode, extra);
        }
        // Reported with source "tt" and a "code:extra" detail. adInfo must be non-null.
        AdReporter.reportError(outer.adInfo.unitId, "tt", 60009, errorCode + ":" + extra);
    }

    @Override
    public void onVideoLoad() {
        if (outer.videoListener != null) {
            outer.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (outer.videoListener != null) {
            outer.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdPaused() {
        // The played milliseconds since the last start are reported, and then the start time is
        // cleared.
        AdReporter.reportPlayDuration(outer.adInfo, System.currentTimeMillis() - outer.playStartTime);
        outer.playStartTime = 0;
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        // A resume starts a new play segment.
        outer.playStartTime = System.currentTimeMillis();
        if (outer.videoListener != null) {
            outer.videoListener.onVideoAdContinuePlay();
        }
    }
}
