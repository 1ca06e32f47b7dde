/*
 * Forwards ks draw-ad callbacks to the wrapped ad's interaction and video listeners and to
 * AdReporter. In scene 1 it also manages the shared static countdown across start, pause and
 * resume, using KsCountdownTimer for a fresh start and KsResumeCountdownTimer for a restart from
 * remainingTime.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;

final class KsAdInteractionListener implements KsDrawAd.AdInteractionListener {
    final DrawVideoAdImpl outer;
    KsAdInteractionListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }
    @Override
            public void onAdShow() {
                if (outer.interactionListener != null) {
                    // The caller gets a null view and type 0. Then show and impression are
                    // reported, and the next ad is preloaded for the same slot.
                    outer.interactionListener.onAdShow(null, 0);
                }
                AdReporter.reportShow(outer.adInfo);
                AdReporter.reportImpression(outer.adInfo);
                UnionAdManager.getInstance().preloadDrawAdWf(outer.adSlot);

            }

    @Override
            public void onAdClicked() {
                if (outer.interactionListener != null) {
                    outer.interactionListener.onAdClick(null, 0);
                }
                AdReporter.reportClick(outer.adInfo);
            }

    @Override
            public void onVideoPlayStart() {

                // Recorded so that pause can report the milliseconds played.
                outer.playStartTime = System.currentTimeMillis();
                if (outer.videoListener != null) {
                    outer.videoListener.onVideoAdStartPlay();
                }
                BLogger.d("UAD_LOG", "onVideoPlayStart");

                //广告倒计时逻辑
                if (outer.scene == 1 && outer.adInfo != null && outer.adInfo.videoDuration > 0) {
                    // Any running countdown, even one from another ad instance, is cancelled
                    // before a new one starts from the full duration.
                    if (DrawVideoAdImpl.countDownTimer != null) {
                        DrawVideoAdImpl.countDownTimer.cancel();
                        DrawVideoAdImpl.countDownTimer = null;
                    }

                    outer.remainingTime = (long) outer.adInfo.videoDuration;
                    DrawVideoAdImpl.countDownTimer = new KsCountdownTimer(this,outer.remainingTime);
                    DrawVideoAdImpl.countDownTimer.start();
                }

            }

    @Override
            public void onVideoPlayPause() {
                BLogger.d("UAD_LOG", "onVideoPlayPause");
                // Reports the milliseconds since start, then clears the start time.
                AdReporter.reportPlayDuration(outer.adInfo, System.currentTimeMillis() - outer.playStartTime);
                outer.playStartTime = 0;
                if (outer.videoListener != null) {
                    outer.videoListener.onVideoAdPaused();
                }
                // The timer is cancelled but not cleared; resume replaces it.
                if (DrawVideoAdImpl.countDownTimer != null) {
                    DrawVideoAdImpl.countDownTimer.cancel();
                }
            }

    @Override
            public void onVideoPlayResume() {
                BLogger.d("UAD_LOG", "onVideoPlayResume");
                // A resume starts a new play segment.
                outer.playStartTime = System.currentTimeMillis();
                if (outer.videoListener != null) {
                    outer.videoListener.onVideoAdContinuePlay();
                }

                // Resume restarts the countdown only in scene 1 and only while time remains. For
                // example, a pause after 6 ticks of a 15000 ms countdown (the first comes at once)
                // resumes at 10000.
                if (outer.scene == 1 && outer.adInfo != null && outer.remainingTime > 0) {
                    if (DrawVideoAdImpl.countDownTimer != null) {
                        DrawVideoAdImpl.countDownTimer.cancel();
                        DrawVideoAdImpl.countDownTimer = null;
                    }


                    DrawVideoAdImpl.countDownTimer = new KsResumeCountdownTimer(this,outer.remainingTime);
                    DrawVideoAdImpl.countDownTimer.start();
                }
            }

    @Override
            public void onVideoPlayEnd() {
                // Reports completion. The label keeps whatever its last tick wrote.
                AdReporter.reportVideoComplete(outer.adInfo);
                if (outer.videoListener != null) {
                    outer.videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoPlayError() {
                if (outer.videoListener != null) {
                    // This callback carries no error detail, so fixed codes are forwarded and
                    // reported under source "ks".
                    outer.videoListener.onVideoError(403, 403);
                }
                AdReporter.reportError(outer.adInfo.unitId, "ks", 60009, 403 + ":" + 403);
            }
}
