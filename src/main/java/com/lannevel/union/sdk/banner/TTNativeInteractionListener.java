/*
 * Click and show listener for the tt feed scene 1/2/3 layout. Plain and creative clicks are both
 * reported and forwarded. A show reports the show and impression, preloads the next ad and, in
 * scene 3, slides in the hidden info container.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;

final class TTNativeInteractionListener implements TTNativeAd.AdInteractionListener {
    private final DrawVideoAdImpl outer;
    TTNativeInteractionListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }
    @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    // A plain click is reported and forwarded like a creative click.
                    onAdCreativeClick(view, ad);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    // The click is reported first, then the caller gets the clicked view with type
                    // 0.
                    AdReporter.reportClick(outer.adInfo);
                    if (outer.interactionListener != null) {
                        outer.interactionListener.onAdClick(view, 0);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (outer.interactionListener != null) {
                        outer.interactionListener.onAdShow(null, 0);
                    }
                    // Show and impression are reported together on every show callback.
                    AdReporter.reportShow(outer.adInfo);
                    AdReporter.reportImpression(outer.adInfo);
                    UnionAdManager.getInstance().preloadDrawAdWf(outer.adSlot);

                    RelativeLayout infoContainer = null;
                    if (outer.ttViewHolder != null) {
                        infoContainer = outer.ttViewHolder.adInfoContainer;
                    }
                    if (infoContainer != null) {
                        try {
                            // Only scene 3 hides the container at build time, so only scene 3
                            // slides it in, 3000 ms after the show.
                            if (outer.scene == 3) {
                                infoContainer.postDelayed(new SlideInRunnable(outer,infoContainer), 3000L);
                            }
                        } catch (Exception e) {
                        }


                    }

                }

            }
