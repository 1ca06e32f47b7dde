/*
 * Sends the ad's events to the report address (the report_url setting). Each report is one HTTP
 * GET, sent in order off the main thread, carrying the event, the ad's unit id, ad id, origin
 * source, cpm and wfSort, and the event's own values. A failed send is logged, not thrown.
 */
package com.lannevel.union.sdk.report;

import android.net.Uri;
import android.util.Log;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdReporter {
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    private AdReporter() {
    }

    public static void reportShow(AdInfo adInfo) {
        send(adInfo, "event", "show");
    }

    public static void reportImpression(AdInfo adInfo) {
        send(adInfo, "event", "impression");
    }

    public static void reportClick(AdInfo adInfo) {
        send(adInfo, "event", "click");
    }

    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        send(adInfo, "event", "play_duration", "duration", String.valueOf(duration));
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        send(adInfo, "event", "video_complete");
    }

    public static void reportError(String unitId, String source, int code, String detail) {
        send(null, "event", "error", "unitId", unitId, "source", source, "code", String.valueOf(code), "detail", detail);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        send(adInfo, "event", "download_start");
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        send(adInfo, "event", "download_finish");
    }

    /**
     * Builds the query from name and value pairs, then the ad's fields when there is an ad.
     */
    private static void send(AdInfo adInfo, String... params) {
        Uri.Builder uri = Uri.parse(AdUnionTool.getAdTool().getContext().getString(R.string.report_url)).buildUpon();
        for (int i = 0; i < params.length; i += 2) {
            uri.appendQueryParameter(params[i], params[i + 1]);
        }
        if (adInfo != null) {
            uri.appendQueryParameter("unitId", adInfo.unitId)
                    .appendQueryParameter("adId", adInfo.adId)
                    .appendQueryParameter("source", adInfo.originSource)
                    .appendQueryParameter("cpm", adInfo.cpm)
                    .appendQueryParameter("wfSort", adInfo.wfSort);
        }
        final String url = uri.build().toString();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.w("UAD_LOG", "report answered " + code + ": " + url);
                    }
                } catch (Exception e) {
                    Log.w("UAD_LOG", "report failed: " + url + " " + e);
                }
            }
        });
    }
}
