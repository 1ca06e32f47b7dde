/*
 * Stand-in for the ks ad SDK's loaded draw ad. Each getDrawView call builds a plain view on the
 * context given, and a click on it calls onAdClicked. It keeps the listener it is handed, so that
 * a host or a test can fire the SDK's other callbacks.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private AdInteractionListener adInteractionListener;

    public View getDrawView(Context context) {
        View view = new FrameLayout(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdClicked();
                }
            }
        });
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    public AdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }
}
