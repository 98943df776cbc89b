/*
 * A plain data holder with one private field and a getter/setter pair per value, and no other
 * behaviour. Setters store values as given, with no checks.
 */
package com.zaldevex.libbase.widget.swipe.entity;

/**
 * One user row of a search or contact list, filled by fastjson through the setters.
 */
public class SearchUnLimitResult {

    /**
     * String fields stay null until set.
     */
    private String id;
    private String nickname;
    private String headPhotoPath;
    /**
     * Stays 0 if never set.
     */
    private int age;
    private String gender;
    private String city;
    private String state;
    private String country;
    private String verifiedStatus;
    /**
     * The four flags default to false until set.
     */
    private boolean vipFlag;
    private boolean whetherRead;
    private boolean whetherMatchRead;
    private boolean whetherFriend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPhotoPath() {
        return headPhotoPath;
    }

    public void setHeadPhotoPath(String headPhotoPath) {
        this.headPhotoPath = headPhotoPath;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setVerifiedStatus(String verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public boolean isVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(boolean vipFlag) {
        this.vipFlag = vipFlag;
    }

    public boolean isWhetherRead() {
        return whetherRead;
    }

    public void setWhetherRead(boolean whetherRead) {
        this.whetherRead = whetherRead;
    }

    public boolean isWhetherMatchRead() {
        return whetherMatchRead;
    }

    public void setWhetherMatchRead(boolean whetherMatchRead) {
        this.whetherMatchRead = whetherMatchRead;
    }

    /**
     * Uses the get prefix, unlike the other boolean getters; under JavaBeans naming it still maps
     * to the property whetherFriend.
     */
    public boolean getWhetherFriend() {
        return whetherFriend;
    }

    public void setWhetherFriend(boolean whetherFriend) {
        this.whetherFriend = whetherFriend;
    }
}
