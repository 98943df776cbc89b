package com.zaldevex.libbase.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives RecyclerView's "Inconsistency detected" crash, which a list
 * replaced while a layout is pending can raise. That layout pass is skipped and logged.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            PayneLogUtils.logW("RecyclerView layout skipped: " + e.getMessage());
        }
    }
}
