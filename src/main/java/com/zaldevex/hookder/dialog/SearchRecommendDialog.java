/*
 * A dialog that shows recommendation entries in a three-column grid, with a close icon and a winks
 * view.
 */
package com.zaldevex.hookder.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.adapter.SearchRecommendAdapter;
import com.zaldevex.hookder.dialog.entity.SearchRecommendBean;
import com.zaldevex.libbase.dialog.PayneDialog;

import java.util.List;

public class SearchRecommendDialog extends PayneDialog {

    private TextView tvWinks;
    private ImageView ivDismiss;
    /**
     * This is the caller's own list, so anything added to it here is visible to the caller too.
     */
    private List<SearchRecommendBean> recommendBeans;
    private Context context;



    public SearchRecommendDialog(Context context, List<SearchRecommendBean> recommendBeans) {
        super(context);
        this.recommendBeans = recommendBeans;
        this.context = context;
    }

    @Override
    public void initView() {
        // Both views are stored in fields because setListeners reads them. So initView must run
        // before setListeners, or they are still null.
        tvWinks = findViewById(R.id.tv_winks);
        ivDismiss = findViewById(R.id.iv_dismiss);
        // Six entries are appended on every initView, after any entries the caller supplied. The
        // second has a long name, and all have empty first fields and false flags.
        recommendBeans.add(new SearchRecommendBean("","Jane0",false));
        recommendBeans.add(new SearchRecommendBean("","Jane1Jane1Jane1Jane1",false));
        recommendBeans.add(new SearchRecommendBean("","Jane2",false));
        recommendBeans.add(new SearchRecommendBean("","Jane3",false));
        recommendBeans.add(new SearchRecommendBean("","Jane4",false));
        recommendBeans.add(new SearchRecommendBean("","Jane5",false));

        RecyclerView recyclerView = findViewById(R.id.rcv_recommend);
        SearchRecommendAdapter recommendAdapter = new SearchRecommendAdapter(recommendBeans);
        // With 3 spans, the six appended entries fill two rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(recommendAdapter);
    }

    @Override
    public void setListeners() {
        // Both views route clicks here, but onWidgetClick acts only on the close icon's id.
        ivDismiss.setOnClickListener(this);
        tvWinks.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(int id) {
        if(id == R.id.iv_dismiss){
            dismiss();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_search_recommend;
    }


}
