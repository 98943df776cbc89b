/*
 * A modal "matched" notice that either hands off to the caller's chat action or just closes.
 */
package com.zaldevex.hookder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zaldevex.hookder.R;

public class MatchedDialog extends Dialog implements View.OnClickListener {

    private MatchedDialogCallback mCallback;

    public MatchedDialog(Context context, MatchedDialogCallback callback) {
        super(context, R.style.DialogTheme);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_matched);
        findViewById(R.id.tv_chat).setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);
        // Only the two buttons can close it. Back and outside taps are ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_chat:
                // The callback is called without a null check, so it must be supplied. It runs
                // before the dialog is dismissed.
                mCallback.onChatNow();
                this.dismiss();
                break;
            case R.id.tv_later:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog has a single action, so only onChatNow is reported back. Later closes without
     * notifying anyone.
     */
    public interface MatchedDialogCallback {
        void onChatNow();
    }
}
