/*
 * Mutable sign-up record: each screen sets its own fields, and the whole object is then serialized
 * with keys named after the getters. The two nested info objects are fixed at construction and
 * filled in through their getters. systemInfo is the only nested object that must be supplied
 * through a setter.
 */
package com.zaldevex.hookder.entity;

import java.io.Serializable;

/**
 * The account being signed up, filled in screen by screen and sent as the "userInfo" JSON, whose
 * keys are the getter names. The two nested infos exist from the start, so the screens can fill
 * them directly.
 */
public class RegisterUser implements Serializable {

    private String gender;
    private String email;
    private String nickname;
    private String password;
    /**
     * A primitive, so it reads 0 until setAge is called; an age that was never set cannot be told
     * apart from 0.
     */
    private int age;
    private String country;
    private String state;
    private String city;
    private String moreAboutMe;
    /**
     * Stays null until setSystemInfo is called, unlike the two nested objects below it.
     */
    private SystemInfo systemInfo;
    /**
     * It has no setter, so this instance lasts as long as the record. Screens fill it through
     * getOwnerOtherInfo.
     */
    private OwnerOtherInfo ownerOtherInfo = new OwnerOtherInfo();
    private OwnerExtendInfo ownerExtendInfo = new OwnerExtendInfo();

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public String getMoreAboutMe() {
        return moreAboutMe;
    }

    public void setMoreAboutMe(String moreAboutMe) {
        this.moreAboutMe = moreAboutMe;
    }

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    /**
     * Returns the live nested object, so a change made through it goes straight into the record
     * and its serialized form.
     */
    public OwnerOtherInfo getOwnerOtherInfo() {
        return ownerOtherInfo;
    }

    public OwnerExtendInfo getOwnerExtendInfo() {
        return ownerExtendInfo;
    }
}
