/*
 * Serializable record of the registering device's model, platform and system version. All three
 * are set together by the only constructor and can be changed later through setters. There is no
 * no-argument constructor, so each instance starts with values chosen by the caller, which may be
 * null.
 */
package com.zaldevex.hookder.entity;

import java.io.Serializable;

public class SystemInfo implements Serializable {
    private String registerPlatformModel, registerPlatform, registerPlatformSystemVersion;

    /**
     * The argument order is model, platform, version. All three are Strings, so passing them in
     * the wrong order still compiles.
     */
    public SystemInfo(String registerPlatformModel, String registerPlatform, String registerPlatformSystemVersion) {
        this.registerPlatformModel = registerPlatformModel;
        this.registerPlatform = registerPlatform;
        this.registerPlatformSystemVersion = registerPlatformSystemVersion;
    }

    public void setRegisterPlatformModel(String registerPlatformModel) {
        this.registerPlatformModel = registerPlatformModel;
    }

    public String getRegisterPlatformModel() {
        return registerPlatformModel;
    }

    public void setRegisterPlatform(String registerPlatform) {
        this.registerPlatform = registerPlatform;
    }

    public String getRegisterPlatform() {
        return registerPlatform;
    }

    public void setRegisterPlatformSystemVersion(String registerPlatformSystemVersion) {
        this.registerPlatformSystemVersion = registerPlatformSystemVersion;
    }

    public String getRegisterPlatformSystemVersion() {
        return registerPlatformSystemVersion;
    }
}
