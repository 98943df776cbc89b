/*
 * Binds SearchUnLimitResult entries to item_swipe_layout cards the same way SwipeLayoutAdapter
 * does, but on top of BaseQuickAdapter, which receives the layout id and data list through super
 * and hands each item, with its ViewHolder, to convert.
 */
package com.zaldevex.libbase.widget.swipe.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldevex.libbase.R;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;

import java.util.List;

public class SwipeLayoutQuickAdapter extends BaseQuickAdapter<SearchUnLimitResult, ViewHolder> {
    private Context context;

    public SwipeLayoutQuickAdapter(Context context, @Nullable List<SearchUnLimitResult> data) {
        super(R.layout.item_swipe_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, SearchUnLimitResult item) {
        Glide.with(context).load(item.getHeadPhotoPath()).into(helper.avatarImageView);
        // Each badge gets its visibility set explicitly in both branches, so a recycled holder
        // drops a badge left over from its previous item.
        helper.ivVipFlag.setVisibility(item.isVipFlag() ? View.VISIBLE : View.GONE);
        helper.ivVerifyStatus.setVisibility("verified".equals(item.getVerifiedStatus()) ? View.VISIBLE : View.GONE);
    }

}
