package com.zaldevex.hookder.entity;

import java.io.Serializable;

/**
 * What the sign-up screens pass on to each other: the user info and the path of the chosen
 * avatar.
 */
public class RegisterUserInfo implements Serializable {

    private final RegisterUser userInfo = new RegisterUser();
    private String photo;

    public RegisterUser getUserInfo() {
        return userInfo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
