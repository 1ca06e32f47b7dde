/*
 * Checks how DrawVideoAdImpl binds a gdt NativeUnifiedADData into the gdt layout for each scene
 * and relays its events. Each test shows an ad through the base class, then reads texts and
 * visibility from the rendered view, fires the gdt listeners by hand, taps views, and checks the
 * recorded host events and the reports. Scene 0 uses the detail card and the other scenes the info
 * bar; scene 1 adds a countdown, and scene 3 shows the info bar after a delay.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.qq.e.ads.nativ.AppMiitInfo;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GdtAdTest extends DrawAdTestBase {

    /**
     * Passes the scene both as its own argument and inside the UnionAdSlot, so the two always
     * agree.
     */
    private DrawVideoAdImpl showGdt(NativeUnifiedADData gdt, AdInfo info, int scene) {
        return show(new DrawVideoAdImpl(gdt, info, scene, new UnionAdSlot(scene)));
    }

    /**
     * Reads from renderedView, which points at the ad shown last.
     */
    private String text(int id) {
        return ((TextView) renderedView.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return renderedView.findViewById(id).getVisibility();
    }

    @Test
    public void scene0ShowsTheDetailCardBoundThroughTheNetwork() throws Exception {
        NativeUnifiedADData gdt = new NativeUnifiedADData("Gdt title", "http://localhost/i.png", true, 2, new AppMiitInfo("Miit App"));
        DrawVideoAdImpl ad = showGdt(gdt, adInfo("gdt-1", 0), 0);
        assertEquals("[renderSuccess]", events.toString());
        assertSame(renderedView, ad.getDrawView());
        // In scene 0 the app name is expected from the AppMiitInfo and the description from the ad
        // title.
        assertEquals("Miit App", text(R.id.tv_app_name));
        assertEquals("Gdt title", text(R.id.tv_app_desc));
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(R.id.tv_video_ad_action));
        assertEquals(View.VISIBLE, visibility(R.id.rl_ad_detail_card));
        assertEquals(View.GONE, visibility(R.id.adInfoContainer));
        renderedView.findViewById(R.id.tv_video_ad_action).performClick();
        assertEquals("gdt-1", report("click").getQueryParameter("adId"));
        renderedView.findViewById(R.id.iv_close).performClick();
        // Close hides only the card and, unlike the action tap, adds no host event.
        assertEquals(View.GONE, visibility(R.id.rl_ad_detail_card));
        assertEquals("[renderSuccess, click 0]", events.toString());
    }

    @Test
    public void otherScenesFillTheTitleBarAndFallBackToTheAdInfoAppName() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("Landing", "http://localhost/i.png", false, 1, null);
        showGdt(gdt, adInfo("gdt-2", 15000), 2);
        assertEquals("Landing", text(R.id.ad_title));
        // Outside scene 0 the title fills both ad_title and tv_ad_desc, and with the third
        // constructor argument false the action shows the landing label.
        assertEquals("Landing", text(R.id.tv_ad_desc));
        assertEquals(activity.getString(R.string.feed_ad_action_landing), text(R.id.ad_action));
        assertEquals(View.GONE, visibility(R.id.ad_video_time));
        // No media listener is expected to be set for this ad.
        assertNull(gdt.getMediaListener());
        renderedView.findViewById(R.id.layoutTitle).performClick();
        assertEquals("[renderSuccess, click 0]", events.toString());
        showGdt(new NativeUnifiedADData("T", null, true, 2, null), adInfo("gdt-3", 0), 0);
        // Without an AppMiitInfo, the card falls back to AdInfo.appName, App gdt-3.
        assertEquals("App gdt-3", text(R.id.tv_app_name));
    }

    @Test
    public void mediaAndAdEventsReachTheHostAndTheReports() throws Exception {
        NativeUnifiedADData gdt = new NativeUnifiedADData("Video", null, true, 2, null);
        showGdt(gdt, adInfo("gdt-4", 0), 2);
        NativeADMediaListener media = gdt.getMediaListener();
        NativeADEventListener adEvents = gdt.getNativeAdEventListener();
        adEvents.onADExposed();
        media.onVideoLoaded(15);
        media.onVideoStart();
        idle(2000);
        media.onVideoPause();
        media.onVideoResume();
        idle(3000);
        media.onVideoPause();
        media.onVideoCompleted();
        media.onVideoError(new AdError(5, "boom"));
        adEvents.onADClicked();
        adEvents.onADError(new AdError(6, "bad"));
        // A media error becomes onVideoError with the AdError code twice, 5 5, while an ad error
        // becomes a render failure carrying the message and the code.
        assertEquals("[renderSuccess, show, load, start, pause, continue, pause, complete, error 5 5, click 0, renderFail bad 6]", events.toString());
        assertEquals("gdt-4", report("show").getQueryParameter("adId"));
        assertEquals("gdt-4", report("impression").getQueryParameter("adId"));
        assertEquals("2000", report("play_duration").getQueryParameter("duration"));
        assertEquals("3000", report("play_duration").getQueryParameter("duration"));
        assertEquals("gdt-4", report("video_complete").getQueryParameter("adId"));
        Uri error = report("error");
        // The error report takes its unit id from AdInfo, its source is gdt and its code 60009,
        // and its detail is the AdError code and message joined by a colon.
        assertEquals("unit-1 gdt 60009 5:boom", error.getQueryParameter("unitId") + " " + error.getQueryParameter("source")
                + " " + error.getQueryParameter("code") + " " + error.getQueryParameter("detail"));
        // Completion leaves the time label at 0s, even in scene 2 where it is hidden.
        assertEquals("0s", text(R.id.ad_video_time));
    }

    @Test
    public void appStatusLabelsBothActionViews() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("App", null, true, 1, null);
        showGdt(gdt, adInfo("gdt-5", 0), 2);
        String download = activity.getString(R.string.feed_ad_action_download);
        String open = activity.getString(R.string.draw_ad_action_open);
        String landing = activity.getString(R.string.feed_ad_action_landing);
        // Each status and progress pair is set in turn, and both action views must show the
        // matching label; for 4 with 37, the progress is written into the text as 下载37%.
        int[][] statuses = {{1, 0}, {0, 0}, {4, 37}, {32, 0}, {8, 0}, {16, 0}, {2, 0}};
        String[] labels = {open, download, "下载37%", download, "安装", "下载失败，重新下载", landing};
        for (int i = 0; i < statuses.length; i++) {
            gdt.setAppStatus(statuses[i][0], statuses[i][1]);
            assertEquals(labels[i], text(R.id.ad_action));
            assertEquals(labels[i], text(R.id.tv_video_ad_action));
        }
        NativeUnifiedADData web = new NativeUnifiedADData("Web", null, false, 1, null);
        showGdt(web, adInfo("gdt-6", 0), 2);
        // For an ad built with the third argument false, status 1 changes nothing and the label
        // stays landing.
        web.setAppStatus(1, 0);
        assertEquals(landing, text(R.id.ad_action));
    }

    @Test
    public void scene1CountdownPausesAndResumes() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("Video", null, true, 2, null);
        showGdt(gdt, adInfo("gdt-7", 9400), 1);
        assertEquals(View.VISIBLE, visibility(R.id.ad_video_time));
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(R.id.tv_ad_desc));
        gdt.getMediaListener().onVideoStart();
        idle(2016);
        // 9400 ms minus 2016 ms leaves 7384 ms, shown as 7s, and the label holds at 7s through a
        // three-second pause and the first frame after resume.
        assertEquals("7s", text(R.id.ad_video_time));
        gdt.getMediaListener().onVideoPause();
        idle(3000);
        assertEquals("7s", text(R.id.ad_video_time));
        gdt.getMediaListener().onVideoResume();
        idle(16);
        assertEquals("7s", text(R.id.ad_video_time));
    }

    @Test
    public void scene3InfoSlidesInAfterExposure() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("Video", null, false, 2, null);
        showGdt(gdt, adInfo("gdt-8", 0), 3);
        assertEquals(View.GONE, visibility(R.id.adInfoContainer));
        gdt.getNativeAdEventListener().onADExposed();
        // The info bar is still gone 3400 ms after exposure and visible by 3600 ms, so it appears
        // between the two.
        idle(3400);
        assertEquals(View.GONE, visibility(R.id.adInfoContainer));
        idle(200);
        assertEquals(View.VISIBLE, visibility(R.id.adInfoContainer));
    }

    @Test
    public void titleTapOnAnAppAdConfirmsThenClicksTheAction() throws Exception {
        NativeUnifiedADData gdt = new NativeUnifiedADData("App", "http://localhost/i.png", true, 1, null);
        showGdt(gdt, adInfo("gdt-9", 0), 2);
        renderedView.findViewById(R.id.layoutTitle).performClick();
        // A title tap on this ad opens the confirm dialog instead of clicking straight through.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        renderedView.findViewById(R.id.layoutTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_download).performClick();
        // Cancel adds only cancel; download first clicks the action, giving click 0 and a click
        // report, and then adds download.
        assertEquals("[renderSuccess, title 1, cancel, title 1, click 0, download]", events.toString());
        assertEquals("gdt-9", report("click").getQueryParameter("adId"));
    }
}
