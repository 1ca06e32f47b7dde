/*
 * Stand-in for the adx ad SDK's loaded draw video ad: it serves the data it was built with, shows
 * a plain view on its context, reports render success with that view, and keeps its listener so
 * that a host or a test can fire the SDK's other callbacks.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int errorCode);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }

    private final String id;
    private final String title;
    private final double duration;
    private final View view;
    private InteractionListener interactionListener;
    private boolean playing;
    private boolean destroyed;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.view = new FrameLayout(context);
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    public View getView() {
        return view;
    }

    public void startVideo() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void destroy() {
        playing = false;
        destroyed = true;
        interactionListener = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
