/*
 * Stand-in for the tt ad SDK's loaded template (express) ad. render() reports success with its
 * plain view, a click on that view calls onAdClicked, and it keeps the listeners it is handed, so
 * that a host or a test can fire the SDK's other callbacks.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a template ad's view and the listeners set on it. In this stub, render() calls
 * onRenderSuccess at once with the view's current size, which is zero before layout, whereas the
 * tt SDK renders the template itself and can report onRenderFail. setCanInterruptVideoPlay also
 * ignores its argument here.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final int interactionType;
    private final View expressAdView;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private boolean destroyed;

    /**
     * interactionType 4 is an app download.
     */
    public TTNativeExpressAd(Context context, int interactionType) {
        this.interactionType = interactionType;
        this.expressAdView = new FrameLayout(context);
        expressAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, TTNativeExpressAd.this.interactionType);
                }
            }
        });
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public ExpressAdInteractionListener getExpressInteractionListener() {
        return interactionListener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public ExpressVideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(expressAdView, expressAdView.getWidth(), expressAdView.getHeight());
        }
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void destroy() {
        destroyed = true;
        interactionListener = null;
        videoAdListener = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
