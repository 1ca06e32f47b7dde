/*
 * Drives DrawVideoAdImpl with tt draw feed and express ads in each slot scene and checks the
 * views, the listener's event log and the reports. Scene 0 fills the template holder, viewHolder,
 * and runs a timed button and detail-card sequence. Scenes 1 to 3 fill ttViewHolder, whose texts
 * depend on whether the interaction type is 4, a download, or 3. Scene 1 adds a countdown and
 * scene 3 a delayed info slide. Callbacks are fired through the listeners the stub ad keeps, and
 * idle advances time so each timed step can be checked.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

public class TTFeedAdTest extends DrawAdTestBase {

    /**
     * Interaction type 4 yields download texts and dialogs below, and type 3 landing texts; a null
     * iconUrl tests the fallback icon.
     */
    private TTDrawFeedAd feed(int interactionType, String buttonText, String iconUrl) {
        return new TTDrawFeedAd(activity, "Game", "Play now", buttonText, interactionType, 15.5, iconUrl, "http://localhost/cover.png");
    }

    private TTDrawFeedAd feed(int interactionType) {
        return feed(interactionType, "查看详情", "http://localhost/icon.png");
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void templateSceneFillsTheViewAndSignalsRenderSuccess() throws Exception {
        TTDrawFeedAd feed = feed(3);
        // In scene 0 with a 15500 ms duration, the stub's ad view becomes the video layout's first
        // child and the progress bar's maximum equals that duration.
        DrawVideoAdImpl ad = show(new DrawVideoAdImpl(feed, adInfo("tt-1", 15500), new UnionAdSlot(0)));
        DrawVideoAdViewHolder h = ad.viewHolder;
        assertEquals("[renderSuccess]", events.toString());
        assertSame(renderedView, ad.getDrawView());
        assertSame(feed.getAdView(), h.video_layout.getChildAt(0));
        assertEquals("Game", text(h.user_nick_name));
        assertEquals("Game", text(h.tv_app_name));
        assertEquals("Play now", text(h.tv_app_desc));
        // The description gains a space and an "ad" placeholder carrying the network logo as an
        // ImageSpan: "Play now" is 8 characters, so with the space the span starts at 9.
        Spanned desc = (Spanned) h.tv_desc.getText();
        assertEquals("Play now ad", desc.toString());
        ImageSpan[] logo = desc.getSpans(0, desc.length(), ImageSpan.class);
        assertEquals(1, logo.length);
        assertEquals(9, desc.getSpanStart(logo[0]));
        // This button text gains a trailing " >" on both action views; other texts stay as they
        // are, as the next test shows.
        assertEquals("查看详情 >", text(h.btn_video_ad_action));
        assertEquals("查看详情 >", text(h.tv_video_ad_action));
        assertTrue(h.tv_video_ad_action.isSelected());
        assertEquals(15500, h.pb_ad.getMax());
        assertTrue(h.btn_video_ad_action.hasOnClickListeners());
        // A tap on the container is logged as click 0 and sent as a click report with the ad's id.
        h.layout_container_ad.performClick();
        assertEquals("[renderSuccess, click 0]", events.toString());
        assertEquals("tt-1", report("click").getQueryParameter("adId"));
    }

    @Test
    public void otherButtonTextStaysAsItIsAndNoIconShowsTheNetworkLogo() {
        // Without an icon URL, both the head icon and the app icon still get a bitmap drawable.
        DrawVideoAdImpl ad = show(new DrawVideoAdImpl(feed(3, "立即下载", null), adInfo("tt-2", 0), new UnionAdSlot(0)));
        assertEquals("立即下载", text(ad.viewHolder.btn_video_ad_action));
        assertTrue(ad.viewHolder.iv_head_icon.getDrawable() instanceof BitmapDrawable);
        assertTrue(ad.viewHolder.iv_app_icon.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void renderRunsTheDetailSequenceAndCloseBringsTheDetailBack() {
        DrawVideoAdViewHolder h = show(new DrawVideoAdImpl(feed(3), adInfo("tt-3", 0), new UnionAdSlot(0))).viewHolder;
        // Times add up from show: the button appears at 3000 ms and turns selected at 5000 ms. At
        // 6000 ms the detail card shows at translation 0 while ll_ad_detail moves out to -1000.
        assertEquals(View.GONE, h.btn_video_ad_action.getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, h.btn_video_ad_action.getVisibility());
        assertFalse(h.btn_video_ad_action.isSelected());
        assertEquals(View.GONE, h.rl_ad_detail_card.getVisibility());
        idle(2000);
        assertTrue(h.btn_video_ad_action.isSelected());
        assertEquals(View.GONE, h.rl_ad_detail_card.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, h.rl_ad_detail_card.getVisibility());
        assertEquals(0, h.rl_ad_detail_card.getTranslationX(), 0);
        assertEquals(-1000, h.ll_ad_detail.getTranslationX(), 0);
        // Closing slides both back within 1000 ms: the card to -1000 and ll_ad_detail to 0.
        h.iv_close.performClick();
        idle(1000);
        assertEquals(-1000, h.rl_ad_detail_card.getTranslationX(), 0);
        assertEquals(0, h.ll_ad_detail.getTranslationX(), 0);
    }

    @Test
    public void releaseDuringTheDetailSequenceOrTheCloseSlideStopsIt() {
        DrawVideoAdImpl ad = show(new DrawVideoAdImpl(feed(3), adInfo("tt-4", 0), new UnionAdSlot(0)));
        DrawVideoAdViewHolder h = ad.viewHolder;
        // A release 1000 ms in cancels the pending steps, so 6000 ms later the button is still
        // gone and unselected.
        idle(1000);
        ad.release();
        idle(6000);
        assertEquals(View.GONE, h.btn_video_ad_action.getVisibility());
        assertFalse(h.btn_video_ad_action.isSelected());
        // There are no further assertions: the test passes if release during the close slide, and
        // release after close plus a second render, let the later idles run without throwing.
        ad = show(new DrawVideoAdImpl(feed(3), adInfo("tt-4", 0), new UnionAdSlot(0)));
        idle(6000);
        ad.viewHolder.iv_close.performClick();
        idle(100);
        ad.release();
        idle(1000);
        ad = show(new DrawVideoAdImpl(feed(3), adInfo("tt-4", 0), new UnionAdSlot(0)));
        ad.viewHolder.iv_close.performClick();
        ad.render();
        idle(1000);
        ad.release();
        idle(1000);
    }

    @Test
    public void templateVideoMovesTheProgressBarAndReportsEachPlaySegment() throws Exception {
        TTDrawFeedAd feed = feed(3);
        DrawVideoAdImpl ad = show(new DrawVideoAdImpl(feed, adInfo("tt-5", 15500), new UnionAdSlot(0)));
        TTFeedAd.VideoAdListener video = feed.getVideoAdListener();
        // Progress updates set the bar directly in milliseconds, 4000 of 15500 here.
        video.onProgressUpdate(4000, 15500);
        assertEquals(4000, ad.viewHolder.pb_ad.getProgress());
        video.onVideoAdStartPlay(feed);
        idle(2000);
        video.onVideoAdPaused(feed);
        video.onVideoAdContinuePlay(feed);
        idle(3000);
        video.onVideoAdPaused(feed);
        assertEquals("[renderSuccess, progress 4000/15500, start, pause, continue, pause]", events.toString());
        assertEquals("2000", report("play_duration").getQueryParameter("duration"));
        assertEquals("3000", report("play_duration").getQueryParameter("duration"));
    }

    @Test
    public void newLayoutShowsTitleActionRewardTextAndTimeLabel() throws Exception {
        TTDrawFeedAd feed = feed(4);
        // In scene 1 with type 4 and a 15000 ms duration, the action reads download, the
        // description shows the reward text, and the time label and info container are visible
        // from the start.
        DrawVideoAdImpl ad = show(new DrawVideoAdImpl(feed, adInfo("tt-6", 15000), new UnionAdSlot(1)));
        TTDrawVideoAdViewHolder h = ad.ttViewHolder;
        assertEquals("[renderSuccess]", events.toString());
        assertSame(renderedView, ad.getDrawView());
        assertSame(feed.getAdView(), h.video_layout.getChildAt(0));
        assertEquals("Game", text(h.ad_title));
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(h.ad_action));
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(h.tv_ad_desc));
        assertEquals(View.VISIBLE, h.ad_video_time.getVisibility());
        assertEquals(View.VISIBLE, h.adInfoContainer.getVisibility());
        h.layoutAction.performClick();
        assertEquals("[renderSuccess, click 0]", events.toString());
        assertEquals("tt-6", report("click").getQueryParameter("adId"));
    }

    @Test
    public void newLayoutLabelsLandingAdsAndHidesTheTimeWithoutDurationOrOutsideScene1() {
        // In scene 2, type 3 labels the action as landing and uses the title as the description;
        // the time label is hidden outside scene 1.
        TTDrawVideoAdViewHolder h = show(new DrawVideoAdImpl(feed(3), adInfo("tt-7", 15000), new UnionAdSlot(2))).ttViewHolder;
        assertEquals(activity.getString(R.string.feed_ad_action_landing), text(h.ad_action));
        assertEquals("Game", text(h.tv_ad_desc));
        assertEquals(View.GONE, h.ad_video_time.getVisibility());
        // In scene 1 with a duration of 0, the time label is also hidden.
        h = show(new DrawVideoAdImpl(feed(3), adInfo("tt-8", 0), new UnionAdSlot(1))).ttViewHolder;
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(h.tv_ad_desc));
        assertEquals(View.GONE, h.ad_video_time.getVisibility());
    }

    @Test
    public void scene1CountdownShowsWholeSecondsAndResumesAfterAPause() {
        TTDrawFeedAd feed = feed(3);
        // A 9400 ms video counts down in whole seconds, rounded down, only while it plays: after
        // 16 ms, 9384 ms remain and 9s shows; after 4000 ms more, 5384 ms remain and 5s shows.
        TextView time = show(new DrawVideoAdImpl(feed, adInfo("tt-9", 9400), new UnionAdSlot(1))).ttViewHolder.ad_video_time;
        TTFeedAd.VideoAdListener video = feed.getVideoAdListener();
        video.onVideoAdStartPlay(feed);
        idle(16);
        assertEquals("9s", text(time));
        idle(4000);
        assertEquals("5s", text(time));
        // The 3000 ms pause freezes the label. After continue, 16 ms leaves 5368 ms, still 5s, and
        // 1000 ms more leaves 4368 ms, so 4s shows.
        video.onVideoAdPaused(feed);
        idle(3000);
        assertEquals("5s", text(time));
        video.onVideoAdContinuePlay(feed);
        idle(16);
        assertEquals("5s", text(time));
        idle(1000);
        assertEquals("4s", text(time));
        assertEquals("[renderSuccess, start, pause, continue]", events.toString());
    }

    @Test
    public void scene3InfoSlidesInAfterTheShow() {
        TTDrawFeedAd feed = feed(3);
        // In scene 3 the info container is gone at show and appears between 3400 and 3600 ms after
        // onAdShow.
        TTDrawVideoAdViewHolder h = show(new DrawVideoAdImpl(feed, adInfo("tt-10", 0), new UnionAdSlot(3))).ttViewHolder;
        assertEquals(View.GONE, h.adInfoContainer.getVisibility());
        feed.getInteractionListener().onAdShow(feed);
        idle(3400);
        assertEquals(View.GONE, h.adInfoContainer.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, h.adInfoContainer.getVisibility());
        assertEquals("[renderSuccess, show]", events.toString());
    }

    @Test
    public void titleTapOnADownloadAdAsksBeforeDownloading() throws Exception {
        AdInfo info = adInfo("tt-11", 0);
        // A title tap on a type 4 ad logs title 4 and opens a dialog with the AdInfo's app name.
        // Cancel closes it without a click; download closes it and logs click 0 and download, and
        // sends a click report.
        TTDrawVideoAdViewHolder h = show(new DrawVideoAdImpl(feed(4), info, new UnionAdSlot(2))).ttViewHolder;
        h.layoutTitle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(info.appName, text(dialog.findViewById(R.id.tv_dialog_app_name)));
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        h.layoutTitle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_download).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[renderSuccess, title 4, cancel, title 4, click 0, download]", events.toString());
        assertEquals("tt-11", report("click").getQueryParameter("adId"));
    }

    @Test
    public void titleTapShowsNoDialogOnceTheActivityIsFinishing() {
        TTDrawVideoAdViewHolder h = show(new DrawVideoAdImpl(feed(4), adInfo("tt-12", 0), new UnionAdSlot(2))).ttViewHolder;
        // Once the activity is finishing, the title tap is still logged but no dialog is shown.
        activity.finish();
        h.layoutTitle.performClick();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals("[renderSuccess, title 4]", events.toString());
    }

    @Test
    public void downloadsAreReportedOnceAndTheApkIsInstalled() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        AdInfo info = adInfo("tt-13", 0);
        // All three ads share one AdInfo whose downloadPath is an existing temp file, so each
        // finished download can start an install.
        info.downloadPath = apk.getPath();
        TTDrawFeedAd template = feed(4);
        TTDrawFeedAd newLayout = feed(4);
        TTNativeExpressAd express = new TTNativeExpressAd(activity, 4);
        show(new DrawVideoAdImpl(template, info, new UnionAdSlot(0)));
        show(new DrawVideoAdImpl(newLayout, info, new UnionAdSlot(2)));
        show(new DrawVideoAdImpl(express, info, new UnionAdSlot(0)));
        // For each ad, repeated active and finished callbacks give one download_start and one
        // download_finish report. They also start the install once: a view intent on the file URI
        // with the APK type and the new-task flag, and nothing after it.
        for (TTAppDownloadListener download : Arrays.asList(template.getDownloadListener(),
                newLayout.getDownloadListener(), express.getDownloadListener())) {
            download.onDownloadActive(100, 10, "app.apk", "App");
            download.onDownloadActive(100, 60, "app.apk", "App");
            download.onDownloadFinished(100, "app.apk", "App");
            download.onDownloadFinished(100, "app.apk", "App");
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(Uri.fromFile(apk), install.getData());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // Reports are counted per ad, not per AdInfo: three ads sharing one info give three start
        // and finish pairs.
        assertEquals(Arrays.asList("download_start", "download_finish", "download_start", "download_finish",
                "download_start", "download_finish"), reportedEvents());
    }

    @Test
    public void aMissingApkIsReportedFinishedButStartsNoInstall() throws Exception {
        AdInfo info = adInfo("tt-14", 0);
        // The path names a file that does not exist, so the finish is still reported but no
        // install starts.
        info.downloadPath = new File("missing.apk").getAbsolutePath();
        TTDrawFeedAd feed = feed(4);
        show(new DrawVideoAdImpl(feed, info, new UnionAdSlot(1)));
        feed.getDownloadListener().onDownloadFinished(100, "missing.apk", "App");
        assertEquals("tt-14", report("download_finish").getQueryParameter("adId"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
