package com.zaldevex.libres.dao.model;

/**
 * A row of the DBSTATE table of Location.db: a state of the country country_id. Its id is text
 * and is what DBCity.state_id holds.
 */
public class DBState {

    private String id;
    private String name;
    private int country_id;

    public DBState(String id, String name, int country_id) {
        this.id = id;
        this.name = name;
        this.country_id = country_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }
}
