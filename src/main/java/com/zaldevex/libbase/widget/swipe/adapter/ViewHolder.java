/*
 * Holds the five image views of an item_swipe_layout card, found once when the holder is built, so
 * SwipeLayoutQuickAdapter can bind the avatar and badges through its public fields without
 * searching the view tree for each item.
 */
package com.zaldevex.libbase.widget.swipe.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevex.libbase.R;

public class ViewHolder extends BaseViewHolder {
    public ImageView avatarImageView;
    public ImageView likeImageView;
    public ImageView dislikeImageView;
    public ImageView ivVipFlag;
    public ImageView ivVerifyStatus;

    public ViewHolder(View view) {
        super(view);
        avatarImageView = itemView.findViewById(R.id.iv_avatar);
        likeImageView = itemView.findViewById(R.id.iv_like);
        dislikeImageView = itemView.findViewById(R.id.iv_dislike);
        ivVipFlag = itemView.findViewById(R.id.iv_vip);
        ivVerifyStatus = itemView.findViewById(R.id.iv_verify);
    }
}
