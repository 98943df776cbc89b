/*
 * Mutable record of one user's profile and session data, kept as plain fields with getters and
 * setters and no validation. It nests an OwnerOtherInfo and an OwnerExtendInfo. RateUsPresenter
 * reads an Owner through SpHelper and sends its system token as the System_Token header.
 * activeDatetime and registerDatetime start as empty strings, while every other reference field
 * starts null.
 */
package com.zaldevex.hookder.entity;

import java.util.List;

public class Owner {

    private String id;
    /**
     * Defaults to 0; setAge accepts any int.
     */
    private int age;
    private String state;
    private String systemToken;
    private String nickname;
    private String city;
    private String religiosity;
    private String headPhotoPath;
    private String moreAboutMe;
    /**
     * OwnerOtherInfo has its own verifiedPhotoPath field, and no setter in either class updates
     * the other.
     */
    private String verifiedPhotoPath;
    private String verifiedStatus;
    /**
     * This field is exposed as getListPhoto/setListPhoto, not under its own name.
     */
    private List<String> photoList;
    private String gender;
    private String country;
    private String userStatus;
    private OwnerOtherInfo ownerOtherInfo;
    private String email;
    private OwnerExtendInfo ownerExtendInfo;
    /**
     * Defaults to false. The accessors are isVip and setVip, with the setter's parameter named
     * vip.
     */
    private boolean isVip;
    /**
     * OwnerOtherInfo also holds a modifyIdealPartner. The two are separate fields, and setting one
     * leaves the other unchanged.
     */
    private String modifyIdealPartner;
    /**
     * Only the two datetime strings are initialised, to "". familyOrigin, languages and
     * religionFlavor stay null until set.
     */
    private String familyOrigin,languages,religionFlavor,activeDatetime = "",registerDatetime = "";
    private String idealPartner;


    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public OwnerExtendInfo getOwnerExtendInfo() {
        return ownerExtendInfo;
    }

    public void setOwnerExtendInfo(OwnerExtendInfo ownerExtendInfo) {
        this.ownerExtendInfo = ownerExtendInfo;
    }

    public String getModifyIdealPartner() {
        return modifyIdealPartner;
    }

    public void setModifyIdealPartner(String modifyIdealPartner) {
        this.modifyIdealPartner = modifyIdealPartner;
    }

    public String getIdealPartner() {
        return idealPartner;
    }

    public void setIdealPartner(String idealPartner) {
        this.idealPartner = idealPartner;
    }

    public String getVerifiedPhotoPath() {
        return verifiedPhotoPath;
    }

    public void setVerifiedPhotoPath(String verifiedPhotoPath) {
        this.verifiedPhotoPath = verifiedPhotoPath;
    }

    public String getFamilyOrigin() {
        return familyOrigin;
    }

    public void setFamilyOrigin(String familyOrigin) {
        this.familyOrigin = familyOrigin;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getReligionFlavor() {
        return religionFlavor;
    }

    public void setReligionFlavor(String religionFlavor) {
        this.religionFlavor = religionFlavor;
    }

    /**
     * Returns "" rather than null until a setter runs, unless setActiveDatetime is later given
     * null.
     */
    public String getActiveDatetime() {
        return activeDatetime;
    }

    public void setActiveDatetime(String activeDatetime) {
        this.activeDatetime = activeDatetime;
    }

    public String getRegisterDatetime() {
        return registerDatetime;
    }

    public void setRegisterDatetime(String registerDatetime) {
        this.registerDatetime = registerDatetime;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getListPhoto. Passing null makes getListPhoto return null.
     */
    public void setListPhoto(List<String> listPhoto) {
        this.photoList = listPhoto;
    }

    public List<String> getListPhoto() {
        return photoList;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setSystemToken(String systemToken) {
        this.systemToken = systemToken;
    }

    public String getSystemToken() {
        return systemToken;
    }

    public void setOwnerOtherInfo(OwnerOtherInfo ownerOtherInfo) {
        this.ownerOtherInfo = ownerOtherInfo;
    }

    public OwnerOtherInfo getOwnerOtherInfo() {
        return ownerOtherInfo;
    }

    public void setReligiosity(String religiosity) {
        this.religiosity = religiosity;
    }

    public String getReligiosity() {
        return religiosity;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setVerifiedStatus(String verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public String getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setHeadPhotoPath(String headPhotoPath) {
        this.headPhotoPath = headPhotoPath;
    }

    public String getHeadPhotoPath() {
        return headPhotoPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setMoreAboutMe(String moreAboutMe) {
        this.moreAboutMe = moreAboutMe;
    }

    public String getMoreAboutMe() {
        return moreAboutMe;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
