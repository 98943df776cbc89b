/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base),
 * which can't be had here: only the members the app calls, written from its callers. One row layout
 * for every item, bound in convert, over the very list it was given (setNewData replaces it, addData
 * appends to it). With a load-more listener set, a footer row follows the items; when it comes into
 * view the listener is asked for the next page, until loadMoreComplete allows the next ask,
 * loadMoreEnd shows there is no more, or setEnableLoadMore(false) drops the footer.
 */
package com.chad.library.adapter.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int LOADING_VIEW = 0x00000222;

    private final int layoutResId;
    private List<T> data;

    private RequestLoadMoreListener requestLoadMoreListener;
    private RecyclerView recyclerView;
    private LoadMoreView loadMoreView = new CustomLoadMoreView();
    private boolean loadMoreEnable;
    private boolean nextLoadEnable;
    private boolean loading;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Shows data instead of the current list; load more starts afresh. */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (requestLoadMoreListener != null) {
            resetLoadMore();
        }
        notifyDataSetChanged();
    }

    /** The list shown now. */
    public List<T> getData() {
        return data;
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /** Turns load more on: the footer asks listener for more when it comes into view. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.requestLoadMoreListener = listener;
        this.recyclerView = recyclerView;
        resetLoadMore();
        notifyDataSetChanged();
    }

    private void resetLoadMore() {
        loadMoreEnable = true;
        nextLoadEnable = true;
        loading = false;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** The page asked for has come: the footer may ask for the next one. */
    public void loadMoreComplete() {
        loadMoreDone(true);
    }

    /** There are no more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        loadMoreDone(false);
    }

    private void loadMoreDone(boolean more) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = more;
        loadMoreView.setLoadMoreStatus(more ? LoadMoreView.STATUS_DEFAULT : LoadMoreView.STATUS_END);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /** Shows or drops the load-more footer. */
    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        loadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (oldCount == 0 && newCount == 1) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    private int getLoadMoreViewCount() {
        if (requestLoadMoreListener == null || !loadMoreEnable || data.isEmpty()) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        return data.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : LOADING_VIEW;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == LOADING_VIEW
                ? loadMoreView.createView(parent)
                : LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            autoLoadMore();
            loadMoreView.convert(holder.itemView, loadMoreView.getLoadMoreStatus());
        } else {
            convert(holder, data.get(position));
        }
    }

    /** The footer came into view: ask for the next page unless one is on its way or none is left. */
    private void autoLoadMore() {
        if (!nextLoadEnable || loading || loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        loading = true;
        // Asked after this layout pass, since the answer may change the list.
        recyclerView.post(() -> requestLoadMoreListener.onLoadMoreRequested());
    }

    /**
     * A holder of the adapter's holder type K (BaseViewHolder or an app subclass with a public
     * (View) constructor), as the subclass's type arguments name it.
     */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        Class<?> holderClass = BaseViewHolder.class;
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != BaseQuickAdapter.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[1];
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    holderClass = (Class<?>) arg;
                }
            }
        }
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }
}
