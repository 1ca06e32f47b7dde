/*
 * Relays template (express) ad callbacks from the tt SDK to the wrapped ad's interaction listener.
 * A show also reports the show and impression and preloads the next ad for the slot. Render
 * success and failure for this path arrive only here, because render() on the express ad is
 * asynchronous.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;

final class ExpressAdInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    private final DrawVideoAdImpl outer;
    ExpressAdInteractionListener(DrawVideoAdImpl outer) {
        this.outer = outer;
    }
    @Override
            public void onAdClicked(View view, int type) {
                // Unlike the feed paths, the SDK's view and type are passed through unchanged.
                if (outer.interactionListener != null) {
                    outer.interactionListener.onAdClick(view, type);
                }
                AdReporter.reportClick(outer.adInfo);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (outer.interactionListener != null) {
                    outer.interactionListener.onAdShow(view, type);
                }
                AdReporter.reportShow(outer.adInfo);
                AdReporter.reportImpression(outer.adInfo);
                // The next ad is preloaded for the same slot once this one is shown.
                UnionAdManager.getInstance().preloadDrawAdWf(outer.adSlot);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (outer.interactionListener != null) {
                    outer.interactionListener.onRenderFail(view, msg, code);
                }

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // This is the render-success signal for the express path; setInteractionListener
                // never sends one itself here.
                if (outer.interactionListener != null) {
                    outer.interactionListener.onRenderSuccess(view, width, height);
                }
            }
}
