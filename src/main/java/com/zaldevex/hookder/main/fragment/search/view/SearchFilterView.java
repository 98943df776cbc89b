package com.zaldevex.hookder.main.fragment.search.view;

/**
 * 搜索 过滤 View层 回调
 */
public interface SearchFilterView {

    void onSaveFilterSuccess();
    void onSaveFilterFailed();
}
