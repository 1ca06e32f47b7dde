/*
 * Countdown started by KsAdInteractionListener when scene-1 playback begins. It ticks every 1000
 * ms and writes the whole seconds left into the ks holder's time label.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class KsCountdownTimer extends CountDownTimer {
    private final KsAdInteractionListener parent;
    KsCountdownTimer(KsAdInteractionListener parent, long millisInFuture) {
        super(millisInFuture, 1000);
        this.parent = parent;
    }
    @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // remainingTime takes the time left at each tick, which is
                                    // what a resume restarts from. Any label error is swallowed so
                                    // the tick still logs.
                                    parent.outer.remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        parent.outer.ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        parent.outer.ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

    @Override
                            public void onFinish() {
                            }
}
