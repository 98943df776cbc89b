/*
 * Keeps profile option data in SharedPreferences through SPUtils. The version number of each
 * option category goes into the file named BaseDataVersion. The interest options go into the file
 * UserInterests. Any other category goes into a file named after the category, with keys of the
 * category name plus a suffix. Option value lists are stored as JSON array strings by fastjson and
 * parsed back into String lists on read. readBaseData collects all five version numbers into one
 * BaseData object.
 */
package com.zaldevex.hookder.sp;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.zaldevex.hookder.entity.BaseData;
import com.zaldevex.hookder.entity.UserBaseData;

import java.util.List;

public class BaseDataSpHelper {

    private static SPUtils baseDataInstance;//存放用户选择的各项 version
    private static SPUtils baseDataInterest;//存放用户兴趣的 baseData
    private static SPUtils baseDate;

    private static final String BASE_DATA = "BaseDataVersion";

    private static final String USER_INTERESTS_VERSION = "UserInterestsVersion";

    private static final String BASE_DATA_VERSION = "_version";
    private static final String BASE_DATA_MAX_SELECTED_NUM = "_maxSelectedNum";
    private static final String BASE_DATA_VALUE = "_value";
    private static final String USER_ORIENTATION_VERSION = "UserOrientationVersion";
    private static final String USER_ROLE_VERSION = "UserRoleVersion";
    private static final String USER_ETHNICITY_VERSION = "UserEthnicityVersion";
    private static final String USER_DRINKING_VERSION = "UserDrinkingVersion";


    /**
     * Serves as both the file name and the key prefix, so the keys below equal what writeBase
     * would build for this name: "UserInterests" + "_version" gives "UserInterests_version".
     * writeBase and readUserBaseData called with "UserInterests" therefore use the same file and
     * keys as the interest methods.
     */
    private static final String BASE_DATA_INTEREST = "UserInterests";
    private static final String BASE_DATA_INTEREST_VERSION = "UserInterests_version";
    private static final String BASE_DATA_INTEREST_MAX_SELECTED_NUM = "UserInterests_maxSelectedNum";
    private static final String BASE_DATA_INTEREST_VALUE = "UserInterests_value";


    private static SPUtils getBaseDataInstance() {
        // The lock is on the SpHelper class object, not this class, so these getters also
        // serialize with any other code locking on SpHelper.
        synchronized (SpHelper.class) {
            if (baseDataInstance == null) {
                baseDataInstance = SPUtils.getInstance(BASE_DATA);
            }
            return baseDataInstance;
        }
    }

    private static SPUtils getBaseInterest() {
        synchronized (SpHelper.class) {
            if (baseDataInterest == null) {
                baseDataInterest = SPUtils.getInstance(BASE_DATA_INTEREST);
            }
            return baseDataInterest;
        }
    }

    /**
     * Nothing is cached here. Each call asks SPUtils for the file named by name, so writeBase and
     * readUserBaseData each ask three times.
     */
    private static SPUtils getBaseData(String name) {
        synchronized (SpHelper.class) {
            return SPUtils.getInstance(name);
        }
    }


    public static void writeUserInterest(int version) {
        getBaseDataInstance().put(USER_INTERESTS_VERSION, version);
    }

    public static void writeEthnicity(int version) {
        getBaseDataInstance().put(USER_ETHNICITY_VERSION, version);
    }

    public static void writeDrinking(int version) {
        getBaseDataInstance().put(USER_DRINKING_VERSION, version);
    }

    public static void writeOrientation(int version) {
        getBaseDataInstance().put(USER_ORIENTATION_VERSION, version);
    }

    public static void writeRole(int version) {
        getBaseDataInstance().put(USER_ROLE_VERSION, version);
    }


    public static BaseData readBaseData() {
        BaseData baseData = new BaseData();
        // A version that was never written reads as SPUtils's default int value.
        baseData.setUserInterests(getBaseDataInstance().getInt(USER_INTERESTS_VERSION));
        baseData.setEthnicity(getBaseDataInstance().getInt(USER_ETHNICITY_VERSION));
        baseData.setDrinking(getBaseDataInstance().getInt(USER_DRINKING_VERSION));
        baseData.setOrientation(getBaseDataInstance().getInt(USER_ORIENTATION_VERSION));
        baseData.setRole(getBaseDataInstance().getInt(USER_ROLE_VERSION));
        return baseData;
    }

    public static void writeBaseInterest(UserBaseData userBaseData) {
        getBaseInterest().put(BASE_DATA_INTEREST_MAX_SELECTED_NUM, userBaseData.getMaxSelectedNum());
        // The list is saved as JSON text, which readBaseInterest turns back into a list with
        // JSON.parseArray.
        getBaseInterest().put(BASE_DATA_INTEREST_VALUE, JSON.toJSONString(userBaseData.getValues()));
        getBaseInterest().put(BASE_DATA_INTEREST_VERSION, userBaseData.getVersion());
    }

    public static void writeBase(UserBaseData userBaseData,String name) {
        // For a name such as "UserRole", this writes the keys "UserRole_maxSelectedNum",
        // "UserRole_value" and "UserRole_version" in the file "UserRole".
        getBaseData(name).put(name + BASE_DATA_MAX_SELECTED_NUM, userBaseData.getMaxSelectedNum());
        getBaseData(name).put(name + BASE_DATA_VALUE, JSON.toJSONString(userBaseData.getValues()));
        getBaseData(name).put(name + BASE_DATA_VERSION, userBaseData.getVersion());
    }

    public static UserBaseData readBaseInterest() {
        UserBaseData userBaseData = new UserBaseData();
        userBaseData.setMaxSelectedNum(getBaseInterest().getInt(BASE_DATA_INTEREST_MAX_SELECTED_NUM));
        // The stored JSON text is parsed back into a list of Strings, the reverse of the write in
        // writeBaseInterest.
        List<String> stringList = JSON.parseArray(getBaseInterest().getString(BASE_DATA_INTEREST_VALUE), String.class);
        userBaseData.setValues(stringList);
        userBaseData.setVersion(getBaseInterest().getInt(BASE_DATA_INTEREST_VERSION));
        return userBaseData;
    }

    /**
     * Reads the same three keys, in the same named file, that writeBase wrote for this name.
     */
    public static UserBaseData readUserBaseData(String name) {
        UserBaseData userBaseData = new UserBaseData();
        userBaseData.setMaxSelectedNum(getBaseData(name).getInt(name + BASE_DATA_MAX_SELECTED_NUM));
        List<String> stringList = JSON.parseArray(getBaseData(name).getString(name + BASE_DATA_VALUE), String.class);
        userBaseData.setValues(stringList);
        userBaseData.setVersion(getBaseData(name).getInt(name + BASE_DATA_VERSION));
        return userBaseData;
    }

}
