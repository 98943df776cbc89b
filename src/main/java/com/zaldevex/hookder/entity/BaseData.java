/*
 * Holds five int fields, each with a plain getter and setter. Every field is 0 until its setter
 * runs.
 */
package com.zaldevex.hookder.entity;

public class BaseData {
    /**
     * No setter checks its range, so any int, including negatives, is stored as given.
     */
    private int role;
    private int orientation;
    private int ethnicity;
    private int drinking;
    private int userInterests;

    public int getUserInterests() {
        return userInterests;
    }

    public void setUserInterests(int userInterests) {
        this.userInterests = userInterests;
    }

    public int getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(int ethnicity) {
        this.ethnicity = ethnicity;
    }

    public int getDrinking() {
        return drinking;
    }

    public void setDrinking(int drinking) {
        this.drinking = drinking;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
