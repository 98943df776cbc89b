package com.zaldevex.libres.dao.model;

/**
 * A row of the DBCOUNTRY table of Location.db. The table has no primary key; id is a plain
 * column (e.g. 231 = United States).
 */
public class DBCountry {

    private int id;
    private String sortname;
    private String name;
    private int phonecode;

    public DBCountry(int id, String sortname, String name, int phonecode) {
        this.id = id;
        this.sortname = sortname;
        this.name = name;
        this.phonecode = phonecode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSortname() {
        return sortname;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPhonecode() {
        return phonecode;
    }

    public void setPhonecode(int phonecode) {
        this.phonecode = phonecode;
    }
}
