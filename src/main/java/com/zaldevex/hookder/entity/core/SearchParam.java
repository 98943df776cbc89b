/*
 * Holds one string field, compareOrderValue, with a plain getter and setter; it is null until set.
 */
package com.zaldevex.hookder.entity.core;

public class SearchParam {
    private String compareOrderValue;

    public String getCompareOrderValue() {
        return compareOrderValue;
    }

    public void setCompareOrderValue(String compareOrderValue) {
        this.compareOrderValue = compareOrderValue;
    }
}
