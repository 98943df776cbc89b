/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (com.chad.library.adapter.base),
 * which can't be had here: only the members the app calls, written from its callers.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Sets the text of the TextView viewId inside this row. */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = itemView.findViewById(viewId);
        view.setText(value);
        return this;
    }
}
