/*
 * Shows a dialog with up to two lines of text, hiding each text view whose string is null or
 * empty. The OK button is the only way to close it.
 */
package com.zaldevex.hookder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;

/**
 * 屏蔽或举报成功后的提示弹窗
 */
public class UserOperationSuccessDialog extends Dialog implements View.OnClickListener {


    /**
     * Both strings are read only in onCreate, which runs once per dialog instance, so changing
     * them after the first show does not change the displayed text.
     */
    private String describeText, nextDescribeText;

    public UserOperationSuccessDialog(Context context, String describeText, String nextDescribeText) {
        super(context, R.style.DialogTheme);
        this.describeText = describeText;
        this.nextDescribeText = nextDescribeText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_block_or_report_success);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        TextView tvDescribeText = findViewById(R.id.tv_success_describe);
        TextView tvNextDesText = findViewById(R.id.tv_success_next_describe);
        // TextUtils.isEmpty treats null and "" alike, so either value sets the view to GONE and it
        // takes no space in the layout.
        if (TextUtils.isEmpty(describeText)){
            tvDescribeText.setVisibility(View.GONE);
        }else {
            tvDescribeText.setText(describeText);
        }
        if (TextUtils.isEmpty(nextDescribeText)){
            tvNextDesText.setVisibility(View.GONE);
        }else {
            tvNextDesText.setText(nextDescribeText);
        }
        // Back-key cancel and outside taps are both disabled, so the dismiss in onClick is the
        // only exit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View view) {
        dismiss();
    }
}
