/*
 * Stands in for the load-more footer that the app imports from BaseRecyclerViewAdapterHelper's
 * package (com.chad.library.adapter.base.CustomLoadMoreView) and that is not in the tree: a row at
 * the end of a list showing "Loading…" with a spinner, or "No more". Its views are
 * built in code, so it needs no layout of the app's.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public final class CustomLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        ProgressBar spinner = new ProgressBar(context);
        int size = height / 2;
        footer.addView(spinner, new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(size / 2, 0, 0, 0);
        footer.addView(text);
        return footer;
    }

    @Override
    public void convert(View footer, int status) {
        LinearLayout row = (LinearLayout) footer;
        View spinner = row.getChildAt(0);
        TextView text = (TextView) row.getChildAt(1);
        spinner.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        switch (status) {
            case STATUS_LOADING:
                text.setText("Loading…");
                break;
            case STATUS_END:
                text.setText("No more");
                break;
            default:
                text.setText("");
                break;
        }
    }
}
