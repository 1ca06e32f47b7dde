/*
 * The SDK's entry point. The host starts it once with its context; the SDK keeps the application
 * context, follows the host's current activity and starts the adx SDK with the same context.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class AdUnionTool {
    private static final AdUnionTool adTool = new AdUnionTool();
    private Context context;

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    public static void init(Context context) {
        adTool.context = context.getApplicationContext();
        UnionActivityUtils.getInstance().init((Application) adTool.context);
        AdTool.init(adTool.context);
    }

    public Context getContext() {
        return context;
    }
}
