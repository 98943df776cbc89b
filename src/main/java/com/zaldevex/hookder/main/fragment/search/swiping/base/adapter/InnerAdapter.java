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

	public InnerAdapter(Context paramContext) {
		this.context = paramContext;
	}

	public void addAll(Collection<SearchUnLimitResult> paramCollection) {
		if (isEmpty()) {
			this.objs.addAll(paramCollection);
		} else {
			this.objs.addAll(this.objs.size(), paramCollection);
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

	public void remove(int paramInt) {
		if ((paramInt > -1) && (paramInt < this.objs.size())) {
			this.objs.remove(paramInt);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return this.objs.size();
	}

	public Object getItem(int paramInt) {
		if ((this.objs == null) || (this.objs.size() == 0)) {
			return null;
		}
		return this.objs.get(paramInt);
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		SearchUnLimitResult item = (SearchUnLimitResult) getItem(paramInt);
		ViewHolder viewHolder;

		if (paramView == null) {
			paramView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_card_new, paramViewGroup,false);

			viewHolder = new ViewHolder();
			paramView.setTag(viewHolder);

			viewHolder.portraitView =  paramView.findViewById(R.id.iv_img);
			viewHolder.baseInfoView =  paramView.findViewById(R.id.tv_base);
			viewHolder.ivVip = paramView.findViewById(R.id.iv_vip);
			viewHolder.ivVerify = paramView.findViewById(R.id.iv_verify);
		} else {
			viewHolder = (ViewHolder) paramView.getTag();
		}

		String imgUrl = HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath() + "!m300x300.jpg";
		Glide.with(context)
				.load(imgUrl)
				.into(viewHolder.portraitView);

		viewHolder.baseInfoView.setText(String.format("%s, %s, %s", item.getNickname(), item.getGender(), item.getAge()));
		if (paramInt != 0) {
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

		return paramView;
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	private static class ViewHolder {
		ImageView portraitView;
		TextView baseInfoView;
		ImageView ivVerify;
		ImageView ivVip;
	}
}
