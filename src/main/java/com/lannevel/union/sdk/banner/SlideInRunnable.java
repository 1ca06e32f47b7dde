/*
 * Slides a hidden info container into view. run waits a further 500 ms, then shows the container
 * and moves it up from one full height below its place over 400 ms. The callers post it 3000 ms
 * after exposure, so the container appears about 3.5 s in.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class SlideInRunnable implements Runnable {
    private final RelativeLayout layout;
    DrawVideoAdImpl impl;
    SlideInRunnable(DrawVideoAdImpl impl,RelativeLayout layout) {
        this.impl = impl;
        this.layout = layout;
    }
    @Override
        public void run() {
            // 执行 UI 更新操作
            if (layout != null) {
                // The Y offset runs from 1.0 to 0 relative to the view's own height, so it starts
                // just below and ends in place, with no horizontal move.
                final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0);
                animation.setDuration(400);
                // The container is made visible in the same step the animation starts, so it is
                // never seen at its final spot before sliding.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.setVisibility(View.VISIBLE);
                        layout.startAnimation(animation);
                    }
                }, 500);
            }
        }
}
