/*
 * Backs a swipe card stack with a growing list of search results, building one card per result
 * with a portrait, a summary line and VIP and verification badges. Callers add pages through
 * addAll, drop swiped cards through remove and reset with clear. Each of these calls
 * notifyDataSetChanged so the attached view reads getCount and getView again. Card views are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.zaldevex.hookder.main.fragment.search.swiping.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldevex.hookder.R;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;

import java.util.ArrayList;
import java.util.Collection;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class InnerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SearchUnLimitResult> objs = new ArrayList<>();

	public InnerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Both branches append at the end, so results from a later call sit behind the cards already
	 * loaded.
	 */
	public void addAll(Collection<SearchUnLimitResult> results) {
		if (isEmpty()) {
			this.objs.addAll(results);
		} else {
			this.objs.addAll(this.objs.size(), results);
		}
		notifyDataSetChanged();

		PayneLogUtils.logI( "InnerAdapter.data.size->" + this.objs.size());
	}

	public void clear() {
		this.objs.clear();
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return this.objs.isEmpty();
	}

	/**
	 * Out-of-range positions, including -1, are ignored without a notify, so a repeated remove on
	 * an emptied list does nothing.
	 */
	public void remove(int position) {
		if ((position > -1) && (position < this.objs.size())) {
			this.objs.remove(position);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return this.objs.size();
	}

	public Object getItem(int position) {
		if ((this.objs == null) || (this.objs.size() == 0)) {
			return null;
		}
		return this.objs.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchUnLimitResult item = (SearchUnLimitResult) getItem(position);
		ViewHolder viewHolder;

		// A new view gets its holder attached with setTag, so later calls that reuse this view can
		// skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_new, parent,false);

			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);

			viewHolder.portraitView =  convertView.findViewById(R.id.iv_img);
			viewHolder.baseInfoView =  convertView.findViewById(R.id.tv_base);
			viewHolder.ivVip = convertView.findViewById(R.id.iv_vip);
			viewHolder.ivVerify = convertView.findViewById(R.id.iv_verify);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The portrait URL joins the API base, the stored photo path and a fixed suffix, and Glide
		// loads it into the reused ImageView.
		String imgUrl = HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath() + "!m300x300.jpg";
		Glide.with(context)
				.load(imgUrl)
				.into(viewHolder.portraitView);

		viewHolder.baseInfoView.setText(String.format("%s, %s, %s", item.getNickname(), item.getGender(), item.getAge()));
		// Only the card at position 0 shows its text. INVISIBLE rather than GONE keeps the same
		// layout size on every card.
		if (position != 0) {
			viewHolder.baseInfoView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.baseInfoView.setVisibility(View.VISIBLE);
		}

		//vip
		viewHolder.ivVip.setVisibility(
				item.isVipFlag() ? View.VISIBLE : View.GONE
		);

		//verify
		viewHolder.ivVerify.setVisibility("verified".equals(item.getVerifiedStatus()) ? View.VISIBLE : View.GONE);

		return convertView;
	}

	/**
	 * Ids equal positions, so after a remove the same id refers to a different result.
	 */
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		ImageView portraitView;
		TextView baseInfoView;
		ImageView ivVerify;
		ImageView ivVip;
	}
}
