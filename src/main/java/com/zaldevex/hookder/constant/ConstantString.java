/*
 * Holds constants shared across the app: an intent extra key, numeric result codes, swiping
 * thresholds, the letter list, site and support contact strings, key names for base data and user
 * fields, filter labels and a date pattern. The class has no behavior, and each value is read
 * directly by other code. Fields without final, such as letters and WEB_SITE, can be reassigned at
 * runtime, and the array's elements can be changed through its field.
 */
package com.zaldevex.hookder.constant;

/**
 * 常量
 */
public class ConstantString {

    public static final String INTENT_EXTRA_FROM_SIGN_IN = "FROM_SIGN_IN";

    // result_code返回值
    public static final int RESULT_CODE_100 = 100;
    public static final int RESULT_CODE_102 = 102;
    public static final int RESULT_CODE_103 = 103;
    public static final int RESULT_CODE_104 = 104;
    public static final int RESULT_CODE_105 = 105;
    public static final int RESULT_CODE_106 = 106;
    public static final int RESULT_CODE_200 = 200;
    public static final int RESULT_CODE_300 = 300;


    public final static int SWIPING_ITEM_NOT_ENOUGH = 5;
    public final static int SWIPING_ENOUGH = 30;
    public final static int SWIPING_RATE_US = 11;

    /**
     * Holds 26 single-letter strings in alphabetical order, so index 0 is "A" and index 25 is "Z".
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public static String WEB_SITE = "www.datingapp.example";
    public static String SUPPORT_EMAIL = "support@datingapp.example";

    public static String REGISTER_INFO = "REGISTER_INFO";
    public final static String BASE_DATA_VERSION = "version";
    public final static String BASE_DATA_VALUES = "values";
    public final static String BASE_DATA_USER_ROLE = "role";
    public final static String BASE_DATA_USER_INTERESTS = "userInterests";
    public final static String BASE_DATA_USER_ETHNICITY = "ethnicity";
    public final static String BASE_DATA_USER_ORIENTATION = "orientation";
    public final static String BASE_DATA_USER_DRINKING = "drinking";

    /**
     * The USER_KEY_ names hold the same strings as the matching BASE_DATA_USER_ names; both
     * drinking keys are "drinking", so either one compares equal.
     */
    public final static String USER_KEY_DRINKING = "drinking";
    public final static String USER_KEY_ROLE = "role";
    public final static String USER_KEY_ORIENTATION = "orientation";
    public final static String USER_KEY_ETHNICITY = "ethnicity";

    public final static String VIP_FLAG = "vipFlag";
    public final static String VERIFIED_STATUS = "verifiedStatus";
    public final static String BASE_DATA_MAX_SELECTED_NUM = "maxSelectedNum";

    public final static String NULL = "null";
    public final static String NULL_1 = ", null-null";
    public final static String FILTER = "filter";
    public final static String LABEL = "label";
    public final static String ALL = "All";

    public static String ALL_COUNTRIES = "All Countries";
    public static String ALL_c_COUNTRIES = "All countries";
    public static String ALL_COUNTRY = "All Country";

    /**
     * Date pattern giving eight digits with no separators: four for the year, two for the month,
     * two for the day.
     */
    public static String FORMAT_DATE = "yyyyMMdd";
  }
