/*
 * Shows a list of SearchUnLimitResult entries as swipe-layout cards in a RecyclerView, each with
 * an avatar loaded by Glide plus VIP and verified badges. onCreateViewHolder inflates
 * item_swipe_layout and caches its image views in a MyViewHolder, and onBindViewHolder fills them
 * from the entry at the given position. The adapter keeps the caller's list reference, so
 * getItemCount and binding follow that list's current contents.
 */
package com.zaldevex.libbase.widget.swipe.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaldevex.libbase.R;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;

import java.util.List;

public class SwipeLayoutAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchUnLimitResult> list;

    public SwipeLayoutAdapter(Context context, List<SearchUnLimitResult> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item the parent's layout params but
        // leaves it to RecyclerView to add the view.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_swipe_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MyViewHolder.
        final MyViewHolder myHolder = (MyViewHolder) holder;
        Glide.with(context)
                .load(list.get(position).getHeadPhotoPath())
                .into(myHolder.avatarImageView);
        SearchUnLimitResult item = list.get(position);
        // GONE rather than INVISIBLE means a hidden badge takes no space, and the else branch
        // resets a recycled holder that last showed a VIP entry.
        myHolder.ivVipFlag.setVisibility(item.isVipFlag() ? View.VISIBLE : View.GONE);
        // Calling equals on the literal means a null status counts as not verified instead of
        // throwing.
        myHolder.ivVerifyStatus.setVisibility("verified".equals(item.getVerifiedStatus()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImageView;
        public ImageView likeImageView;
        public ImageView dislikeImageView;
        ImageView ivVipFlag;
        ImageView ivVerifyStatus;

        MyViewHolder(View view) {
            super(view);
            avatarImageView = view.findViewById(R.id.iv_avatar);
            likeImageView = view.findViewById(R.id.iv_like);
            dislikeImageView = view.findViewById(R.id.iv_dislike);
            ivVipFlag = view.findViewById(R.id.iv_vip);
            ivVerifyStatus = view.findViewById(R.id.iv_verify);
        }
    }
}
