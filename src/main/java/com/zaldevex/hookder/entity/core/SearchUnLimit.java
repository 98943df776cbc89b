/*
 * Paging window only, with no params key, for the first unfiltered search request.
 */
package com.zaldevex.hookder.entity.core;

/**
 * Body of a first-page request without filter.
 */
public class SearchUnLimit {

    private int offset;
    private int limit;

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
}
