/*
 * Hands a downloaded APK to the system package installer.
 */
package com.lannevel.union.sdk.install;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.io.File;

public final class InstallHelper {
    private InstallHelper() {
    }

    /**
     * Starts the installer for the APK at path. With no such file it logs and starts nothing.
     */
    public static void install(String path, AdInfo adInfo) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            Log.w("UAD_LOG", "no apk to install at " + path + " for " + (adInfo != null ? adInfo.appName : null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdUnionTool.getAdTool().getContext().startActivity(intent);
    }
}
