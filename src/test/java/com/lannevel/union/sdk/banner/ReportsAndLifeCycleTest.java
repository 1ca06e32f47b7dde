/*
 * Checks how DrawVideoAdImpl reports to the server and how it handles its life cycle, using
 * helpers from DrawAdTestBase. show displays an ad, idle moves time on, events logs each listener
 * callback as a string, and report returns the next report sent under an event name. The first
 * test fires the stub SDK's stored listeners by hand and compares the report parameters and the
 * event log. The other tests advance ShadowSystemClock to check cache time and validity, and check
 * getters, destroy, release and listener handling for each network.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class ReportsAndLifeCycleTest extends DrawAdTestBase {

    /**
     * Builds a fresh tt draw feed ad with interaction type 3, a 15.5-second video and no icon or
     * cover URL; its listeners stay null until the ad under test registers its own.
     */
    private TTDrawFeedAd feed() {
        return new TTDrawFeedAd(activity, "Game", "Play now", "查看详情", 3, 15.5, null, null);
    }

    @Test
    public void showClickPlayAndErrorsAreReportedWithTheAdsFields() throws Exception {
        TTDrawFeedAd feed = feed();
        // The stub only holds listeners once the ad has registered them, so show must run before
        // getInteractionListener and getVideoAdListener return anything.
        show(new DrawVideoAdImpl(feed, adInfo("rep-1", 0), new UnionAdSlot(2)));
        feed.getInteractionListener().onAdShow(feed);
        feed.getInteractionListener().onAdCreativeClick(renderedView, feed);
        TTFeedAd.VideoAdListener video = feed.getVideoAdListener();
        // Play time is counted per segment: start to the first pause spans the 4000 ms idle, and
        // continue to the second pause spans the 3000 ms idle.
        video.onVideoAdStartPlay(feed);
        idle(4000);
        video.onVideoAdPaused(feed);
        video.onVideoAdContinuePlay(feed);
        idle(3000);
        video.onVideoAdPaused(feed);
        video.onVideoAdComplete(feed);
        // Error code 9 with extra code 1 is expected back as report code 60009 with detail 9:1.
        video.onVideoError(9, 1);
        // The show report's source is the AdInfo's own source, origin, while the error report
        // below names the network, tt.
        Uri show = report("show");
        assertEquals("unit-1 rep-1 origin 12.5 3", show.getQueryParameter("unitId") + " " + show.getQueryParameter("adId")
                + " " + show.getQueryParameter("source") + " " + show.getQueryParameter("cpm") + " " + show.getQueryParameter("wfSort"));
        assertEquals("rep-1", report("impression").getQueryParameter("adId"));
        // The first UnionAdManager log line is expected to carry the slot's scene, 2 here.
        assertEquals("preloadDrawAdWf scene=2", ShadowLog.getLogsForTag("UnionAdManager").get(0).msg);
        assertEquals("rep-1", report("click").getQueryParameter("adId"));
        // Each report call takes the next play_duration report, so 4000 followed by 3000 also
        // checks that the segments arrive in order.
        assertEquals("4000", report("play_duration").getQueryParameter("duration"));
        assertEquals("3000", report("play_duration").getQueryParameter("duration"));
        assertEquals("rep-1", report("video_complete").getQueryParameter("adId"));
        Uri error = report("error");
        assertEquals("unit-1 tt 60009 9:1", error.getQueryParameter("unitId") + " " + error.getQueryParameter("source")
                + " " + error.getQueryParameter("code") + " " + error.getQueryParameter("detail"));
        assertEquals("[renderSuccess, show, click 0, start, pause, continue, pause, complete, error 9 1]", events.toString());
    }

    @Test
    public void gettersAndLifeCycle() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("Gdt", null, false, 1, null);
        // The second argument, 15500, comes back from getVideoDuration as 15.5 seconds.
        AdInfo info = adInfo("life-1", 15500);
        info.proType = 2;
        DrawVideoAdImpl ad = new DrawVideoAdImpl(gdt, info, 2, new UnionAdSlot(2));
        assertEquals("life-1", ad.getId());
        assertEquals("title life-1", ad.getTitle());
        assertEquals(15.5, ad.getVideoDuration(), 0);
        assertEquals("12.5", ad.getCpm());
        assertEquals(2, ad.getProType());
        assertEquals("3", ad.getWfSort());
        assertEquals("gdt", ad.getSource());
        assertEquals("origin", ad.source());
        assertSame(info, ad.getAdInfo());
        // Cache time is whole seconds since creation: advancing 125400 ms gives 125, and the 400
        // ms are dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(125400));
        assertEquals("125", ad.getCacheTime());
        ad.resume();
        assertTrue(gdt.isResumed());
        ad.destroy();
        assertTrue(gdt.isDestroyed());
        // setAdInfo replaces the info that the getters read, so the id follows the new AdInfo.
        ad.setAdInfo(adInfo("life-2", 0));
        assertEquals("life-2", ad.getId());
        TTDrawFeedAd feed = feed();
        // For tt ads, destroy reaches the feed ad and release reaches the express ad.
        new DrawVideoAdImpl(feed, info, new UnionAdSlot(0)).destroy();
        assertTrue(feed.isDestroyed());
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 3);
        new DrawVideoAdImpl(express, info, new UnionAdSlot(0)).release();
        assertTrue(express.isDestroyed());
    }

    @Test
    public void anAdStaysValidForTwentyMinutesOrItsOwnValidTime() {
        // With validTime left unset, the ad expires after 1200000 ms; with validTime 60000 the
        // ad's own limit applies. An ad is valid while elapsed time is below its limit, so 59999
        // ms is valid and 60000 ms is not.
        DrawVideoAdImpl byDefault = new DrawVideoAdImpl(new KsDrawAd(), adInfo("v-1", 0), 0, new UnionAdSlot(0));
        AdInfo shortLived = adInfo("v-2", 0);
        shortLived.validTime = 60000;
        DrawVideoAdImpl own = new DrawVideoAdImpl(new KsDrawAd(), shortLived, 0, new UnionAdSlot(0));
        ShadowSystemClock.advanceBy(Duration.ofMillis(59999));
        assertTrue(own.isValid());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(own.isValid());
        // Elapsed time is now 1199999 ms, one short of the default limit, so byDefault stays valid
        // for one more millisecond.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1200000 - 60001));
        assertTrue(byDefault.isValid());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(byDefault.isValid());
    }

    @Test
    public void gettersPerSourceAndWithoutAdInfo() {
        // Without an AdInfo the getters fall back to an empty id, title and wfSort, zero duration,
        // cpm "0", proType -1 and a null source(). getSource still names the network from the
        // wrapped ad's type.
        DrawVideoAdImpl[] ads = {new DrawVideoAdImpl(feed(), null, new UnionAdSlot(0)),
                new DrawVideoAdImpl(new TTNativeExpressAd(activity, 3), null, new UnionAdSlot(0)),
                new DrawVideoAdImpl(new KsDrawAd(), null, 0, new UnionAdSlot(0)),
                new DrawVideoAdImpl(new NativeUnifiedADData("T", null, false, 1, null), null, 0, new UnionAdSlot(0))};
        String[] sources = {"tt", "tt", "ks", "gdt"};
        for (int i = 0; i < ads.length; i++) {
            DrawVideoAdImpl ad = ads[i];
            assertEquals(sources[i], ad.getSource());
            assertEquals("", ad.getId());
            assertEquals("", ad.getTitle());
            assertEquals(0, ad.getVideoDuration(), 0);
            assertEquals("0", ad.getCpm());
            assertEquals(-1, ad.getProType());
            assertEquals("", ad.getWfSort());
            assertNull(ad.source());
            // An AdInfo set later fills the same getters, so they read the info at call time.
            ad.setAdInfo(adInfo("p-" + i, 15500));
            assertEquals("p-" + i, ad.getId());
            assertEquals("title p-" + i, ad.getTitle());
            assertEquals(15.5, ad.getVideoDuration(), 0);
        }
    }

    @Test
    public void theFirstInteractionListenerWinsUntilRelease() {
        // Only the first listener is kept and receives renderSuccess. Later calls are ignored
        // until release clears the draw view; after that, the next listener gets its own
        // renderSuccess and rendered view.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new NativeUnifiedADData("T", null, false, 1, null), adInfo("l-1", 0), 2, new UnionAdSlot(2));
        ad.setInteractionListener(this);
        DrawAdTestBase other = new ReportsAndLifeCycleTest();
        ad.setInteractionListener(other);
        assertEquals("[renderSuccess]", events.toString());
        assertTrue(other.events.isEmpty());
        ad.release();
        assertNull(ad.getDrawView());
        ad.setInteractionListener(other);
        assertEquals("[renderSuccess]", other.events.toString());
        assertSame(other.renderedView, ad.getDrawView());
    }
}
