/*
 * Drives the template detail sequence after render starts the entrance animation. The action
 * button appears after 3 s and turns selected after 5 s. When the animation ends, the detail card
 * becomes visible and slides in.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

final class DetailAnimatorListener implements Animator.AnimatorListener {
    final DrawVideoAdImpl outer;
    DetailAnimatorListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }
    @Override
                    public void onAnimationStart(Animator animation) {
                        // Both delays count from the animation start, not from each other. Each
                        // does nothing once release has dropped the view holder.
                        new Handler().postDelayed(new ShowButtonRunnable(this), 3000);
                        new Handler().postDelayed(new SelectButtonRunnable(this), 5000);
                    }

    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The card was parked at -1000 by render. It now becomes visible and
                        // slides to 0 over 300 ms.
                        outer.viewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        outer.viewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }
