/*
 * Builds every server endpoint URL by string concatenation from a single root. Private
 * intermediate roots group the endpoints by area: user info, friends, profile views, blocking,
 * reports, purchases, winks and contacts. All values are static and computed once when the class
 * is initialized, so the api.root.url property must be set before the class is first used for a
 * different root to take effect. The last entries are not endpoints: SUPPORT_ID names the chat
 * account that the send listener exempts from VIP checks and mirrors to subscribers.
 */
package com.zaldevex.hookder.constant;

/**
 * 服务器连接常量
 */
public class HttpConstantApi {
    /**
     * Every endpoint below is this root plus path segments. Each intermediate root ends in "/", so
     * leaf names are appended without a separator; for example, API_OWN_INFO ends in
     * user/info/pullOwnerInfo. The root is read from the system property api.root.url, with the
     * given URL as its default.
     */
    private static final String API_ROOT_URL = System.getProperty("api.root.url", "https://server.datingapp.example/");
    /**
     * Each derived root adds one segment ending in "/"; API_ROOT_USER_URL ends in user/, and the
     * info root built from it ends in user/info/.
     */
    private static final String API_ROOT_URL_BASE_DATA = API_ROOT_URL + "baseData/";
    private static final String API_ROOT_USER_URL = API_ROOT_URL + "user/";

    /**
     * Endpoints outside any area sit directly on the root, with no extra segment.
     */
    public static final String API_VERSION = API_ROOT_URL + "versionInfo";
    public static final String API_REGISTER_SERVER_TIME = API_ROOT_URL + "serverTime";

    //login
    public static final String API_LOGIN = API_ROOT_URL + "userLogin";

    // "user/info" interface
    private static final String API_ROOT_USER_INFO_URL = API_ROOT_USER_URL + "info/";
    /**
     * Built from the base-data root, so these end in baseData/versions and baseData/modules.
     */
    public static final String API_LOAD_BASE_DATA = API_ROOT_URL_BASE_DATA + "versions";
    public static final String API_LOAD_BASE_DATA_DETAILS = API_ROOT_URL_BASE_DATA + "modules";
    /**
     * Java rejects a static initializer that names a later static field by its simple name, so
     * each intermediate root must stay declared above its first use.
     */
    public static final String API_CHECK_USER_UNIQUE = API_ROOT_USER_INFO_URL + "checkNameUnique";
    public static final String API_CHECK_EMAIL_UNIQUE = API_ROOT_USER_INFO_URL + "checkEmailUnique";

    public static final String API_REGISTER = API_ROOT_USER_INFO_URL + "register";
    public static final String API_EDIT_USER_INFO = API_ROOT_USER_INFO_URL + "editUserInfo";
    public static final String API_SEND_WELCOME_MESSAGE = API_ROOT_USER_INFO_URL + "sendWelcomeMessage";
    public static final String API_VALIDATE_CODE_EMAIL = API_ROOT_USER_INFO_URL + "generateEmailVerificationCode";
    public static final String API_OWN_INFO = API_ROOT_USER_INFO_URL + "pullOwnerInfo";

    public static final String API_PULL_CHAT_LIST_INFO = API_ROOT_USER_INFO_URL + "pullChatListInfo";

    public static final String API_USER_INFO = API_ROOT_USER_INFO_URL + "pullOtherInfo";
    public static final String API_USER_VERIFY_PHOTO = API_ROOT_USER_INFO_URL + "verifying";
    /**
     * API_SEARCH_LIMIT and API_SEARCH_UN_LIMIT resolve to the same pullUsers URL.
     */
    public static final String API_SEARCH_LIMIT = API_ROOT_USER_INFO_URL + "pullUsers";
    public static final String API_SEARCH_UN_LIMIT = API_ROOT_USER_INFO_URL + "pullUsers";
    public static final String API_ADD_PHOTO = API_ROOT_USER_INFO_URL + "addPhoto";
    public static final String API_CONFIG_HEADER = API_ROOT_USER_INFO_URL + "configHeadPhoto";
    public static final String API_DELETE_PHOTO = API_ROOT_USER_INFO_URL + "deletePhoto";
    public static final String API_RESET_DELETE_ACCOUNT = API_ROOT_USER_INFO_URL + "deletedByOneself";
    public static final String API_RESET_PASSWORD = API_ROOT_USER_INFO_URL + "resetPassword";
    public static final String API_RESET_PASSWORD_IN_LOGIN = API_ROOT_USER_INFO_URL + "modifyPassword";
    public static final String API_DYNAMIC_STAT = API_ROOT_USER_INFO_URL + "dynamicStat";
    public static final String API_COMMENTED = API_ROOT_USER_INFO_URL + "updateCommented";

