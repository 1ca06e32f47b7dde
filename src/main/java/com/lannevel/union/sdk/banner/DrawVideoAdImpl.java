/*
 * Wraps one loaded draw video ad behind the UnionDrawVideoAd interface. The ad comes from one of
 * five network ad types, grouped under the source keys "tt", "ks", "gdt" and "adx". Each
 * constructor stores exactly one network ad object with its AdInfo and slot. The caller must then
 * call setInteractionListener, which builds or fetches the view and signals render success, then
 * getDrawView and render. The helper listener classes in this package read the package-private
 * fields (adInfo, listeners, view holders, scene, timing) to forward SDK callbacks to the caller
 * and to AdReporter. One static CountDownTimer drives the seconds-left label in scene 1.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Report and display data for this ad. It is package-private so the helper listeners can hand
     * it to AdReporter. Most getters fall back to "", 0 or -1 when it is null.
     */
    AdInfo adInfo;

    /**
     * Exactly one of these five SDK objects is non-null, set by whichever constructor was used.
     * Together with source, it picks the branch taken in every getter, in setInteractionListener
     * and in render.
     */
    private LiquidDrawVideoAd adxDrawAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAdData;
    /**
     * View built by setInteractionListener for the tt feed and gdt paths. getDrawView returns it,
     * so it stays null until that call has run.
     */
    private View drawView;

    /**
     * 广告交互回调
     */
    InteractionListener interactionListener;
    /**
     * 视频交互回调
     */
    VideoListener videoListener;

    /**
     * 当前Draw视频适配器对象
     */
    DrawVideoAdViewHolder viewHolder;

    /**
     * Entrance animation for the tt feed template layout. It is recreated on every render and
     * cancelled by release.
     */
    private Animator animator;
    /**
     * Creation time in epoch milliseconds. getCacheTime and isValid both measure from it.
     */
    private long createTime = 0;
    /**
     * Static, so one countdown is shared by every instance. Starting a countdown in any ad cancels
     * the previous one, and release on any instance cancels whichever timer is current.
     */
    static CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the scene-1 countdown, as of its last tick, and a resume restarts the
     * timer from this value. The first tick comes at once, so 15000 after four ticks resumes at
     * 12000.
     */
    long remainingTime;

    /**
     * Defaults to "tt" because neither tt constructor sets it.
     */
    private String source = "tt";
    UnionAdSlot adSlot;
    /**
     * Layout variant. Only the tt feed constructor reads it from the slot; ks and gdt get it as an
     * argument, and express and adx leave it 0. Scene 0 uses the template layout with a detail
     * card. Scene 1 shows reward text and a countdown. Scene 3 hides the info container until it
     * slides in after exposure.
     */
    int scene;
    /**
     * 自定义点击事件
     */
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    /**
     * Set when playback starts or resumes. Pause handlers use it to report the milliseconds
     * played, then reset it to 0.
     */
    long playStartTime = 0;
    /**
     * Holder for the gdt layout. createGdtView creates it, and the gdt media and status callbacks
     * write to its labels.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Holder for the scene 1/2/3 tt feed layout. TTFeedCountdownTimer, TTNativeInteractionListener
     * and DownloadDialogListener read it.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Read by the ks countdown timers to update the seconds label.
     */
    KSDrawVideoAdViewHolder ksViewHolder;

    /**
     * The tt feed constructor is the only one that takes scene from the slot, so adSlot must be
     * non-null here.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        scene = adSlot.getScene();
    }

    /**
     * The template (express) variant keeps the default source "tt" and leaves scene at 0.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }


    /**
     * Sets source to "ks" and takes scene explicitly rather than from the slot.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;

    }

    /**
     * Sets source to "adx". Id, title and duration are later read from the ad object itself rather
     * than from adInfo.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = ad;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;

    }

    /**
     * Sets source to "gdt" and takes scene explicitly. The view itself is built later, by
     * createGdtView.
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtAdData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAdData = gdtAdData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Rounds to the nearest pixel. For example, 16 dp at density 1.5 gives 24 + 0.5 = 24.5, which
     * truncates to 24.
     */
    private static int dpToPx(Context c, float dp) {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inflates the gdt layout, fills it according to scene and binds click and shake views through
     * the SDK. It then attaches the media listener (video ads only) and the event listener. It
     * returns null only for a null ad. Exceptions while filling and binding are logged and
     * swallowed, so a view is still returned and both listeners are still set.
     */
    private View createGdtView(final NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(AdUnionTool.getAdTool().getContext());
        final Context context = AdUnionTool.getAdTool().getContext();
        //根据指定模板获取广告视图对象
        View view = inflater.inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        try {

            // Scene 3 starts with the info container hidden. onADExposed slides it in later
            // through SlideInRunnable.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }

            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                // The countdown label is shown only when a positive duration is known; that
                // duration is also what the countdown starts from.
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }

            // Both lists go to bindAdToView. Which views land in each depends on scene and on
            // whether the ad is an app ad.
            List<View> clickableViews = new ArrayList<>();
            List<View> shakeViews = new ArrayList<>();
            // Scene 0 shows the detail card instead of the info bar. The app icon becomes a shake
            // view and the action text becomes the clickable view.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                // The app name comes from the SDK's app info first. It falls back to
                // adInfo.appName only when that is missing or empty.
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName)) {
                    if (adInfo != null) {
                        appName = adInfo.appName;
                    }
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                shakeViews.add(gdtViewHolder.iv_app_icon);
                clickableViews.add(gdtViewHolder.tv_video_ad_action);

                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);

                // Close only hides the card; the ad stays bound to the container.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Other scenes fill the title bar. adInfo is dereferenced here, so it must be
                // non-null on this path.
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl = ad.getIconUrl();

                // For non-app ads the title layout is a shake view. App ads instead get a confirm
                // dialog when the title is tapped.
                if (!ad.isAppAd()) {
                    shakeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 默认下载弹框
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // layoutAction is registered as clickable with the SDK, so
                                    // clicking it routes the confirmed download through the SDK's
                                    // own click handling.
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);

                            // The custom listener is told about the title tap, with the ad pattern
                            // type, whether or not the dialog ends up shown.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());

                            }

                            // The dialog is always built, but shown only while the current
                            // activity is alive.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                // layoutAction is clickable in every scene except 0.
                clickableViews.add(gdtViewHolder.layoutAction);

            }
            // Binds the root container and both lists. A failure here lands in the catch below and
            // is only logged.
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickableViews, shakeViews);
        } catch (Exception e) {
            Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
        }
        // 视频类广告
        if (ad.getAdPatternType() == 2) {
            // Options: autoplay with sound, muted on the detail page, and no progress bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {

                    // Recorded so that onVideoPause can report how long this play segment lasted.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    //广告倒计时逻辑
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        // Cancels the shared static timer first, even if another ad instance
                        // started it, so only one countdown ever runs.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        // videoDuration is fed straight to CountDownTimer, so it is treated as
                        // milliseconds.
                        remainingTime = (long) adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        // Ticks every 1000 ms. The label shows whole seconds left, so a tick with
                        // 9400 ms left shows "9s". A negative value shows "0s".
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports the milliseconds played since the last start, then clears the start
                    // time.
                    AdReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;

                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Pause cancels the timer but keeps the reference; the resume handler replaces
                    // it.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();

                    }
                }

                @Override
                public void onVideoResume() {
                    // A resume starts a new play segment.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    // The old timer is dropped on every resume. A new one is built only while
                    // remainingTime is positive, so nothing starts if no countdown ever ran.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    //继续剩余时间的倒计时
                    if (remainingTime > 0) {
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = millisUntilFinished;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoCompleted() {
                    // On completion the label is forced to "0s", because the last tick may have
                    // shown "1s".
                    AdReporter.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    // Reported with the unit id, source "gdt" and a "code:message" detail. adInfo
                    // must be non-null here.
                    AdReporter.reportError(adInfo.unitId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoClicked() {
                }
            });

        }
        // Exposure, click, error and app-status callbacks for the bound view.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    // The caller gets a null view and type 0. Then show and impression are
                    // reported, and preloadDrawAdWf is asked to load the next ad for the same
                    // slot.
                    interactionListener.onAdShow(null, 0);
                }
                AdReporter.reportShow(adInfo);
                AdReporter.reportImpression(adInfo);
                UnionAdManager.getInstance().preloadDrawAdWf(adSlot);

                RelativeLayout infoContainer = null;
                if (gdtViewHolder != null) {
                    infoContainer = gdtViewHolder.adInfoContainer;
                }
                // In scene 3, the hidden info container slides in 3000 ms after exposure;
                // SlideInRunnable adds its own 500 ms.
                if (infoContainer != null) {
                    try {
                        if (scene == 3) {
                            infoContainer.postDelayed(new SlideInRunnable(DrawVideoAdImpl.this,infoContainer), 3000L);
                        }
                    } catch (Exception e) {
                    }


                }

            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdReporter.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                try {
                    // Non-app ads only relabel ad_action, with the landing text.
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    // Status 0 or 32 shows the download label and 1 shows open. Status 4 shows
                    // progress, so progress 37 gives "下载37%". 8 shows the install text, 16 shows
                    // the failed-retry text, and anything else shows the landing label. Every case
                    // writes both action views.
                    switch (ad.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {
                }
            }
        });

        return view;
    }

    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }


    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction, as a string. For example, 125400 ms gives "125".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        // Returns "0" when there is no adInfo; otherwise it returns adInfo.cpm as is.
        String ecpm = "0";
        if (adInfo != null) {
            ecpm = adInfo.cpm;
        }
        return ecpm;
    }

    /**
     * 获取Draw视频视图对象
     */
    @Override
    public View getDrawView() {
        // For the tt feed and gdt sources this returns drawView, which only setInteractionListener
        // fills, so that call must come first. Express views come from the SDK, and ks builds a
        // view from the current activity on every call.
        if ("adx".equalsIgnoreCase(source)
                && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if (("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null)) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();

        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());

        }   else if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            return drawView;

        } else {
            return null;
        }
    }

    /**
     * 获取广告Id
     */
    @Override
    public String getId() {
        // adx asks its ad object. Every other source reads adInfo.adId, or returns "" without
        // adInfo.
        if ("adx".equalsIgnoreCase(source)
                && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else {
            if ("tt".equalsIgnoreCase(source) && adInfo != null) {
                return adInfo.adId;
            } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
                return adInfo.adId;
            } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
                return adInfo.adId;
            } else {
                return "";
            }
        }
    }

    @Override
    public int getProType() {
        // -1 marks a missing adInfo.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        // The network key set by the constructor, unlike source(), which returns
        // adInfo.originSource.
        return source;
    }

    /**
     * 获取广告标题
     */
    @Override
    public String getTitle() {
        // Same lookup as getId, but for the title.
        if ("adx".equalsIgnoreCase(source)
                && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else {
            if ("tt".equalsIgnoreCase(source) && adInfo != null) {
                return adInfo.title;
            } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
                return adInfo.title;
            } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
                return adInfo.title;
            } else {
                return "";
            }
        }
    }

    /**
     * 获取广告视频时长(秒)
     */
    @Override
    public double getVideoDuration() {
        // adInfo durations are milliseconds, so 15000 gives 15. With no adInfo the result is 0.
        if ("adx".equalsIgnoreCase(source)
                && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else {
            if ("tt".equalsIgnoreCase(source) && adInfo != null) {
                return adInfo.videoDuration / 1000;
            } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
                return adInfo.videoDuration / 1000;
            } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
                return adInfo.videoDuration / 1000;
            } else {
                return 0;
            }
        }
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        // The default lifetime is 1200000 ms, which is 20 minutes, unless adInfo gives a positive
        // validTime. An ad created 10 minutes ago with validTime 0 is still valid.
        long validTime = 1200000L;
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - createTime < validTime;
    }

    /**
     * 释放视频相关资源
     */
    @Override
    public void release() {
        // Releases what destroy does not. The adx and express ads are destroyed, the feed and ks
        // references are dropped, and views, the animator, the shared timer and all listeners are
        // cleared.
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null){
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // The animator is cancelled first: cancelling ends it, and its end handler reads viewHolder.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        viewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        // Because the timer is static, this also stops a countdown that another instance started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing interactionListener lets a later setInteractionListener call take effect again.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * 展示广告
     */
    @Override
    public void render() {
        // adx starts its video. The tt feed template path (scene not 1, 2 or 3) replays the
        // detail-card animation. Other sources do nothing here.
        if ("adx".equalsIgnoreCase(source)
                && adxDrawAd != null) {
            // Posting to the main looper lets render be called from any thread.
            Handler mHandler = new Handler(Looper.getMainLooper()); //得到主线程对应的Handler对象
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });

        } else {
            if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
                //只有模板页面播放详情卡片动画
                if (scene != 1 && scene != 2 && scene != 3) {
                    // Resets the view to its initial state so every render replays from the start:
                    // button hidden and unselected, card hidden at -1000, detail block back at 0.
                    // viewHolder must already exist, so setInteractionListener runs first.
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }
                    viewHolder.btn_video_ad_action.setVisibility(View.GONE);
                    viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    viewHolder.rl_ad_detail_card.setTranslationX(-1000);
                    viewHolder.rl_ad_detail_card.clearAnimation();
                    viewHolder.ll_ad_detail.setTranslationX(0);
                    viewHolder.ll_ad_detail.clearAnimation();
                    viewHolder.btn_video_ad_action.setSelected(false);

                    // DetailAnimatorListener times the button reveal and slides the card in when
                    // this animation ends.
                    animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                    animator.setTarget(viewHolder.ll_ad_detail);
                    animator.addListener(new DetailAnimatorListener(this));
                    animator.start();
                }
            }


        }

    }

    /**
     * 恢复资源
     */
    @Override
    public void resume() {
        // Only the gdt ad has anything to resume.
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    /**
     * 设置广告数据
     */
    @Override
    public void setAdInfo(AdInfo adInfo) {
        // Replaces the data that every getter and report uses.
        this.adInfo = adInfo;
    }

    /**
     * 设置自定义交互事件
     */
    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        // Receives title taps and the dialog's cancel and download choices.
        this.customItemClickListener = customItemClickListener;
    }

    /**
     * 设置交互回调
     */
    @Override
    public void setInteractionListener(final InteractionListener interactionListener) {
        // The first listener wins. Later calls are ignored until release clears it, and the view
        // is built only once.
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = interactionListener;
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // From adx, render success and failure, show and click are forwarded; nothing is
            // reported. adxDrawAd.render() below triggers the render callback.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    interactionListener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int errorCode) {
                    interactionListener.onRenderFail(view, msg, errorCode);
                }

                @Override
                public void onAdShow(View view, int type) {
                    interactionListener.onAdShow(view, type);
                }

                @Override
                public void onAdClicked(View view, int type) {
                    interactionListener.onAdClick(view, type);
                }
            });
            adxDrawAd.render();

        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            View pangleAdView = null;
            // Scenes 1, 2 and 3 use the newer layout; all other scenes use the template layout in
            // the else branch.
            if (scene == 1 || scene == 2 || scene == 3) {
                //新页面逻辑
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    //根据指定模板获取广告视图对象
                    LayoutInflater inflater = LayoutInflater.from(AdUnionTool.getAdTool().getContext());
                    pangleAdView = inflater.inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(pangleAdView);

                    // Scene 3 keeps the info container hidden until TTNativeInteractionListener
                    // slides it in after the ad is shown.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's video view is fetched now and placed into video_layout after the
                    // fields are filled, replacing any earlier children.
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    if (null != ttDrawFeedAd) {
                        if (ttDrawFeedAd.getVideoCoverImage() != null && null != ttDrawFeedAd.getVideoCoverImage().getImageUrl()) {
                            Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                        }

                        ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                        // Interaction type 4 is treated as an app download here: download label,
                        // confirm dialog on title tap, and a download listener.
                        ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                        // Scene 1 shows the reward text and the countdown label when the duration
                        // is known; other scenes show the title instead.
                        if (scene == 1) {
                            if (adInfo != null && adInfo.videoDuration > 0) {
                                ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                            } else {
                                ttViewHolder.ad_video_time.setVisibility(View.GONE);
                            }
                            ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                            ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                        }

                        List<View> clickableViews = new ArrayList<>();
                        // The container and action bar are always clickable. The title joins them
                        // only for non-download ads, because download ads route the title through
                        // the confirm dialog.
                        clickableViews.add(ttViewHolder.layout_container_ad);
                        List<View> creativeViews = new ArrayList<>();
                        if (ttDrawFeedAd.getInteractionType() != 4) {
                            clickableViews.add(ttViewHolder.layoutTitle);
                        } else {
                            //默认下载弹框
                            ttViewHolder.layoutTitle.setOnClickListener(new TemplateTitleClickListener(this, context, ttDrawFeedAd));
                        }

                        clickableViews.add(ttViewHolder.layoutAction);

                        // TTNativeInteractionListener reports clicks and shows, and runs the
                        // scene-3 slide-in. TTFeedVideoListener adds the scene-1 countdown.
                        ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickableViews, creativeViews, new TTNativeInteractionListener(this));
                        ttDrawFeedAd.setVideoAdListener(new TTFeedVideoListener(this));

                        if (ttDrawFeedAd.getInteractionType() == 4) {
                            // Reports download start and finish once each, then installs the file.
                            ttDrawFeedAd.setDownloadListener(new FeedSelfRenderDownloadListener(this));
                        }


                    }
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(adView);
                }
            } else if (ttDrawFeedAd != null) {
                //模板逻辑：注册clickableViews和creativeViews
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    //根据指定模板获取广告视图对象
                    LayoutInflater inflater = LayoutInflater.from(AdUnionTool.getAdTool().getContext());
                    // The template layout carries the detail card and the progress bar.
                    pangleAdView = inflater.inflate(R.layout.listitem_ad_draw_video, null);
                    viewHolder = new DrawVideoAdViewHolder(pangleAdView);

                    viewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    if (null != ttDrawFeedAd) {
                        // When no icon URL exists, the SDK's logo bitmap fills both icon slots.
                        if (ttDrawFeedAd.getIcon() != null && null != ttDrawFeedAd.getIcon().getImageUrl()) {
                            Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
                            Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
                        } else {
                            viewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                            viewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        }
                        if (ttDrawFeedAd.getVideoCoverImage() != null && null != ttDrawFeedAd.getVideoCoverImage().getImageUrl()) {
                            Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
                        }
                        viewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                        viewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                        viewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                        viewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
                        //贴上文案“ad”标签
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                        // The ad logo is sized to 28 x 16 dp.
                        drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        // The ImageSpan covers indices 1 to 3, the letters "ad", so the logo
                        // replaces them and the leading space remains as a gap before it.
                        SpannableString spannableString = new SpannableString(" ad");
                        spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.tv_desc.append(spannableString);
                        viewHolder.video_layout.removeAllViews();
                        viewHolder.video_layout.addView(adView);
                        // The duration in seconds is scaled to milliseconds for the progress bar,
                        // so 15.5 gives a maximum of 15500.
                        int totalTime = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                        viewHolder.pb_ad.setMax(totalTime);
                        // Close slides the card off to -1000. CloseAnimatorListener then brings
                        // the detail block back.
                        viewHolder.iv_close.setOnClickListener(new CloseClickListener(this));
                        viewHolder.tv_video_ad_action.setSelected(true);

                        // Only the "view detail" button text gets " >" appended; all other SDK
                        // texts are used as is.
                        if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                            viewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                            viewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        } else {
                            viewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                            viewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        }
                        List<View> clickableViews = new ArrayList<>();
                        // The container and both action views are registered as clickable; the
                        // creative list stays empty.
                        clickableViews.add(viewHolder.layout_container_ad);

                        List<View> creativeViews = new ArrayList<>();
                        clickableViews.add(viewHolder.btn_video_ad_action);
                        clickableViews.add(viewHolder.tv_video_ad_action);

                        //注册视图
                        ttDrawFeedAd.registerViewForInteraction(viewHolder.layout_container_ad, clickableViews, creativeViews, new TTNativeInteractionListener2(this));
                        // The "2" listeners have no countdown and no slide-in, since this layout
                        // uses neither.
                        ttDrawFeedAd.setVideoAdListener(new TTFeedVideoListener2(this));

                        if (ttDrawFeedAd.getInteractionType() == 4) {
                            ttDrawFeedAd.setDownloadListener(new DrawSelfRenderDownloadListener(this));
                        }
                    }

                }
            }
            // Stored for getDrawView. onRenderSuccess is called without a null check, so a
            // non-null listener is required on this path.
            drawView = pangleAdView;
            //渲染完成回调
            interactionListener.onRenderSuccess(pangleAdView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            // The gdt view is built right away and reported as rendered, with size 0 x 0.
            drawView = createGdtView(gdtAdData);
            //渲染完成回调
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // The express ad renders asynchronously; success arrives through
            // ExpressAdInteractionListener.onRenderSuccess.
            ttExpressAd.setCanInterruptVideoPlay(true);

            ttExpressAd.setExpressInteractionListener(new ExpressAdInteractionListener(this));
            ttExpressAd.setVideoAdListener(new ExpressVideoListener(this));
            if(ttExpressAd.getInteractionType() == 4){
                ttExpressAd.setDownloadListener(new TemplateDownloadListener(this));
            }
            ttExpressAd.render();

        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            if (interactionListener != null) {
                // ks reports success immediately. The size comes from UIUtils for the current
                // activity.
                float ksWidth = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float ksHeight = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), ksWidth, ksHeight);
            }
            // The ks listener is attached after success is reported, and it drives reporting and
            // the countdown from then on.
            ksDrawAd.setAdInteractionListener(new KsAdInteractionListener(this));
        }

    }

    /**
     * 设置视频交互回调
     */
    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * 广告原始来源
     */
    @Override
    public String source() {
        // The origin source from adInfo, or null without adInfo.
        if (adInfo != null) {
            return adInfo.originSource;
        }
        return null;
    }
}
