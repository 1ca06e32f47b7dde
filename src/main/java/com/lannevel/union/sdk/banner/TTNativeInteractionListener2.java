/*
 * Click and show listener for the tt feed template layout (scene 0). Plain and creative clicks are
 * both reported and forwarded. A show reports the show and impression and preloads the next ad.
 * There is no scene-3 slide-in here.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;

final class TTNativeInteractionListener2 implements TTNativeAd.AdInteractionListener {
    private final DrawVideoAdImpl outer;
    TTNativeInteractionListener2(DrawVideoAdImpl outer) {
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
                    AdReporter.reportShow(outer.adInfo);
                    AdReporter.reportImpression(outer.adInfo);
                    // Preloads the next draw ad for the same slot after a show.
                    UnionAdManager.getInstance().preloadDrawAdWf(outer.adSlot);
                }
            }
