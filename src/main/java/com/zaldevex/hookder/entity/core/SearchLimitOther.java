/*
 * Paging window plus params for a filtered next-page request. It has the same shape as
 * SearchLimit, but its params type also carries the page cursor.
 */
package com.zaldevex.hookder.entity.core;

/**
 * Body of a next-page request with the saved filter.
 */
public class SearchLimitOther {

    private int offset;
    private int limit;
    /**
     * Made from the saved SearchLimitParam and a compareOrderValue cursor; null until setParams is
     * called.
     */
    private SearchLimitOtherParam params;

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

    public SearchLimitOtherParam getParams() {
        return params;
    }

    public void setParams(SearchLimitOtherParam params) {
        this.params = params;
    }
}
