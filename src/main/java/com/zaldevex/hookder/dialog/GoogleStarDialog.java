/*
 * A rating prompt with Yes, No and Later choices that cannot be dismissed any other way. Yes
 * reports the rating through RateUsPresenter, with this dialog as its view, and then opens Google
 * Play. No and Later each record a timing flag through SpHelper and close.
 */
package com.zaldevex.hookder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.presenter.RateUsPresenter;
import com.zaldevex.hookder.dialog.view.RateUsView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.CommonUtils;

public class GoogleStarDialog extends Dialog implements View.OnClickListener, RateUsView {

    private String mainTitle;
    private final RateUsPresenter presenter;
    private final Context mContext;

    /**
     * With this constructor the title stays null, so onCreate keeps the title the layout already
     * has.
     */
    public GoogleStarDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
        presenter = new RateUsPresenter(this);
    }

    public GoogleStarDialog(Context context, String title) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mainTitle = title;
        presenter = new RateUsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_google_star);
        findViewById(R.id.tv_yes).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);
        // Back presses and outside taps are ignored, so one of the three choices is always picked.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tvTitle = findViewById(R.id.tv_main_title);
        // The title is replaced only when one was given. A null title keeps the layout's text.
        if (mainTitle != null) {
            tvTitle.setText(mainTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                if (presenter != null) {
                    // The presenter call comes before the store opens, so the rating is reported
                    // even if the user leaves the app.
                    presenter.rateUs();
                }
                CommonUtils.goGooglePlay(mContext);
                this.dismiss();
                break;
            case R.id.tv_no:
                // No writes false and Later writes true, and both close the dialog.
                SpHelper.writeStarTiming(false);
                this.dismiss();
                break;
            case R.id.tv_later:
                SpHelper.writeStarTiming(true);
                this.dismiss();
                break;
        }
    }
}
