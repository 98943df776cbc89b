package com.zaldevex.hookder.entity;

import java.util.List;

/**
 * One base-data module (interests, ethnicity, drinking, orientation or role): its values, how
 * many of them may be selected, and its version.
 */
public class UserBaseData {

    private int maxSelectedNum;
    private List<String> values;
    private int version;

    public int getMaxSelectedNum() {
        return maxSelectedNum;
    }

    public void setMaxSelectedNum(int maxSelectedNum) {
        this.maxSelectedNum = maxSelectedNum;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
