/*
 * Holds the owner's extended profile answers as plain strings and string lists, with a getter and
 * setter for each and no checks or conversion. Setters keep the reference they are given, so a
 * list passed in or read out is the same object, and changes made to it show up here.
 */
package com.zaldevex.hookder.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The owner's family origin, languages, looking-for and label values. Serializable because the
 * sign-up user info carries it between screens.
 */
public class OwnerExtendInfo implements Serializable {

    /**
     * Family origin is three separate strings; nothing ties the city to the state or the state to
     * the country.
     */
    private String familyCountry;
    private String familyState;
    private String familyCity;
    /**
     * For serialization to succeed, each list stored here must itself be serializable, as
     * ArrayList is.
     */
    private List<String> languages;
    private String religiosityFlavor;
    private List<String> lookingGender;
    /**
     * Both ends of the age range are strings; nothing checks that they hold numbers or that begin
     * is not above end.
     */
    private String lookingAgeBegin;
    private String lookingAgeEnd;
    private List<String> interests;
    private String ethnicity;
    private String drinking;
    /**
     * Role is a list, while ethnicity, drinking and orientation each hold a single value.
     */
    private List<String> role;
    private String orientation;

    public String getFamilyCountry() {
        return familyCountry;
    }

    public void setFamilyCountry(String familyCountry) {
        this.familyCountry = familyCountry;
    }

    public String getFamilyState() {
        return familyState;
    }

    public void setFamilyState(String familyState) {
        this.familyState = familyState;
    }

    public String getFamilyCity() {
        return familyCity;
    }

    public void setFamilyCity(String familyCity) {
        this.familyCity = familyCity;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public String getReligiosityFlavor() {
        return religiosityFlavor;
    }

    public void setReligiosityFlavor(String religiosityFlavor) {
        this.religiosityFlavor = religiosityFlavor;
    }

    public List<String> getLookingGender() {
        return lookingGender;
    }

    public void setLookingGender(List<String> lookingGender) {
        this.lookingGender = lookingGender;
    }

    public String getLookingAgeBegin() {
        return lookingAgeBegin;
    }

    public void setLookingAgeBegin(String lookingAgeBegin) {
        this.lookingAgeBegin = lookingAgeBegin;
    }

    public String getLookingAgeEnd() {
        return lookingAgeEnd;
    }

    public void setLookingAgeEnd(String lookingAgeEnd) {
        this.lookingAgeEnd = lookingAgeEnd;
    }

    public List<String> getInterests() {
        return interests;
    }

    public void setInterests(List<String> interests) {
        this.interests = interests;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getDrinking() {
        return drinking;
    }

    public void setDrinking(String drinking) {
        this.drinking = drinking;
    }

    /**
     * Returns the stored list itself, which is null until setRole is called.
     */
    public List<String> getRole() {
        return role;
    }

    public void setRole(List<String> role) {
        this.role = role;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
