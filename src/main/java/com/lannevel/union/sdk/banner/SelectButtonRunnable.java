/*
 * Posted 5 s after the detail animation starts; it switches the template action button to its
 * selected state.
 */
package com.lannevel.union.sdk.banner;

final class SelectButtonRunnable implements Runnable {
    private final DetailAnimatorListener parent;
    SelectButtonRunnable(DetailAnimatorListener parent) {
        this.parent = parent;
    }
    @Override
                            public void run() {
                                if (parent.outer.viewHolder == null) {
                                    return;
                                }
                                parent.outer.viewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }
