package com.zaldevex.hookder.entity;

/**
 * The login request body; fastjson names its keys after the getters. SpHelper stores the
 * nickname and password only; the email set at sign-up is kept nowhere.
 */
public class LoginInfo {

    private String nickname;
    private String password;
    private String email;

    public LoginInfo() {
    }

    public LoginInfo(String nickname, String password) {
        this.nickname = nickname;
        this.password = password;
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

    public void setEmail(String email) {
        this.email = email;
    }
}
