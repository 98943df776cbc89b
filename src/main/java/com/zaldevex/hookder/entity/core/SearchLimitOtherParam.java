package com.zaldevex.hookder.entity.core;

import com.zaldevex.hookder.entity.SearchLimitParam;

/**
 * The saved search filter plus the cursor of the next page, sent as one params object.
 */
public class SearchLimitOtherParam extends SearchLimitParam {

    private String compareOrderValue;

    public SearchLimitOtherParam(SearchLimitParam setting, String compareOrderValue) {
        setGenders(setting.getGenders());
        setViewProfilesWithPhotosOnly(setting.isViewProfilesWithPhotosOnly());
        setBeginAge(setting.getBeginAge());
        setEndAge(setting.getEndAge());
        setCountry(setting.getCountry());
        setState(setting.getState());
        setCity(setting.getCity());
        this.compareOrderValue = compareOrderValue;
    }

    public String getCompareOrderValue() {
        return compareOrderValue;
    }
}
