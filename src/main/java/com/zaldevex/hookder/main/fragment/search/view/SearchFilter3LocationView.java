package com.zaldevex.hookder.main.fragment.search.view;

/**
 * 过滤条件  位置设置 View层 回调
 */
public interface SearchFilter3LocationView {
}
