package com.zaldevex.hookder.entity;

/**
 * Body of the reset-password request: the user id, the emailed code and the new password.
 */
public class ResetPassword {

    private String id;
    private String verificationCode;
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
