/*
 * Countdown started by KsAdInteractionListener on resume, from the remainingTime left over when it
 * paused. It ticks every 1000 ms and shows whole seconds on the ks holder's label.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class KsResumeCountdownTimer extends CountDownTimer {
    private final KsAdInteractionListener parent;
    KsResumeCountdownTimer(KsAdInteractionListener parent, long millisInFuture) {
        super(millisInFuture, 1000);
        this.parent = parent;
    }
    @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // Keeps remainingTime at the time left so a further pause and
                                    // resume continues from where this one stops. Label errors are
                                    // swallowed.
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
