/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's loadmore.LoadMoreView
 * (com.chad.library.adapter.base), which can't be had here: written from the app's callers, which
 * only pass one (CustomLoadMoreView) to BaseQuickAdapter.setLoadMoreView. It is the list's footer:
 * it makes the footer view and shows the load-more state on it.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {

    /** Nothing asked yet: reaching the footer asks for the next page. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 3;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** A new footer view for the list parent. */
    public abstract View createView(ViewGroup parent);

    /** Shows status on a footer view that createView made. */
    public abstract void convert(View footer, int status);
}
