/*
 * Posted 3 s after the detail animation starts; it makes the template action button visible.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class ShowButtonRunnable implements Runnable {
    private final DetailAnimatorListener parent;
    ShowButtonRunnable(DetailAnimatorListener parent) {
        this.parent = parent;
    }
    @Override
                            public void run() {
                                if (parent.outer.viewHolder == null) {
                                    return;
                                }
                                parent.outer.viewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }
