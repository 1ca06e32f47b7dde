/*
 * Close button on the template detail card. It slides the card 1000 px left over 300 ms, and
 * CloseAnimatorListener restores the detail block when the slide ends.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final DrawVideoAdImpl outer;
    CloseClickListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }
    @Override
                public void onClick(View v) {
                    outer.viewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new CloseAnimatorListener(this)).start();
                }
            }
