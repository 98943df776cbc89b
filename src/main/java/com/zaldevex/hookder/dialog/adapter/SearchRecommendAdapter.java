/*
 * Binds SearchRecommendBean rows to item_search_recommend and shows each nickname. Tapping a row's
 * avatar flips that bean's showDelete flag and redraws every row. While the flag is set, the row
 * shows a delete icon that removes the bean from the adapter's current data and reloads the list.
 */
package com.zaldevex.hookder.dialog.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.entity.SearchRecommendBean;

import java.util.List;

public class SearchRecommendAdapter extends BaseQuickAdapter<SearchRecommendBean, BaseViewHolder> {

    /**
     * This is the list given to the constructor; delete works on the rows shown now (getData), which
     * setNewData may have replaced.
     */
    private List<SearchRecommendBean> data;

    public SearchRecommendAdapter(@Nullable List<SearchRecommendBean> data) {
        super(R.layout.item_search_recommend, data);
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchRecommendBean item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        // Row views are recycled, so both branches must set visibility and the listener. The else
        // branch clears the listener so a reused view without the flag cannot delete a stale item.
        if (item.isShowDelete()) {
            helper.itemView.findViewById(R.id.iv_delete).setVisibility(View.VISIBLE);
            helper.itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List.remove(Object) removes the first element equal to item. The same list
                    // is then handed back to setNewData to refresh the rows.
                    getData().remove(item);
                    setNewData(getData());
                }
            });
        } else {
            helper.itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.iv_delete).setOnClickListener(null);
        }

        helper.itemView.findViewById(R.id.rl_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag, e.g. false becomes true, so the next bind shows the delete
                // icon. notifyDataSetChanged rebinds all rows, not only this one.
                if (item.isShowDelete()) {
                    item.setShowDelete(false);
                } else {
                    item.setShowDelete(true);
                }
                notifyDataSetChanged();
            }
        });
    }
}
