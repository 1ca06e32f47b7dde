/*
 * Video listener for the tt feed scene 1/2/3 layout. It forwards SDK video events to the wrapped
 * ad's video listener and reports segment durations, errors and completion. In scene 1 it starts
 * the shared countdown with TTFeedCountdownTimer.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.report.AdReporter;

final class TTFeedVideoListener implements TTFeedAd.VideoAdListener {
    final DrawVideoAdImpl outer;
    TTFeedVideoListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }
    @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                // Recorded so the pause handler can report the milliseconds played.
                outer.playStartTime = System.currentTimeMillis();
                if (outer.videoListener != null) {
                    outer.videoListener.onVideoAdStartPlay();
                }
                //广告倒计时逻辑
                if (outer.scene == 1 && outer.adInfo != null && outer.adInfo.videoDuration > 0) {
                    // Cancels the shared static timer, even one from another instance, before
                    // starting the new one.
                    if (DrawVideoAdImpl.countDownTimer != null) {
                        DrawVideoAdImpl.countDownTimer.cancel();
                        DrawVideoAdImpl.countDownTimer = null;
                    }

                    // A fresh countdown always starts from the full duration, treated as
                    // milliseconds.
                    outer.remainingTime = (long) outer.adInfo.videoDuration;
                    DrawVideoAdImpl.countDownTimer = new TTFeedCountdownTimer(this,outer.remainingTime);
                    DrawVideoAdImpl.countDownTimer.start();
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                // Reports the played milliseconds, then clears the start time.
                AdReporter.reportPlayDuration(outer.adInfo, System.currentTimeMillis() - outer.playStartTime);
                outer.playStartTime = 0;
                if (outer.videoListener != null) {
                    outer.videoListener.onVideoAdPaused();
                }
                // The countdown is cancelled but not cleared.
                if (DrawVideoAdImpl.countDownTimer != null) {
                    DrawVideoAdImpl.countDownTimer.cancel();

                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                // A resume starts a new play segment. Like the ks and gdt paths, this handler
                // restarts the countdown from remainingTime.
                outer.playStartTime = System.currentTimeMillis();
                if (outer.videoListener != null) {
                    outer.videoListener.onVideoAdContinuePlay();
                }
                if (outer.scene == 1 && outer.adInfo != null && outer.remainingTime > 0) {
                    if (DrawVideoAdImpl.countDownTimer != null) {
                        DrawVideoAdImpl.countDownTimer.cancel();
                        DrawVideoAdImpl.countDownTimer = null;
                    }
                    DrawVideoAdImpl.countDownTimer = new TTFeedCountdownTimer(this,outer.remainingTime);
                    DrawVideoAdImpl.countDownTimer.start();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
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
                // Reported with source "tt" and a "code:extra" detail. adInfo must be non-null.
                AdReporter.reportError(outer.adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                AdReporter.reportVideoComplete(outer.adInfo);
                if (outer.videoListener != null) {
                    outer.videoListener.onVideoAdComplete();
                }
            }
        }
