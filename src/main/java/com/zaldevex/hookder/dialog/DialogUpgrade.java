/*
 * An upgrade prompt with a title from the caller and two actions, pay or verify. Each action
 * closes the dialog and then notifies the optional PayOnUpgrade callback.
 */
package com.zaldevex.hookder.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.impl.PayOnUpgrade;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.dialog.PayneDialog;

public class DialogUpgrade extends PayneDialog {

    private final String mainTitle;
    private final PayOnUpgrade payOnUpgrade;

    public DialogUpgrade(Context context, String mainTitle, PayOnUpgrade payOnUpgrade) {
        super(context);
        this.mainTitle = mainTitle;
        this.payOnUpgrade = payOnUpgrade;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_main_title);
        tvTitle.setText(mainTitle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View tvOr = findViewById(R.id.tv_or_1);
        View verify = findViewById(R.id.tv_upgrade_verify);

        // If the user is already verified, the verify option and its "or" separator are both
        // hidden, leaving only the pay action. Otherwise both are shown.
        if (SpHelper.isVerify()) {
            tvOr.setVisibility(View.GONE);
            verify.setVisibility(View.GONE);
        } else {
            tvOr.setVisibility(View.VISIBLE);
            verify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListeners() {
        // Both action views send their clicks to this dialog, and onWidgetClick tells them apart
        // by view id.
        findViewById(R.id.tv_upgrade_pay).setOnClickListener(this);
        findViewById(R.id.tv_upgrade_verify).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(int id) {
        if (id == R.id.tv_upgrade_pay) {
            // The dialog closes before the callback runs. With a null callback, a click only
            // closes the prompt.
            this.dismiss();
            if (payOnUpgrade != null) {
                payOnUpgrade.onPayUs();
            }
        } else if (id == R.id.tv_upgrade_verify) {
            this.dismiss();
            // The same rule holds here: dismiss first, then call onVerifyMe only if a callback
            // exists.
            if (payOnUpgrade != null) {
                payOnUpgrade.onVerifyMe();
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_while_upgrade;
    }
}
