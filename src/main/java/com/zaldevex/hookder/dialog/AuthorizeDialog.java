/*
 * A themed dialog that shows a caller-supplied title and message with Allow and Deny buttons,
 * running the caller's callback only on Allow. Both buttons close the dialog.
 */
package com.zaldevex.hookder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zaldevex.hookder.R;

/**
 * The callback is called without a null check, so a caller must always pass one.
 */
public class AuthorizeDialog extends Dialog {
    private String mTitle;
    private String mContent;
    private OKCallback mCallback;

    public AuthorizeDialog(@NonNull Context context, String mTitle, String mContent, OKCallback mCallback) {
        super(context, R.style.DialogTheme);
        this.mTitle = mTitle;
        this.mContent = mContent;
        this.mCallback = mCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authrize);
        TextView tvTitle = findViewById(R.id.title);
        TextView tvContent = findViewById(R.id.content);
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);
        // The callback runs before dismiss, so it can still use the dialog's context while the
        // dialog is showing.
        findViewById(R.id.btn_allow).setOnClickListener(v -> {
            mCallback.onOKClick();
            AuthorizeDialog.this.dismiss();
        });
        // Deny only closes the dialog, and the callback never runs.
        findViewById(R.id.btn_deny).setOnClickListener(v -> {
            AuthorizeDialog.this.dismiss();
        });
    }

    public interface OKCallback {
        void onOKClick();
    }
}
