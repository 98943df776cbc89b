/*
 * Serializable holder for pending profile edits, photo-verification data, search filters and a
 * token, all plain fields with getters and setters. The modify fields sit beside the matching
 * values on Owner, and nothing here copies between them. For Java serialization to succeed, every
 * stored value must itself be serializable. The lists are declared only as List, so the concrete
 * list a caller stores decides this.
 */
package com.zaldevex.hookder.entity;

import java.io.Serializable;
import java.util.List;

public class OwnerOtherInfo implements Serializable {

    private String modifyHeadPhotoPath;
    /**
     * Setters for this list and searchGender keep the caller's reference, so outside changes to
     * that list are seen here.
     */
    private List<String> modifyPhotoList;
    private String modifyMoreAboutMe;
    private String modifyIdealPartner;

    private  String verifiedPhotoPath;
    /**
     * Both datetimes are plain strings; no format is parsed or checked.
     */
    private  String verifiedUploadedDatetime;
    private  String verifiedCheckedDatetime;

    /**
     * Both photo filters are booleans that default to false, so they are off until set.
     */
    private boolean viewProfilesWithPhotosOnly;

    private boolean searchHeadPhotoOnly;
    private List<String> searchGender;
    /**
     * Ages are strings stored as given, with no parsing or order check. A begin of "30" and an end
     * of "25" are both kept as they are.
     */
    private String searchAgeBegin;
    private String searchAgeEnd;
    /**
     * Defaults to false; exposed as isWhetherCommented/setWhetherCommented.
     */
    private boolean whetherCommented;
    private String searchCountry;
    private String searchState;
    private String searchCity;

    /**
     * No method in this class reads chartToken apart from its getter.
     */
    private String chartToken;

    public String getChartToken() {
        return chartToken;
    }

    public void setChartToken(String chartToken) {
        this.chartToken = chartToken;
    }

    public String getModifyHeadPhotoPath() {
        return modifyHeadPhotoPath;
    }

    public void setModifyHeadPhotoPath(String modifyHeadPhotoPath) {
        this.modifyHeadPhotoPath = modifyHeadPhotoPath;
    }

    public List<String> getModifyPhotoList() {
        return modifyPhotoList;
    }

    public void setModifyPhotoList(List<String> modifyPhotoList) {
        this.modifyPhotoList = modifyPhotoList;
    }

    public String getModifyMoreAboutMe() {
        return modifyMoreAboutMe;
    }

    public void setModifyMoreAboutMe(String modifyMoreAboutMe) {
        this.modifyMoreAboutMe = modifyMoreAboutMe;
    }

    public String getModifyIdealPartner() {
        return modifyIdealPartner;
    }

    public void setModifyIdealPartner(String modifyIdealPartner) {
        this.modifyIdealPartner = modifyIdealPartner;
    }

    public boolean isWhetherCommented() {
        return whetherCommented;
    }

    public void setWhetherCommented(boolean whetherCommented) {
        this.whetherCommented = whetherCommented;
    }

    public String getVerifiedPhotoPath() {
        return verifiedPhotoPath;
    }

    public void setVerifiedPhotoPath(String verifiedPhotoPath) {
        this.verifiedPhotoPath = verifiedPhotoPath;
    }

    public String getVerifiedUploadedDatetime() {
        return verifiedUploadedDatetime;
    }

    public void setVerifiedUploadedDatetime(String verifiedUploadedDatetime) {
        this.verifiedUploadedDatetime = verifiedUploadedDatetime;
    }

    public String getVerifiedCheckedDatetime() {
        return verifiedCheckedDatetime;
    }

    public void setVerifiedCheckedDatetime(String verifiedCheckedDatetime) {
        this.verifiedCheckedDatetime = verifiedCheckedDatetime;
    }

    public boolean isViewProfilesWithPhotosOnly() {
        return viewProfilesWithPhotosOnly;
    }

    public void setViewProfilesWithPhotosOnly(boolean viewProfilesWithPhotosOnly) {
        this.viewProfilesWithPhotosOnly = viewProfilesWithPhotosOnly;
    }

    public boolean isSearchHeadPhotoOnly() {
        return searchHeadPhotoOnly;
    }

    public void setSearchHeadPhotoOnly(boolean searchHeadPhotoOnly) {
        this.searchHeadPhotoOnly = searchHeadPhotoOnly;
    }

    public List<String> getSearchGender() {
        return searchGender;
    }

    public void setSearchGender(List<String> searchGender) {
        this.searchGender = searchGender;
    }

    public String getSearchAgeBegin() {
        return searchAgeBegin;
    }

    public void setSearchAgeBegin(String searchAgeBegin) {
        this.searchAgeBegin = searchAgeBegin;
    }

    public String getSearchAgeEnd() {
        return searchAgeEnd;
    }

    public void setSearchAgeEnd(String searchAgeEnd) {
        this.searchAgeEnd = searchAgeEnd;
    }

    public String getSearchCountry() {
        return searchCountry;
    }

    public void setSearchCountry(String searchCountry) {
        this.searchCountry = searchCountry;
    }

    public String getSearchState() {
        return searchState;
    }

    public void setSearchState(String searchState) {
        this.searchState = searchState;
    }

    public String getSearchCity() {
        return searchCity;
    }

    public void setSearchCity(String searchCity) {
        this.searchCity = searchCity;
    }
}
