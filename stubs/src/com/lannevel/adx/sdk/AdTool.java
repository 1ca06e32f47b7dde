/*
 * Stand-in for the adx ad SDK's entry point, which this project does not hold: it keeps the
 * context the SDK was started with.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

public final class AdTool {
    private static final AdTool adTool = new AdTool();
    private Context context;

    public static AdTool getAdTool() {
        return adTool;
    }

    public static void init(Context context) {
        adTool.context = context;
    }

    public Context getContext() {
        return context;
    }
}
