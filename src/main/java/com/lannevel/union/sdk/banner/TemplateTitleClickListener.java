/*
 * Title tap for tt feed download ads in the scene 1/2/3 layout. It builds the download confirm
 * dialog and tells the custom listener the interaction type. It shows the dialog only while the
 * current activity is alive.
 */
package com.lannevel.union.sdk.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class TemplateTitleClickListener implements View.OnClickListener {
    final DrawVideoAdImpl outer;
    private final Context context;
    private final TTDrawFeedAd ad;
    TemplateTitleClickListener(DrawVideoAdImpl outer, Context context, TTDrawFeedAd ad) {
        this.outer = outer;
        this.context = context;
        this.ad = ad;
    }
    @Override
                public void onClick(View v) {
                    BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                    // DownloadDialogListener handles the dialog's cancel and download buttons.
                    Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new DownloadDialogListener(this), outer.adInfo);

                    if (outer.customItemClickListener != null) {
                        // The custom listener is notified even if the dialog is not shown below.
                        outer.customItemClickListener.onTitleClick(ad.getInteractionType());

                    }

                    // The dialog is built in every case but shown only when the current activity
                    // exists and is neither destroyed nor finishing.
                    if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                            && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                            && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                        dialog.show();
                    }
                }
            }
