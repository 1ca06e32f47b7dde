/*
 * Finishes the close gesture on the template detail card: once the card has slid off to -1000, the
 * detail block slides back into place.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;

final class CloseAnimatorListener implements Animator.AnimatorListener {
    private final CloseClickListener parent;
    CloseAnimatorListener(CloseClickListener parent) {
        this.parent = parent;
    }
    @Override
                        public void onAnimationStart(Animator animation) {

                        }

    @Override
                        public void onAnimationEnd(Animator animation) {
                            // Nothing happens once the ad is released. Otherwise it checks that the
                            // card really reached -1000 before moving ll_ad_detail back to 0 over
                            // 300 ms, so a card re-shown meanwhile keeps the block where it is.
                            if (parent.outer.viewHolder == null) {
                                return;
                            }
                            if (parent.outer.viewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                parent.outer.viewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                            }
                        }

    @Override
                        public void onAnimationCancel(Animator animation) {

                        }

    @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }
