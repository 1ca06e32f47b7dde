/*
 * Video listener for the tt feed template layout (scene 0). It forwards every SDK video event to
 * the wrapped ad's video listener and reports segment durations, errors and completion. This
 * variant starts no countdown.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.report.AdReporter;

final class TTFeedVideoListener2 implements TTFeedAd.VideoAdListener {
    private final DrawVideoAdImpl outer;
    TTFeedVideoListener2(DrawVideoAdImpl outer) {
        this.outer = outer;
    }
    @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    // Start time for the duration report sent on pause.
                    outer.playStartTime = System.currentTimeMillis();
                    if (outer.videoListener != null) {
                        outer.videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    // The segment length in milliseconds is reported, then the start time is reset
                    // to 0.
                    AdReporter.reportPlayDuration(outer.adInfo, System.currentTimeMillis() - outer.playStartTime);
                    outer.playStartTime = 0;
                    if (outer.videoListener != null) {
                        outer.videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    // A resume starts a new play segment.
                    outer.playStartTime = System.currentTimeMillis();
                    if (outer.videoListener != null) {
                        outer.videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    // Progress values pass through unchanged, and the template's bar shows them.
                    if (outer.viewHolder != null) {
                        outer.viewHolder.pb_ad.setProgress((int) current);
                    }
                    if (outer.videoListener != null) {
                        outer.videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    if (outer.videoListener != null) {
                        outer.videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (outer.videoListener != null) {
                        outer.videoListener.onVideoError(errorCode, extraCode);
                    }
                    // Reported with source "tt" and a "code:extra" detail. adInfo must be
                    // non-null.
                    AdReporter.reportError(outer.adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    // Completion is reported before the listener is told.
                    AdReporter.reportVideoComplete(outer.adInfo);
                    if (outer.videoListener != null) {
                        outer.videoListener.onVideoAdComplete();
                    }
                }
            }
