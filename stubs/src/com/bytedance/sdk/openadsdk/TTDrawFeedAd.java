/*
 * Stand-in for the tt ad SDK's loaded draw feed ad. It serves the data it was built with and a
 * plain video view on its context. A click on a registered clickable view calls onAdClicked, one
 * on a creative view onAdCreativeClick. It keeps the listeners it is handed, so that a host or a
 * test can fire the SDK's other callbacks.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {
    private final String title;
    private final String description;
    private final String buttonText;
    private final int interactionType;
    private final double videoDuration;
    private final TTImage icon;
    private final TTImage videoCoverImage;
    private final View adView;
    private AdInteractionListener interactionListener;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private boolean destroyed;

    /**
     * interactionType 4 is an app download; videoDuration is in seconds; URLs may be null.
     */
    public TTDrawFeedAd(Context context, String title, String description, String buttonText,
                        int interactionType, double videoDuration, String iconUrl, String coverUrl) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.interactionType = interactionType;
        this.videoDuration = videoDuration;
        this.icon = iconUrl != null ? new TTImage(iconUrl) : null;
        this.videoCoverImage = coverUrl != null ? new TTImage(coverUrl) : null;
        this.adView = new FrameLayout(context);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getAdView() {
        return adView;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    /**
     * The network's logo: a plain grey square.
     */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interactionListener.onAdClicked(v, TTDrawFeedAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interactionListener.onAdCreativeClick(v, TTDrawFeedAd.this);
                }
            });
        }
    }

    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
