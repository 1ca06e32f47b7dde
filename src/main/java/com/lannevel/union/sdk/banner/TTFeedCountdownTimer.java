/*
 * Countdown for the tt feed scene-1 layout, started by TTFeedVideoListener. It ticks every 1000 ms
 * and writes the whole seconds left into ttViewHolder's time label.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class TTFeedCountdownTimer extends CountDownTimer {
    private final TTFeedVideoListener parent;
    TTFeedCountdownTimer(TTFeedVideoListener parent, long millisInFuture) {
        super(millisInFuture, 1000);
        this.parent = parent;
    }
    @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // remainingTime takes the time left at each tick. A tick with
                                    // 4200 ms left shows "4s". Label errors are swallowed.
                                    parent.outer.remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        parent.outer.ttViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        parent.outer.ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

    @Override
                            public void onFinish() {
                            }
}
