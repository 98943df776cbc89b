package com.zaldevex.libbase.dialog;

import android.content.Context;

public class LoadingDialogHelper {

    /**
     * Shows a new loading dialog with its message; Back and outside taps do not close it.
     */
    public static LoadingDialog showLoadingDialog(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog.Builder(context)
                .setShowMessage(true)
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Null, or a dialog that is no longer showing, is left alone.
     */
    public static void hideLoadingDialog(LoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
