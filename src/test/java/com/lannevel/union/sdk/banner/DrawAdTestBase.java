/*
 * Shared Robolectric setup for the draw ad tests: each test gets a started SDK, a built activity
 * and a local HTTP server whose /report requests are queued as URIs. Subclasses hand an ad to
 * show(), which wires this class in as all three host listeners, so every callback lands in events
 * as a short string that tests compare as a whole. report() and reportedEvents() read the queued
 * reports, and idle() advances the paused main looper in frame-sized steps, so timers and frame
 * callbacks fire at known times.
 */
package com.lannevel.union.sdk.banner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Starts the SDK as a host does, listens at the report address and records the host's listener calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class DrawAdTestBase implements UnionDrawVideoAd.InteractionListener,
        UnionDrawVideoAd.VideoListener, UnionDrawVideoAd.CustomItemClickListener {
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();
    protected View renderedView;
    protected float renderedWidth;
    protected float renderedHeight;
    private HttpServer server;
    private final BlockingQueue<Uri> reports = new LinkedBlockingQueue<>();

    @Before
    public void startSdk() throws Exception {
        // Port 18086 is bound fresh for each test and freed in stopReports; if the port is still
        // in use, create throws and the test fails before it starts.
        server = HttpServer.create(new InetSocketAddress("localhost", 18086), 0);
        server.createContext("/report", exchange -> {
            reports.add(Uri.parse(exchange.getRequestURI().toString()));
            // A 200 with length -1 sends no body; any other code would make AdReporter log a
            // warning.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // With the choreographer paused, frame callbacks wait for the looper clock to move, so
        // only idle() lets them run.
        ShadowChoreographer.setPaused(true);
        // Init comes before the activity is built, so the lifecycle callbacks see it created and
        // resumed and it becomes the SDK's current activity.
        AdUnionTool.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopReports() {
        server.stop(0);
    }

    protected static AdInfo adInfo(String adId, double videoDuration) {
        AdInfo info = new AdInfo();
        info.adId = adId;
        info.title = "title " + adId;
        info.unitId = "unit-1";
        info.originSource = "origin";
        info.cpm = "12.5";
        info.wfSort = "3";
        info.appName = "App " + adId;
        info.videoDuration = videoDuration;
        return info;
    }

    /** Sets the listeners in the host's order and shows the view as the host does. */
    protected <T extends UnionDrawVideoAd> T show(T ad) {
        ad.setVideoListener(this);
        ad.setCustomItemClickListener(this);
        ad.setInteractionListener(this);
        // The view is added only when it has no parent, because setContentView on a parented view
        // throws; a null view is left to render and its render callback.
        View view = ad.getDrawView();
        if (view != null && view.getParent() == null) {
            activity.setContentView(view);
        }
        ad.render();
        return ad;
    }

    /** The next report of this event that arrives at the report address. */
    protected Uri report(String event) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // The 10 s deadline covers the whole search, not each poll; reports of other events are
        // taken off the queue and lost, so a test must ask for reports in the order they were
        // sent, which AdReporter's single thread keeps.
        for (Uri uri; (uri = reports.poll(end - System.nanoTime(), TimeUnit.NANOSECONDS)) != null; ) {
            if (event.equals(uri.getQueryParameter("event"))) {
                return uri;
            }
        }
        throw new AssertionError("no " + event + " report");
    }

    /** Waits for every report sent so far and returns the events among them. */
    protected List<String> reportedEvents() throws InterruptedException {
        List<String> list = new ArrayList<>();
        // Stops after a full second with no new report.
        for (Uri uri; (uri = reports.poll(1, TimeUnit.SECONDS)) != null; ) {
            list.add(uri.getQueryParameter("event"));
        }
        return list;
    }

    /** Lets the main looper run for this long, with a frame every 16 ms. */
    protected static void idle(long millis) {
        // idle(40), for example, runs steps of 16, 16 and 8 ms, and the final idle() then runs
        // anything due at the new time.
        for (long step; millis > 0; millis -= step) {
            step = Math.min(16, millis);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        events.add("renderSuccess");
        renderedView = view;
        renderedWidth = width;
        renderedHeight = height;
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        events.add("renderFail " + msg + " " + code);
    }

    @Override
    public void onAdShow(View view, int type) {
        events.add("show");
    }

    @Override
    public void onAdClick(View view, int type) {
        events.add("click " + type);
    }

    @Override
    public void onVideoLoad() {
        events.add("load");
    }

    @Override
    public void onVideoAdStartPlay() {
        events.add("start");
    }

    @Override
    public void onVideoAdPaused() {
        events.add("pause");
    }

    @Override
    public void onVideoAdContinuePlay() {
        events.add("continue");
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        events.add("progress " + current + "/" + duration);
    }

    @Override
    public void onVideoAdComplete() {
        events.add("complete");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        events.add("error " + errorCode + " " + extraCode);
    }

    @Override
    public void onTitleClick(int type) {
        events.add("title " + type);
    }

    @Override
    public void onCancel() {
        events.add("cancel");
    }

    @Override
    public void onDownload() {
        events.add("download");
    }
}
