/*
 * Shows language rows in the location-search row layout and lets each row toggle its own checked
 * flag on tap. Each bean's checked flag is the shared state: convert reads it to style the row,
 * and the click listener flips it and restyles that same row in place.
 */
package com.zaldevex.hookder.main.fragment.me.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.me.entity.LanguageBean;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {
    /**
     * The row layout is the location-search item, so every view id below carries location names;
     * data may be null.
     */
    public LanguageAdapter(@Nullable List<LanguageBean> data) {
        super(R.layout.item_location_search, data);
    }

    /**
     * Both branches set the flag icon and the text color, so a recycled row never keeps the look
     * of its previous item.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final LanguageBean item) {
        helper.setText(R.id.tv_item_location_name, item.getLanguage());
        if (item.isChecked()) {
            helper.itemView.findViewById(R.id.iv_item_location_flag).setVisibility(View.VISIBLE);
            TextView tv = helper.itemView.findViewById(R.id.tv_item_location_name);
            tv.setTextColor(Color.parseColor("#FF0064"));
        } else {
            helper.itemView.findViewById(R.id.iv_item_location_flag).setVisibility(View.GONE);
            TextView tv = helper.itemView.findViewById(R.id.tv_item_location_name);
            tv.setTextColor(Color.parseColor("#000000"));
        }
        // A new listener is set on each bind so it captures the bean now shown in this recycled
        // row; nothing here clears other beans, so several languages can be checked at once.
        helper.itemView.findViewById(R.id.rl_item_location_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is restyled directly, with no notify call, to match what convert would
                // draw for the new value.
                if (item.isChecked()) {
                    item.setChecked(false);
                    helper.itemView.findViewById(R.id.iv_item_location_flag).setVisibility(View.GONE);
                    TextView tv = helper.itemView.findViewById(R.id.tv_item_location_name);
                    tv.setTextColor(Color.parseColor("#000000"));
                } else {
                    item.setChecked(true);
                    helper.itemView.findViewById(R.id.iv_item_location_flag).setVisibility(View.VISIBLE);
                    TextView tv = helper.itemView.findViewById(R.id.tv_item_location_name);
                    tv.setTextColor(Color.parseColor("#FF0064"));
                }
            }
        });
    }
}
