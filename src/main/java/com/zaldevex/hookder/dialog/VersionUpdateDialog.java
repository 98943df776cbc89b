/*
 * Asks the user to update the app. Tapping yes passes the stored context to
 * CommonUtils.goGooglePlay. When the update is not forced, a no button calls the callback's
 * onCancel and then dismisses the dialog. In forced mode the no button is hidden and given no
 * listener, so only the update path is left.
 */
package com.zaldevex.hookder.dialog;

import android.content.Context;
import android.view.View;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.impl.VersionCallback;
import com.zaldevex.hookder.utils.CommonUtils;
import com.zaldevex.libbase.dialog.PayneDialog;

public class VersionUpdateDialog extends PayneDialog {
    private Context mContext;
    private VersionCallback mCallback;
    private boolean isForce;

    public VersionUpdateDialog(Context context, boolean isForce, VersionCallback callback) {
        super(context);
        this.mContext = context;
        this.isForce = isForce;
        this.mCallback = callback;
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_version_update;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_yes).setOnClickListener(this);
        // In forced mode tv_no is hidden and never gets this listener, so the tv_no case in
        // onWidgetClick cannot be reached.
        if (isForce) {
            findViewById(R.id.tv_no).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_no).setOnClickListener(this);
        }
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onWidgetClick(int id) {
        switch (id) {
            case R.id.tv_no:
                mCallback.onCancel();
                dismiss();
                break;
            // This branch does not call dismiss, so the dialog stays open after the store is
            // opened.
            case R.id.tv_yes:
                CommonUtils.goGooglePlay(mContext);
                break;
        }
    }
}
