/*
 * Drives DrawVideoAdImpl over three sources: a tt express ad, a ks draw ad and an adx
 * LiquidDrawVideoAd. Each test shows the ad through the base class, fires the source's own
 * callbacks by hand, and checks both the host's recorded events in order and the reports that
 * reach the local server. The looper clock, moved only by idle(), sets the measured play durations
 * and the countdown.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Test;

public class ExpressKsAdxAdTest extends DrawAdTestBase {

    @Test
    public void expressAdRendersThroughTheNetworkAndRelaysItsCallbacks() throws Exception {
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 3);
        DrawVideoAdImpl ad = show(new DrawVideoAdImpl(express, adInfo("ex-1", 0), new UnionAdSlot(0)));
        View view = express.getExpressAdView();
        assertSame(view, renderedView);
        assertSame(view, ad.getDrawView());
        // The express path is expected to set no download listener on the tt ad.
        assertNull(express.getDownloadListener());
        express.getExpressInteractionListener().onAdShow(view, 3);
        view.performClick();
        express.getExpressInteractionListener().onRenderFail(view, "bad", 7);
        TTNativeExpressAd.ExpressVideoAdListener video = express.getVideoAdListener();
        video.onVideoLoad();
        video.onVideoAdStartPlay();
        video.onProgressUpdate(1000, 15000);
        // Two seconds pass between start and the first pause, and three between continue and the
        // next pause, which is why the play_duration reports read 2000 and then 3000.
        idle(2000);
        video.onVideoAdPaused();
        video.onVideoAdContinuePlay();
        idle(3000);
        video.onVideoAdPaused();
        video.onVideoAdComplete();
        video.onVideoError(3, 4);
        // Every express callback, the render failure included, must reach the host once and in the
        // order it was fired.
        assertEquals("[renderSuccess, show, click 3, renderFail bad 7, load, start, progress 1000/15000, pause, continue, "
                + "pause, complete, error 3 4]", events.toString());
        assertEquals("ex-1", report("show").getQueryParameter("adId"));
        assertEquals("ex-1", report("impression").getQueryParameter("adId"));
        assertEquals("ex-1", report("click").getQueryParameter("adId"));
        assertEquals("2000", report("play_duration").getQueryParameter("duration"));
        assertEquals("3000", report("play_duration").getQueryParameter("duration"));
        assertEquals("ex-1", report("video_complete").getQueryParameter("adId"));
        Uri error = report("error");
        // The error report carries the source and the two codes joined by a colon.
        assertEquals("tt 3:4", error.getQueryParameter("source") + " " + error.getQueryParameter("detail"));
    }

    @Test
    public void ksAdRendersAtOnceWithTheScreenSizeAndRelaysItsCallbacks() throws Exception {
        KsDrawAd ks = new KsDrawAd();
        show(new DrawVideoAdImpl(ks, adInfo("ks-1", 0), 0, new UnionAdSlot(0)));
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The ks ad must report the screen width in dp and the height in pixels as its rendered
        // size, the values UIUtils computes.
        assertEquals(metrics.widthPixels / metrics.density, renderedWidth, 0.01);
        assertEquals(metrics.heightPixels, renderedHeight, 0);
        KsDrawAd.AdInteractionListener ksEvents = ks.getAdInteractionListener();
        ksEvents.onAdShow();
        renderedView.performClick();
        ksEvents.onVideoPlayStart();
        idle(2000);
        ksEvents.onVideoPlayPause();
        ksEvents.onVideoPlayResume();
        idle(3000);
        ksEvents.onVideoPlayPause();
        ksEvents.onVideoPlayEnd();
        ksEvents.onVideoPlayError();
        // onVideoPlayError passes no codes, yet the host is expected to get 403 twice and the
        // report detail 403:403.
        assertEquals("[renderSuccess, show, click 0, start, pause, continue, pause, complete, error 403 403]", events.toString());
        assertEquals("ks-1", report("click").getQueryParameter("adId"));
        assertEquals("2000", report("play_duration").getQueryParameter("duration"));
        assertEquals("3000", report("play_duration").getQueryParameter("duration"));
        Uri error = report("error");
        assertEquals("ks 403:403", error.getQueryParameter("source") + " " + error.getQueryParameter("detail"));
    }

    @Test
    public void ksScene1CountdownRestartsFromTheTimeLeft() {
        KsDrawAd ks = new KsDrawAd();
        DrawVideoAdImpl ad = show(new DrawVideoAdImpl(ks, adInfo("ks-2", 9400), 1, new UnionAdSlot(1)));
        ks.getAdInteractionListener().onVideoPlayStart();
        idle(2016);
        // 9400 ms minus the 2016 ms idled gives 7384.
        assertEquals(7384, ad.remainingTime);
        ks.getAdInteractionListener().onVideoPlayPause();
        idle(3000);
        // Pausing stops the countdown, so three seconds later it still reads 7384.
        assertEquals(7384, ad.remainingTime);
        ks.getAdInteractionListener().onVideoPlayResume();
        idle(1016);
        // After resume, 1016 ms take off exactly 1000, one whole tick, leaving 6384; the running
        // timer must be a KsResumeCountdownTimer.
        assertEquals(6384, ad.remainingTime);
        assertTrue(DrawVideoAdImpl.countDownTimer instanceof KsResumeCountdownTimer);
    }

    @Test
    public void adxAdRendersStartsItsVideoHandsOnItsCallbacksAndIsDestroyedOnRelease() {
        LiquidDrawVideoAd liquid = new LiquidDrawVideoAd(activity, "adx-7", "adx title", 12.5);
        DrawVideoAdImpl ad = show(new DrawVideoAdImpl(liquid, adInfo("info-id", 30000), new UnionAdSlot(0)));
        // The adx render success arrives synchronously during show, before any frame runs.
        assertEquals("[renderSuccess]", events.toString());
        assertSame(liquid.getView(), renderedView);
        assertSame(liquid.getView(), ad.getDrawView());
        assertFalse(liquid.isPlaying());
        idle(16);
        // Play starts only after one 16 ms frame, not inside render.
        assertTrue(liquid.isPlaying());
        // Id, title and duration must come from the adx ad, not from the AdInfo passed in, whose
        // id is info-id and whose duration is 30000.
        assertEquals("adx-7", ad.getId());
        assertEquals("adx title", ad.getTitle());
        assertEquals(12.5, ad.getVideoDuration(), 0);
        LiquidDrawVideoAd.InteractionListener adx = liquid.getInteractionListener();
        adx.onAdShow(renderedView, 2);
        adx.onAdClicked(renderedView, 5);
        adx.onRenderFail(renderedView, "bad", 8);
        assertEquals("[renderSuccess, show, click 5, renderFail bad 8]", events.toString());
        ad.release();
        assertTrue(liquid.isDestroyed());
    }
}
