package com.zaldevex.libres.entity;

import java.io.Serializable;

/**
 * The country, state and city picked so far; passed between the picker screens as an extra.
 */
public class LocationInfo implements Serializable {

    private String country;
    private String state;
    private String city;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
