package com.zaldevex.libres.dao.model;

/**
 * A row of the DBCITY table of Location.db: a city of the state state_id.
 */
public class DBCity {

    private int id;
    private String name;
    private String state_id;

    public DBCity(int id, String name, String state_id) {
        this.id = id;
        this.name = name;
        this.state_id = state_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }
}
