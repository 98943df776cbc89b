package com.zaldevex.libbase.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zaldevex.libbase.R;

/**
 * A spinner with an optional "Loading" line, made through its Builder.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);
    }

    public static class Builder {

        private final Context context;
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            view.findViewById(R.id.tv_loading_message).setVisibility(isShowMessage ? View.VISIBLE : View.GONE);
            LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;
        }
    }
}
