/*
 * Search filter values: genders, a photos-only flag, an age range and a location.
 * SearchLimitOtherParam copies every field of this class before adding its page cursor.
 */
package com.zaldevex.hookder.entity;

import java.util.List;

/**
 * The saved search filter as sent to the search; fastjson names the keys after the getters and
 * leaves out a null country.
 */
public class SearchLimitParam {

    /**
     * setGenders keeps the caller's list itself. SearchLimitOtherParam passes the same list on, so
     * a later edit to it shows up in both objects.
     */
    private List<String> genders;
    /**
     * The getter starts with "is", yet the key is still viewProfilesWithPhotosOnly.
     */
    private boolean viewProfilesWithPhotosOnly;
    /**
     * beginAge and endAge are primitives that default to 0. Nothing in this class checks that
     * beginAge is at most endAge.
     */
    private int beginAge;
    private int endAge;
    private String country;
    private String state;
    private String city;

    public List<String> getGenders() {
        return genders;
    }

    public void setGenders(List<String> genders) {
        this.genders = genders;
    }

    public boolean isViewProfilesWithPhotosOnly() {
        return viewProfilesWithPhotosOnly;
    }

    public void setViewProfilesWithPhotosOnly(boolean viewProfilesWithPhotosOnly) {
        this.viewProfilesWithPhotosOnly = viewProfilesWithPhotosOnly;
    }

    public int getBeginAge() {
        return beginAge;
    }

    public void setBeginAge(int beginAge) {
        this.beginAge = beginAge;
    }

    public int getEndAge() {
        return endAge;
    }

    public void setEndAge(int endAge) {
        this.endAge = endAge;
    }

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
