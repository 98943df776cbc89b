package com.zaldevex.hookder.entity.core;

/**
 * Body of a next-page request without filter; the params carry the cursor.
 */
public class SearchOther {

    private int offset;
    private int limit;
    private SearchParam params;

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

    public SearchParam getParams() {
        return params;
    }

    public void setParams(SearchParam params) {
        this.params = params;
    }
}
