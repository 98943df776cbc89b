/*
 * A non-cancelable service-agreement notice whose single agreement button is the only way to close
 * it.
 */
package com.zaldevex.hookder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zaldevex.hookder.R;

public class ServiceAgreementDialog extends Dialog {
    public ServiceAgreementDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_agerrment);
        // Back presses and outside taps are both disabled, so the user must tap the agreement
        // button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_agreement).setOnClickListener(v -> {
            dismiss();
        });
    }
}
