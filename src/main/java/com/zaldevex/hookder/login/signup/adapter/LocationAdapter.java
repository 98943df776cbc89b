/*
 * Binds each DBModel row of a location picker to a name, a flag icon and an underline. The name
 * comes from whichever of DBCountry, DBState or DBCity the model wraps. A click on a row that is
 * not yet checked clears the checked flag on every model in mList and then checks that row. Any
 * click redraws the list and hands the model to the OnItemClick callback. The checked flag lives
 * on the shared DBModel objects, so whoever holds the list sees the selection set here.
 */
package com.zaldevex.hookder.login.signup.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.login.signup.impl.OnItemClick;
import com.zaldevex.libres.dao.model.DBCity;
import com.zaldevex.libres.dao.model.DBCountry;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.dao.model.DBState;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<DBModel, BaseViewHolder> {

    /**
     * Set to true only by the constructor that takes a layout id; convert reads it when colouring
     * unchecked rows.
     */
    private boolean searchCountry = false;
    /**
     * List walked on each click to clear every checked flag; it starts as the same list handed to
     * the base adapter.
     */
    private List<DBModel> mList;
    private final OnItemClick mCallback;

    public LocationAdapter(int layoutResId, List<DBModel> data, OnItemClick callback) {
        super(layoutResId, data);
        mList = data;
        this.mCallback = callback;
        searchCountry = true;
    }

    /**
     * Uses the item_location row layout and leaves searchCountry false.
     */
    public LocationAdapter(List<DBModel> data, OnItemClick callback) {
        super(R.layout.item_location, data);
        mList = data;
        this.mCallback = callback;
    }

    /**
     * Replaces only the list the click handler clears; the data given to the base adapter at
     * construction is not touched here.
     */
    public void setList(List<DBModel> mList) {
        this.mList = mList;
    }

    @Override
    protected void convert(BaseViewHolder helper, DBModel item) {
        // Falls back to an empty name when the wrapped object is none of the three location types,
        // for example when it is null.
        helper.setText(R.id.tv_item_location_name,
                (item.getObject() instanceof DBCountry) ? ((DBCountry) item.getObject()).getName() :
                        (item.getObject() instanceof DBState) ? ((DBState) item.getObject()).getName() :
                                (item.getObject() instanceof DBCity) ? ((DBCity) item.getObject()).getName() : "");
        // A checked row shows the flag and uses the highlight colour for both the text and the
        // underline.
        if (item.isChecked()) {
            helper.itemView.findViewById(R.id.iv_item_location_flag).setVisibility(View.VISIBLE);
            ((TextView) helper.itemView.findViewById(R.id.tv_item_location_name)).setTextColor(Color.parseColor("#FC236D"));
            helper.itemView.findViewById(R.id.tv_item_line).setBackgroundColor(Color.parseColor("#FC236D"));
        } else {
            // GONE rather than INVISIBLE, so an unchecked row reserves no space for the flag.
            helper.itemView.findViewById(R.id.iv_item_location_flag).setVisibility(View.GONE);
            if (searchCountry) {
                ((TextView) helper.itemView.findViewById(R.id.tv_item_location_name)).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                ((TextView) helper.itemView.findViewById(R.id.tv_item_location_name)).setTextColor(Color.parseColor("#FFFFFF"));
            }
            helper.itemView.findViewById(R.id.tv_item_line).setBackgroundColor(Color.parseColor("#CCCCCC"));
        }
        // The listener is set again on every bind, so a recycled row view always acts on the item
        // it currently shows.
        helper.itemView.findViewById(R.id.rl_item_location_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // single selection: clear every other item before checking this one
                if (!item.isChecked()) {
                    for (DBModel model : mList) {
                        model.setChecked(false);
                    }
                    item.setChecked(true);
                }
                // Runs even when the clicked row was already checked, and before the callback, so
                // the redraw is requested before the caller reacts.
                notifyDataSetChanged();
                mCallback.onItemClick(item);
            }
        });
    }
}
