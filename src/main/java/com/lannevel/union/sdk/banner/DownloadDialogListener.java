/*
 * Buttons of the tt download confirm dialog. Cancel only notifies the custom listener. Download
 * clicks the registered action bar, so the SDK handles it, and then notifies the listener.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

final class DownloadDialogListener implements UnionSDKDialog.OnDownloadDialogBtnClickListener {
    private final TemplateTitleClickListener parent;
    DownloadDialogListener(TemplateTitleClickListener parent) {
        this.parent = parent;
    }
    @Override
                            public void onCancel() {
                                if (parent.outer.customItemClickListener != null) {
                                    parent.outer.customItemClickListener.onCancel();
                                }
                            }

    @Override
                            public void onDownload() {
                                // layoutAction was registered as clickable with the SDK in
                                // setInteractionListener, so this click starts the SDK's own
                                // download flow.
                                parent.outer.ttViewHolder.layoutAction.performClick();
                                if (parent.outer.customItemClickListener != null) {
                                    parent.outer.customItemClickListener.onDownload();
                                }
                            }
}