    // "user/friend" interface
    private static final String API_ROOT_USER_FRIEND_URL = API_ROOT_USER_URL + "friend/";
    /**
     * Friend endpoints end in user/friend/ plus the leaf name, so API_FRIEND_ADD ends in
     * user/friend/addFriend.
     */
    public static final String API_I_LIKE_LIST = API_ROOT_USER_FRIEND_URL + "myFriends";
    public static final String API_LIKED_ME_LIST = API_ROOT_USER_FRIEND_URL + "friendsMe";
    public static final String API_FRIEND_ADD = API_ROOT_USER_FRIEND_URL + "addFriend";
    public static final String API_MATCHES_LIST = API_ROOT_USER_FRIEND_URL + "matcheds";
    public static final String API_FRIEND_REMOVE = API_ROOT_USER_FRIEND_URL + "removeFriend";
    public static final String API_READ_FRIEND = API_ROOT_USER_FRIEND_URL + "readFriend";
    public static final String API_READ_MATCH = API_ROOT_USER_FRIEND_URL + "readMatch";

    // "user/profileViewed" interface
    private static final String API_ROOT_USER_PROFILEVIEWED = API_ROOT_USER_URL + "profileViewed/";
    /**
     * The profile-view leaves are the generic names list and read, so only the profileViewed/
     * segment tells them apart from other areas.
     */
    public static final String API_VIEW_ME_LIST = API_ROOT_USER_PROFILEVIEWED + "list";
    public static final String API_READ_VIEN_ME = API_ROOT_USER_PROFILEVIEWED + "read";

    // "user/userBlock" interface
    private static final String API_ROOT_USER_USERBLOCK = API_ROOT_USER_URL + "userBlock/";
    public static final String API_USER_BLOCK = API_ROOT_USER_USERBLOCK + "blockUser";
    public static final String API_USER_BLOCK_CANCEL = API_ROOT_USER_USERBLOCK + "cancelBlock";
    public static final String API_BLOCK_OTHER = API_ROOT_USER_USERBLOCK + "whetherBlockedOther";
    public static final String API_BLOCK_BY_OTHER = API_ROOT_USER_USERBLOCK + "whetherBlockedByOther";
    public static final String API_BLOCK_USER_LIST = API_ROOT_USER_USERBLOCK + "pullBlockUsers";
    public static final String API_ROOT_USER_USER_BLOCK_DISLIKE = API_ROOT_USER_USERBLOCK + "disLikeUser";

    // "user/report" interface
    private static final String API_ROOT_USER_REPORT = API_ROOT_USER_URL + "report/";
    public static final String API_USER_REPORT = API_ROOT_USER_REPORT + "reportUser";

    // purchases interface
    private static final String API_ROOT_PRUCHASES = API_ROOT_URL + "purchases/";
    /**
     * Purchase verification sits under purchases/googlePlay/, two levels below the root.
     */
    private static final String API_ROOT_PRUCHASES_GOOGLEPLAY = API_ROOT_PRUCHASES + "googlePlay/";
    public static final String API_CHECK_PAY_RESULT = API_ROOT_PRUCHASES_GOOGLEPLAY + "verifiedAndSaveReceipt";
    /**
     * Built from the user-info root, not the purchases root, so it ends in user/info/vipInfo.
     */
    public static final String API_OTHER_IS_VIP = API_ROOT_USER_INFO_URL + "vipInfo";

    // "user/wink" interface
    private static final String API_WINK_ROOT = API_ROOT_URL + "user/wink/";
    /**
     * API_WINK_ROOT spells out user/wink/ from the root instead of using API_ROOT_USER_URL; the
     * result has the same user/ prefix.
     */
    public static final String API_WINK_OTHER = API_WINK_ROOT + "wink";

    // "user/userContact" interface
    private static final String API_ROOT_USER_USERCONTACT = API_ROOT_USER_URL + "userContact/";
    public static final String API_UPDATE_CONTENT = API_ROOT_USER_USERCONTACT + "contact";


    /**
     * Equal to the root itself, trailing slash included.
     */
    public static final String API_LOGIN_COMMON_URL = API_ROOT_URL;

    public static final String BRIEF_IMAGE = "!m300x300.jpg";
    /**
     * MyApplication compares chat target ids against this value. An equals match in onSend skips
     * all VIP gating, and a contains match in onSent triggers the SEND_TEXT or SEND_IMAGE posts
     * and the local insert.
     */
    public static final String SUPPORT_ID = "fetl_system_notice";
    /**
     * Unlike the other non-endpoint constants, this is a full URL under the root, so it also
     * follows api.root.url.
     */
    public static final String SUPPORT_URL = API_ROOT_URL + "group1/M00/00/00/rB8rmV3UBFSAZlc7AAAIe67E5bU325.png";
    public static final String SUPPORT_HEADER = "Support";

}
