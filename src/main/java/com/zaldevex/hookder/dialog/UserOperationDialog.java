/*
 * An action sheet for another user with Block or Unblock, Report, View profile and Cancel. The
 * block and profile actions go through UserOperationController. While a request runs, a loading
 * dialog is shown, and the result comes back through an HttpResult whose unused methods are left
 * empty. A successful block or unblock is broadcast on EventBus with the user id so other screens
 * can react. Each finished action closes the sheet. The context must be an Activity, since toasts
 * cast it.
 */
package com.zaldevex.hookder.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileReportActivity;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;
import com.zaldevex.libbase.utils.PayneToastUtils;

import org.greenrobot.eventbus.EventBus;

public class UserOperationDialog extends Dialog implements View.OnClickListener {

    private UserOperationController mController;

    private String mUserId;
    /**
     * A value of true means the user is already blocked. It sets the button label and which
     * request a click sends.
     */
    private boolean block;
    private boolean showViewProfile;

    private Context context;
    /**
     * Kept in a field so the async callbacks can hide the same loading dialog. Each new request
     * overwrites it.
     */
    private LoadingDialog loadingDialog;

    /**
     * This form sets no controller, user id or flags, so block stays false and showViewProfile
     * hides the profile row.
     */
    public UserOperationDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    public UserOperationDialog(Context context, String userId, boolean block, boolean showViewProfile) {
        super(context, R.style.DialogTheme);
        mController = new UserOperationController();
        this.context = context;
        this.mUserId = userId;
        this.block = block;
        this.showViewProfile = showViewProfile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_block_or_report);
        findViewById(R.id.tv_block).setOnClickListener(this);
        // The label shows the opposite action: a blocked user (block true) gets "unblock", and
        // everyone else gets "block".
        if (block){
            ((TextView)findViewById(R.id.tv_block)).setText(context.getString(R.string.common_unblock));
        }else {
            ((TextView)findViewById(R.id.tv_block)).setText(context.getString(R.string.common_block));
        }
        findViewById(R.id.tv_report).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        if (showViewProfile){
            findViewById(R.id.tv_view_profile).setVisibility(View.VISIBLE);
        }else {
            // A GONE view receives no taps, so the listener set below has no effect while the row
            // is hidden.
            findViewById(R.id.tv_view_profile).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_view_profile).setOnClickListener(this);
        // Back and outside taps are ignored, so only Cancel or a finished action closes the sheet.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_block:
                // The spinner is shown before the request is queued and is hidden in both the
                // success and failed callbacks.
                loadingDialog = LoadingDialogHelper.showLoadingDialog(context);
                if (block) {
                    mController.cancelBlock(mUserId, new HttpResult() {
                        @Override
                        public void success() {
                            LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                            PayneToastUtils.showToast((Activity) context, "Unblocked");
                            // The event carries BLOCK_CANCEL and the user id so other screens can
                            // drop the block. The block field itself is not changed, because the
                            // sheet closes right after.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.BLOCK_CANCEL,mUserId));
                            dismiss();
                        }

                        @Override
                        public void failed(String msg) {
                            LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                            // The server's message is shown as is, and the sheet closes even on
                            // failure.
                            PayneToastUtils.showToast((Activity) context, msg);
                            dismiss();
                        }

                        @Override
                        public void goProfile(String response) {

                        }

                        @Override
                        public void goProfileFailed(String msg) {

                        }
                    });
                } else {
                    mController.blockUser(mUserId, new HttpResult() {
                        @Override
                        public void success() {
                            LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                            PayneToastUtils.showToast((Activity) context, "Successfully blocked");
                            // This is the same flow with BLOCK_OTHER, so listeners can tell a
                            // block apart from an unblock.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.BLOCK_OTHER,mUserId));
                            dismiss();
                        }

                        @Override
                        public void failed(String msg) {
                            LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                            PayneToastUtils.showToast((Activity) context, msg);
                            dismiss();
                        }


                        @Override
                        public void goProfile(String response) {

                        }

                        @Override
                        public void goProfileFailed(String msg) {

                        }
                    });
                }

                break;
            case R.id.tv_report:
                // Report needs no request. It opens the report screen with the id under "userId"
                // and closes.
                Intent intent = new Intent(context, OtherProfileReportActivity.class);
                intent.putExtra("userId", mUserId);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_view_profile:
                // The profile fetch reports only through goProfile and goProfileFailed, so success
                // and failed stay empty here.
                loadingDialog = LoadingDialogHelper.showLoadingDialog(context);
                mController.pullUserInfo(mUserId, new HttpResult() {
                    @Override
                    public void goProfile(String response) {
                        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                        Intent myIntent = new Intent(context, OtherProfileActivity.class);
                        // The raw response string goes to the profile screen under "response" for
                        // that screen to parse.
                        myIntent.putExtra("response", response);
                        context.startActivity(myIntent);
                        dismiss();
                    }

                    @Override
                    public void goProfileFailed(String msg) {
                        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                        PayneToastUtils.showToast((Activity) context, msg);
                        dismiss();
                    }

                    @Override
                    public void failed(String msg) {

                    }

                    @Override
                    public void success() {

                    }


                });

                break;
            default:
                break;
        }
    }

    /**
     * One interface serves both request kinds. Block calls use success and failed, and the profile
     * fetch uses goProfile and goProfileFailed.
     */
    public interface HttpResult {

        void failed(String msg);

        void success();

        void goProfile(String response);

        void goProfileFailed(String msg);
    }
}
