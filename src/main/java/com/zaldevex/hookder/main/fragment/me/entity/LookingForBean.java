/*
 * Holds match-search preferences as four category flags plus an age range, and can go through Java
 * serialization.
 */
package com.zaldevex.hookder.main.fragment.me.entity;

import java.io.Serializable;

public class LookingForBean implements Serializable {
    /**
     * Every category flag starts true, so a fresh bean leaves no category out.
     */
    private boolean lookingForMan = true;
    private boolean lookingForWoman = true;
    private boolean lookingForCouple = true;
    private boolean lookingForTs = true;
    /**
     * The age range defaults to 18 through 99; both setters store any int as given.
     */
    private int mixAge = 18;
    private int maxAge = 99;

    public boolean isLookingForMan() {
        return lookingForMan;
    }

    public void setLookingForMan(boolean lookingForMan) {
        this.lookingForMan = lookingForMan;
    }

    public boolean isLookingForWoman() {
        return lookingForWoman;
    }

    public void setLookingForWoman(boolean lookingForWoman) {
        this.lookingForWoman = lookingForWoman;
    }

    public boolean isLookingForCouple() {
        return lookingForCouple;
    }

    public void setLookingForCouple(boolean lookingForCouple) {
        this.lookingForCouple = lookingForCouple;
    }

    public boolean isLookingForTs() {
        return lookingForTs;
    }

    public void setLookingForTs(boolean lookingForTs) {
        this.lookingForTs = lookingForTs;
    }

    public int getMixAge() {
        return mixAge;
    }

    public void setMixAge(int mixAge) {
        this.mixAge = mixAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }
}
