/*
 * The ks draw video's seconds-left label, which the ks countdown timers write.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
