package com.zaldevex.libres.dao.model;

/**
 * A picker row: a DBCountry, DBState or DBCity and whether the row is checked.
 */
public class DBModel {

    private Object object;
    private boolean checked;

    public DBModel(Object object, boolean checked) {
        this.object = object;
        this.checked = checked;
    }

    public Object getObject() {
        return object;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
