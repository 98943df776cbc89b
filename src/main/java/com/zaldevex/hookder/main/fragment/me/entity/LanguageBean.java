package com.zaldevex.hookder.main.fragment.me.entity;

import java.io.Serializable;

/**
 * One language of the language list and whether it is checked. Serializable because the checked
 * ones are returned in a Bundle.
 */
public class LanguageBean implements Serializable {

    private String language;
    private boolean checked;

    public LanguageBean(String language, boolean checked) {
        this.language = language;
        this.checked = checked;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
