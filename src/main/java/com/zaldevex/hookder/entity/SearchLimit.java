/*
 * Paging window plus filter for the first search request. The keys follow the getter names:
 * offset, limit and params.
 */
package com.zaldevex.hookder.entity;

/**
 * Body of a filtered search request.
 */
public class SearchLimit {

    private int offset;
    private int limit;
    /**
     * Null until setParams is called; SearchLimitParam holds the filter values.
     */
    private SearchLimitParam params;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public SearchLimitParam getParams() {
        return params;
    }

    public void setParams(SearchLimitParam params) {
        this.params = params;
    }
}
