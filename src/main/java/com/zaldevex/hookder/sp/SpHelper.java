/*
 * Persists the signed-in user's credentials and profile to two named SPUtils preference files and
 * reads them back. parseOwner turns a server JSON profile into an Owner. writeOwnerInfo flattens
 * that Owner into the "UserInfo" file, and readOwnerInfo rebuilds a fresh Owner from the same
 * keys. The search-filter, star-timing, swipe-count and photo/verification helpers all go through
 * readOwnerInfo or the same file. Clearing that file therefore also resets the timing and swipe
 * counters.
 */
package com.zaldevex.hookder.sp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.entity.LoginInfo;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.entity.OwnerExtendInfo;
import com.zaldevex.hookder.entity.OwnerOtherInfo;
import com.zaldevex.hookder.entity.SearchLimitParam;
import com.zaldevex.hookder.main.fragment.me.entity.LookingForBean;
import com.zaldevex.hookder.utils.CommonUtils;
import com.zaldevex.libbase.utils.PayneLogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpHelper {

    /**
     * Name of the preference file that holds credentials; the two keys below live only in that
     * file.
     */
    private static final String LOGIN_INFO = "LoginInfo";
    private static final String LOGIN_INFO_ACCOUNT = "account";
    private static final String LOGIN_INFO_PASSWORD = "password";

    /**
     * Name of the profile preference file. The key constants that follow serve as JSON field names
     * in parseOwner and as preference keys in writeOwnerInfo and readOwnerInfo, so renaming one
     * changes both formats.
     */
    private static final String USER_INFO = "UserInfo";
    private static final String VIP_FLAG = "vipFlag";
    private static final String PHOTO_LIST = "photoList";
    private static final String COUNTRY = "country";
    private static final String USER_STATUS = "userStatus";
    private static final String GENDER = "gender";
    private static final String CITY = "city";
    private static final String SYSTEM_TOKEN = "systemToken";

    private static final String CHART_TOKEN = "chartToken";
    private static final String MODIFY_PHOTO_LIST = "modifyPhotoList";
    private static final String MORE_ABOUT_ME = "moreAboutMe";
    private static final String RELIGIOSITY = "religiosity";
    private static final String NICKNAME = "nickname";
    private static final String VERIFIED_STATUS = "verifiedStatus";
    private static final String HEAD_PHOTO_PATH = "headPhotoPath";
    private static final String ID = "id";
    private static final String STATE = "state";
    private static final String ACTIVE_DATETIME = "activeDatetime";
    private static final String REGISTER_DATETIME = "registerDatetime";
    private static final String AGE = "age";
    private static final String FAMILY_ORIGIN = "familyOrigin";
    private static final String LANGUAGES = "languages";
    private static final String RELIGION_FLAVOR = "religionFlavor";
    private static final String EMAIL = "email";

    /**
     * Key holding an absolute deadline in epoch milliseconds, written by writeStarTiming and
     * checked by isStarTimeUp.
     */
    private static final String GOOGLE_STAR_TIMING = "GoogleStarTiming";
    /**
     * Suffixes appended to the nickname, so each nickname gets its own counter pair, e.g. "amy"
     * uses "amy_SwipeDate" and "amy_SwipeCount".
     */
    private static final String SWIPE_COUNT = "_SwipeCount";
    private static final String SWIPE_DATE = "_SwipeDate";


    /**
     * instance of login info
     */
    private static SPUtils instanceLoginInfo;
    /**
     * Lazily opens the "LoginInfo" file once. It is synchronized so that concurrent first callers
     * share one cached instance.
     */
    private synchronized static SPUtils getLoginInfoInstance() {
        if (instanceLoginInfo == null) {
            instanceLoginInfo = SPUtils.getInstance(LOGIN_INFO);
        }
        return instanceLoginInfo;
    }

    /**
     * read log in info
     * @return login info from sp
     */
    public static LoginInfo readLoginInfo() {
        // An empty or missing account means no stored login, so callers receive null rather than a
        // LoginInfo with blank fields.
        if( TextUtils.isEmpty(SpHelper.getLoginInfoInstance().getString(LOGIN_INFO_ACCOUNT)) ){
            return null;
        }else {
            LoginInfo loginInfo = new LoginInfo();
            // The account key holds the nickname, because writeLoginInfo stores getNickname()
            // under it.
            loginInfo.setNickname( SpHelper.getLoginInfoInstance().getString(LOGIN_INFO_ACCOUNT) );
            loginInfo.setPassword( SpHelper.getLoginInfoInstance().getString(LOGIN_INFO_PASSWORD) );
            return loginInfo;
        }
    }

    /**
     * write login info
     * @param loginInfo to write
     */
    public static void writeLoginInfo(LoginInfo loginInfo) {
        // Both values are written through the same cached instance, so readLoginInfo sees them
        // together once both puts have run.
        SpHelper.getLoginInfoInstance().put(LOGIN_INFO_ACCOUNT, loginInfo.getNickname());
        SpHelper.getLoginInfoInstance().put(LOGIN_INFO_PASSWORD, loginInfo.getPassword());
    }

    /**
     * Builds an Owner from a profile JSON string. The nested "ownerOtherInfo" object must be
     * present, because every read from it below dereferences it. Only the modifyMoreAboutMe read
     * is guarded by a catch. A missing "ownerExtendInfo" object is tolerated by the try block at
     * the end.
     */
    public static Owner parseOwner(String json) {
        JSONObject jsonObject = JSONObject.parseObject(json);
        Owner owner = new Owner();
        owner.setVip(jsonObject.getBoolean(VIP_FLAG));
        // The photo list arrives as a JSON array. It is re-read from its string form into a List
        // of String.
        owner.setListPhoto(JSON.parseArray(jsonObject.getString(PHOTO_LIST), String.class));
        owner.setCountry(jsonObject.getString(COUNTRY));
        owner.setUserStatus(jsonObject.getString(USER_STATUS));
        owner.setGender(jsonObject.getString(GENDER));
        owner.setCity(jsonObject.getString(CITY));
        owner.setSystemToken(jsonObject.getString(SYSTEM_TOKEN));

        JSONObject jsonObjectOtherInfo = jsonObject.getJSONObject("ownerOtherInfo");
        OwnerOtherInfo ownerOtherInfo = new OwnerOtherInfo();
        ownerOtherInfo.setChartToken(jsonObjectOtherInfo.getString(CHART_TOKEN));
        ownerOtherInfo.setModifyHeadPhotoPath(jsonObjectOtherInfo.getString("modifyHeadPhotoPath"));
        ownerOtherInfo.setModifyPhotoList(JSON.parseArray(jsonObjectOtherInfo.getString(MODIFY_PHOTO_LIST), String.class));
        ownerOtherInfo.setSearchGender(JSON.parseArray(jsonObjectOtherInfo.getString("searchGender"), String.class));
        // A NullPointerException from this one read is logged and skipped, so the remaining fields
        // are still parsed.
        try {
            ownerOtherInfo.setModifyMoreAboutMe(jsonObjectOtherInfo.getString("modifyMoreAboutMe"));
        } catch (NullPointerException e) {
            PayneLogUtils.logW("pckUser NullPointerException");
        }
        ownerOtherInfo.setModifyIdealPartner(jsonObjectOtherInfo.getString("modifyIdealPartner"));
        // Optional flags and search fields are set only when their key exists; otherwise the
        // OwnerOtherInfo keeps its own default for that field.
        if (jsonObjectOtherInfo.containsKey("whetherCommented")) {
            ownerOtherInfo.setWhetherCommented(jsonObjectOtherInfo.getBoolean("whetherCommented"));
        }
        ownerOtherInfo.setVerifiedPhotoPath(jsonObjectOtherInfo.getString("verifiedPhotoPath"));
        ownerOtherInfo.setVerifiedUploadedDatetime(jsonObjectOtherInfo.getString("verifiedUploadedDatetime"));
        ownerOtherInfo.setVerifiedCheckedDatetime(jsonObjectOtherInfo.getString("verifiedCheckedDatetime"));

        if (jsonObjectOtherInfo.containsKey("viewProfilesWithPhotosOnly")) {
            ownerOtherInfo.setViewProfilesWithPhotosOnly(jsonObjectOtherInfo.getBoolean("viewProfilesWithPhotosOnly"));
        }

        if (jsonObjectOtherInfo.containsKey("searchHeadPhotoOnly")) {
            ownerOtherInfo.setSearchHeadPhotoOnly(jsonObjectOtherInfo.getBoolean("searchHeadPhotoOnly"));
        }

        if (jsonObjectOtherInfo.containsKey("searchAgeBegin")) {
            ownerOtherInfo.setSearchAgeBegin(jsonObjectOtherInfo.getString("searchAgeBegin"));
        }

        if (jsonObjectOtherInfo.containsKey("searchAgeEnd")) {
            ownerOtherInfo.setSearchAgeEnd(jsonObjectOtherInfo.getString("searchAgeEnd"));
        }

        if (jsonObjectOtherInfo.containsKey("searchCountry")) {
            ownerOtherInfo.setSearchCountry(jsonObjectOtherInfo.getString("searchCountry"));
        }

        if (jsonObjectOtherInfo.containsKey("searchState")) {
            ownerOtherInfo.setSearchState(jsonObjectOtherInfo.getString("searchState"));
        }

        if (jsonObjectOtherInfo.containsKey("searchCity")) {
            ownerOtherInfo.setSearchCity(jsonObjectOtherInfo.getString("searchCity"));
        }

        // The other-info object is attached before the remaining top-level fields are read, but
        // any later exception still aborts the whole parse.
        owner.setOwnerOtherInfo(ownerOtherInfo);

        owner.setReligiosity(jsonObject.getString(RELIGIOSITY));
        owner.setNickname(jsonObject.getString(NICKNAME));
        owner.setVerifiedStatus(jsonObject.getString(VERIFIED_STATUS));
        owner.setHeadPhotoPath(jsonObject.getString(HEAD_PHOTO_PATH));
        owner.setId(jsonObject.getString(ID));
        owner.setState(jsonObject.getString(STATE));
        owner.setMoreAboutMe(jsonObject.getString(MORE_ABOUT_ME));

        owner.setEmail(jsonObject.getString(EMAIL));

        owner.setAge(jsonObject.getInteger(AGE));

        owner.setActiveDatetime(jsonObject.getString(ACTIVE_DATETIME));
        owner.setRegisterDatetime(jsonObject.getString(REGISTER_DATETIME));
        // These two values come from the nested other-info object, not the top level, so Owner and
        // OwnerOtherInfo end up holding the same verifiedPhotoPath and modifyIdealPartner.
        owner.setVerifiedPhotoPath(jsonObjectOtherInfo.getString("verifiedPhotoPath"));
        owner.setIdealPartner(jsonObject.getString("idealPartner"));
        owner.setModifyIdealPartner(jsonObjectOtherInfo.getString("modifyIdealPartner"));

        // If "ownerExtendInfo" is absent, the first getString throws NullPointerException and the
        // catch logs it. setOwnerExtendInfo is the last statement in the block, so a partly filled
        // extend info is never attached and the Owner keeps whatever default it had.
        try {
            OwnerExtendInfo ownerExtendInfo = new OwnerExtendInfo();
            JSONObject jsonObjectExtendInfo = jsonObject.getJSONObject("ownerExtendInfo");

            ownerExtendInfo.setFamilyCountry(jsonObjectExtendInfo.getString("familyCountry"));
            ownerExtendInfo.setLanguages(JSON.parseArray(jsonObjectExtendInfo.getString(LANGUAGES), String.class));
            ownerExtendInfo.setReligiosityFlavor(jsonObjectExtendInfo.getString("religiosityFlavor"));
            ownerExtendInfo.setFamilyCity(jsonObjectExtendInfo.getString("familyCity"));
            ownerExtendInfo.setFamilyState(jsonObjectExtendInfo.getString("familyState"));
            ownerExtendInfo.setLookingGender(JSON.parseArray(jsonObjectExtendInfo.getString("lookingGender"), String.class));
            ownerExtendInfo.setLookingAgeBegin(jsonObjectExtendInfo.getString("lookingAgeBegin"));
            ownerExtendInfo.setLookingAgeEnd(jsonObjectExtendInfo.getString("lookingAgeEnd"));
            ownerExtendInfo.setInterests(JSON.parseArray(jsonObjectExtendInfo.getString("interests"), String.class));
            ownerExtendInfo.setEthnicity(jsonObjectExtendInfo.getString("ethnicity"));
            ownerExtendInfo.setDrinking(jsonObjectExtendInfo.getString("drinking"));
            ownerExtendInfo.setRole(JSON.parseArray(jsonObjectExtendInfo.getString("role"), String.class));
            ownerExtendInfo.setOrientation(jsonObjectExtendInfo.getString("orientation"));


            owner.setOwnerExtendInfo(ownerExtendInfo);
        } catch (NullPointerException e) {
            PayneLogUtils.logW("OwnerExtendInfo is null");
        }


        return owner;
    }

    /**
     * instance of user info
     */
    private static SPUtils instanceUserInfo;

    /**
     * Lazily opens the "UserInfo" file once, under the same locking as the login instance.
     */
    private synchronized static SPUtils getUserInfoInstance() {
        if (instanceUserInfo == null) {
            instanceUserInfo = SPUtils.getInstance(USER_INFO);
        }
        return instanceUserInfo;
    }

    /**
     * Flattens an Owner into flat keys, storing lists as JSON array strings. getOwnerOtherInfo()
     * must be non-null, because the final block has no catch. The order of puts matters where keys
     * repeat: a later put to the same key replaces an earlier one.
     */
    public static void writeOwnerInfo(Owner owner) {
        getUserInfoInstance().put(VIP_FLAG, owner.isVip());
        getUserInfoInstance().put(PHOTO_LIST, JSON.toJSONString(owner.getListPhoto()) );
        getUserInfoInstance().put(COUNTRY, owner.getCountry());
        getUserInfoInstance().put(USER_STATUS, owner.getUserStatus());
        getUserInfoInstance().put(GENDER, owner.getGender());
        getUserInfoInstance().put(CITY, owner.getCity());
        getUserInfoInstance().put(SYSTEM_TOKEN, owner.getSystemToken());



        getUserInfoInstance().put(RELIGIOSITY, owner.getReligiosity());
        getUserInfoInstance().put(NICKNAME, owner.getNickname());
        getUserInfoInstance().put(VERIFIED_STATUS, owner.getVerifiedStatus());
        getUserInfoInstance().put(HEAD_PHOTO_PATH, owner.getHeadPhotoPath());
        getUserInfoInstance().put(ID, owner.getId());
        getUserInfoInstance().put(STATE, owner.getState());


        getUserInfoInstance().put(AGE, owner.getAge());
        getUserInfoInstance().put(EMAIL, owner.getEmail());
        getUserInfoInstance().put(MORE_ABOUT_ME, owner.getMoreAboutMe());

        getUserInfoInstance().put(ACTIVE_DATETIME, owner.getActiveDatetime());
        getUserInfoInstance().put(REGISTER_DATETIME, owner.getRegisterDatetime());

        // "languages" is written here from the Owner and written again in the try block below.
        // When extend info exists, the JSON list from extend info is the value that remains.
        getUserInfoInstance().put(FAMILY_ORIGIN, owner.getFamilyOrigin());
        getUserInfoInstance().put(LANGUAGES, owner.getLanguages());
        getUserInfoInstance().put(RELIGION_FLAVOR, owner.getReligionFlavor());


        // The same key is written again from the other info further down, so the stored value is
        // the other-info one. The same happens to "modifyIdealPartner".
        getUserInfoInstance().put("verifiedPhotoPath", owner.getVerifiedPhotoPath());


        getUserInfoInstance().put("idealPartner", owner.getIdealPartner());
        getUserInfoInstance().put("modifyIdealPartner", owner.getModifyIdealPartner());


        // With no extend info, the first line throws, nothing in this block is written, and keys
        // from an earlier write stay in the file. readOwnerInfo will then restore those earlier
        // values.
        try {
            getUserInfoInstance().put("religiosityFlavor", owner.getOwnerExtendInfo().getReligiosityFlavor());
            getUserInfoInstance().put("familyCountry", owner.getOwnerExtendInfo().getFamilyCountry());
            getUserInfoInstance().put("familyState", owner.getOwnerExtendInfo().getFamilyState());
            getUserInfoInstance().put("familyCity", owner.getOwnerExtendInfo().getFamilyCity());
            getUserInfoInstance().put("languages", JSON.toJSONString(owner.getOwnerExtendInfo().getLanguages()));
            getUserInfoInstance().put("interests", JSON.toJSONString(owner.getOwnerExtendInfo().getInterests()));

            getUserInfoInstance().put("lookingGender", JSON.toJSONString( owner.getOwnerExtendInfo().getLookingGender() ));
            getUserInfoInstance().put("lookingAgeBegin", owner.getOwnerExtendInfo().getLookingAgeBegin());
            getUserInfoInstance().put("lookingAgeEnd", owner.getOwnerExtendInfo().getLookingAgeEnd());

            getUserInfoInstance().put("ethnicity", owner.getOwnerExtendInfo().getEthnicity());
            getUserInfoInstance().put("drinking", owner.getOwnerExtendInfo().getDrinking());
            getUserInfoInstance().put("role", JSON.toJSONString(owner.getOwnerExtendInfo().getRole()));
            getUserInfoInstance().put("orientation", owner.getOwnerExtendInfo().getOrientation());
        } catch (NullPointerException e) {
            PayneLogUtils.logW("put sp OwnerExtendInfo is null");
        }

        // These keys carry no try block, so a null other info stops the method here with an
        // exception after all earlier puts have already been stored.
        getUserInfoInstance().put("chartToken", owner.getOwnerOtherInfo().getChartToken());
        getUserInfoInstance().put("modifyHeadPhotoPath", owner.getOwnerOtherInfo().getModifyHeadPhotoPath());
        getUserInfoInstance().put("modifyPhotoList", JSON.toJSONString(owner.getOwnerOtherInfo().getModifyPhotoList() ));
        getUserInfoInstance().put("modifyMoreAboutMe", owner.getOwnerOtherInfo().getModifyMoreAboutMe());
        getUserInfoInstance().put("modifyIdealPartner", owner.getOwnerOtherInfo().getModifyIdealPartner());
        getUserInfoInstance().put("whetherCommented", owner.getOwnerOtherInfo().isWhetherCommented());
        getUserInfoInstance().put("verifiedPhotoPath", owner.getOwnerOtherInfo().getVerifiedPhotoPath());
        getUserInfoInstance().put("verifiedUploadedDatetime", owner.getOwnerOtherInfo().getVerifiedUploadedDatetime());
        getUserInfoInstance().put("verifiedCheckedDatetime", owner.getOwnerOtherInfo().getVerifiedCheckedDatetime());
        getUserInfoInstance().put("viewProfilesWithPhotosOnly", owner.getOwnerOtherInfo().isViewProfilesWithPhotosOnly());

        getUserInfoInstance().put("searchHeadPhotoOnly", owner.getOwnerOtherInfo().isSearchHeadPhotoOnly());
        getUserInfoInstance().put("searchGender", JSON.toJSONString(owner.getOwnerOtherInfo().getSearchGender() ));
        getUserInfoInstance().put("searchAgeBegin", owner.getOwnerOtherInfo().getSearchAgeBegin());
        getUserInfoInstance().put("searchAgeEnd", owner.getOwnerOtherInfo().getSearchAgeEnd());
        getUserInfoInstance().put("searchCountry", owner.getOwnerOtherInfo().getSearchCountry());
        getUserInfoInstance().put("searchState", owner.getOwnerOtherInfo().getSearchState());
        getUserInfoInstance().put("searchCity", owner.getOwnerOtherInfo().getSearchCity());
    }

    /**
     * Rebuilds a new Owner from the "UserInfo" file on every call and always attaches both an
     * OwnerOtherInfo and an OwnerExtendInfo. Callers can therefore chain getOwnerOtherInfo() and
     * getOwnerExtendInfo() on the result without a null check. List fields are parsed back from
     * the JSON strings that writeOwnerInfo stored.
     */
    public static Owner readOwnerInfo() {
        Owner owner = new Owner();
        owner.setVip( getUserInfoInstance().getBoolean(VIP_FLAG) );
        owner.setListPhoto(JSON.parseArray(getUserInfoInstance().getString(PHOTO_LIST), String.class ));
        owner.setCountry(getUserInfoInstance().getString(COUNTRY));
        owner.setUserStatus(getUserInfoInstance().getString(USER_STATUS));
        owner.setGender(getUserInfoInstance().getString(GENDER));
        owner.setCity(getUserInfoInstance().getString(CITY));
        owner.setSystemToken(getUserInfoInstance().getString(SYSTEM_TOKEN));


        OwnerOtherInfo ownerOtherInfo = new OwnerOtherInfo();
        ownerOtherInfo.setChartToken(getUserInfoInstance().getString("chartToken"));
        ownerOtherInfo.setModifyHeadPhotoPath(getUserInfoInstance().getString("modifyHeadPhotoPath"));
        ownerOtherInfo.setModifyPhotoList(JSON.parseArray(getUserInfoInstance().getString("modifyPhotoList"), String.class));
        ownerOtherInfo.setModifyMoreAboutMe(getUserInfoInstance().getString("modifyMoreAboutMe"));
        ownerOtherInfo.setModifyIdealPartner(getUserInfoInstance().getString("modifyIdealPartner"));
        ownerOtherInfo.setWhetherCommented(getUserInfoInstance().getBoolean("whetherCommented"));
        ownerOtherInfo.setVerifiedPhotoPath(getUserInfoInstance().getString("verifiedPhotoPath"));

        ownerOtherInfo.setVerifiedUploadedDatetime(getUserInfoInstance().getString("verifiedUploadedDatetime"));
        ownerOtherInfo.setVerifiedCheckedDatetime(getUserInfoInstance().getString("verifiedCheckedDatetime"));

        ownerOtherInfo.setViewProfilesWithPhotosOnly(getUserInfoInstance().getBoolean("viewProfilesWithPhotosOnly"));

        ownerOtherInfo.setSearchHeadPhotoOnly(getUserInfoInstance().getBoolean("searchHeadPhotoOnly"));
        ownerOtherInfo.setSearchGender(JSON.parseArray(getUserInfoInstance().getString("searchGender"), String.class) );
        ownerOtherInfo.setSearchAgeBegin(getUserInfoInstance().getString("searchAgeBegin"));
        ownerOtherInfo.setSearchAgeEnd(getUserInfoInstance().getString("searchAgeEnd"));
        ownerOtherInfo.setSearchCountry(getUserInfoInstance().getString("searchCountry"));
        ownerOtherInfo.setSearchState(getUserInfoInstance().getString("searchState"));
        ownerOtherInfo.setSearchCity(getUserInfoInstance().getString("searchCity"));

        owner.setOwnerOtherInfo(ownerOtherInfo);

        owner.setReligiosity(getUserInfoInstance().getString(RELIGIOSITY));
        owner.setNickname(getUserInfoInstance().getString(NICKNAME));
        owner.setVerifiedStatus(getUserInfoInstance().getString(VERIFIED_STATUS));
        owner.setHeadPhotoPath(getUserInfoInstance().getString(HEAD_PHOTO_PATH));
        owner.setId(getUserInfoInstance().getString(ID));
        owner.setState(getUserInfoInstance().getString(STATE));

        // Age is stored and read as an int, matching the put of getAge() in writeOwnerInfo.
        owner.setAge(getUserInfoInstance().getInt(AGE));
        owner.setEmail(getUserInfoInstance().getString(EMAIL));
        owner.setMoreAboutMe(getUserInfoInstance().getString(MORE_ABOUT_ME));

        owner.setActiveDatetime(getUserInfoInstance().getString(ACTIVE_DATETIME));
        owner.setRegisterDatetime(getUserInfoInstance().getString(REGISTER_DATETIME));
        owner.setFamilyOrigin(getUserInfoInstance().getString(FAMILY_ORIGIN));
        // Because extend info overwrites this key with a JSON array string, the Owner-level
        // languages value read here can be that JSON text rather than the original Owner value.
        owner.setLanguages(getUserInfoInstance().getString(LANGUAGES));
        owner.setReligionFlavor(getUserInfoInstance().getString(RELIGION_FLAVOR));


        // One stored key feeds both the Owner field here and the OwnerOtherInfo field above, so
        // the two always match after a read.
        owner.setVerifiedPhotoPath(getUserInfoInstance().getString("verifiedPhotoPath"));
        owner.setIdealPartner(getUserInfoInstance().getString("idealPartner"));
        owner.setModifyIdealPartner(getUserInfoInstance().getString("modifyIdealPartner"));


        OwnerExtendInfo ownerExtendInfo = new OwnerExtendInfo();
        ownerExtendInfo.setReligiosityFlavor(getUserInfoInstance().getString("religiosityFlavor"));
        ownerExtendInfo.setFamilyCountry(getUserInfoInstance().getString("familyCountry"));
        ownerExtendInfo.setFamilyState(getUserInfoInstance().getString("familyState"));
        ownerExtendInfo.setFamilyCity(getUserInfoInstance().getString("familyCity"));
        ownerExtendInfo.setLanguages(JSON.parseArray( getUserInfoInstance().getString("languages"), String.class) );
        ownerExtendInfo.setInterests(JSON.parseArray( getUserInfoInstance().getString("interests"), String.class) );
        ownerExtendInfo.setLookingGender(JSON.parseArray( getUserInfoInstance().getString("lookingGender"), String.class) );
        ownerExtendInfo.setLookingAgeBegin(getUserInfoInstance().getString("lookingAgeBegin"));
        ownerExtendInfo.setLookingAgeEnd(getUserInfoInstance().getString("lookingAgeEnd"));
        ownerExtendInfo.setEthnicity(getUserInfoInstance().getString("ethnicity"));
        ownerExtendInfo.setDrinking(getUserInfoInstance().getString("drinking"));
        ownerExtendInfo.setRole(JSON.parseArray( getUserInfoInstance().getString("role"), String.class ));
        ownerExtendInfo.setOrientation(getUserInfoInstance().getString("orientation"));
        owner.setOwnerExtendInfo(ownerExtendInfo);



        return owner;
    }

    /**
     * Returns the most specific non-empty place, city first, then state, then country, prefixed by
     * ", " for appending after other text. For example, an empty city and state "Texas" give ",
     * Texas"; all three empty give "".
     */
    public static String getLocation(Owner owner) {
        if (TextUtils.isEmpty(owner.getCity())) {
            if (TextUtils.isEmpty(owner.getState())) {
                if (TextUtils.isEmpty(owner.getCountry())) {
                    return "";
                } else {
                    return ", " + owner.getCountry();
                }
            } else {
                return ", " + owner.getState();
            }
        } else {
            return ", " + owner.getCity();
        }
    }

    /**
     * Same priority as getLocation but without the prefix. Once city and state are both empty, the
     * country is returned as is, even when it is empty or null.
     */
    public static String getLastLocation(Owner owner) {
        if (TextUtils.isEmpty(owner.getCity())) {
            if (TextUtils.isEmpty(owner.getState())) {
                return owner.getCountry();
            } else {
                return owner.getState();
            }
        } else {
            return owner.getCity();
        }
    }

    /**
     * Builds the "looking for" preferences from the extend info stored by writeOwnerInfo. A null
     * gender list means nothing is stored, and is read as all four options selected.
     */
    public static LookingForBean getLookForInfo() {
        LookingForBean bean = new LookingForBean();
        List<String> lookingForList = readOwnerInfo().getOwnerExtendInfo().getLookingGender();
        if (lookingForList == null) {
            bean.setLookingForMan(true);
            bean.setLookingForWoman(true);
            bean.setLookingForCouple(true);
            bean.setLookingForTs(true);
        } else {
            // Each flag is true only if its exact label is in the list; matching is case-sensitive
            // and uses the same four labels that writeSearchFilter writes.
            bean.setLookingForMan(lookingForList.contains("Man"));
            bean.setLookingForWoman(lookingForList.contains("Woman"));
            bean.setLookingForCouple(lookingForList.contains("Couple"));
            bean.setLookingForTs(lookingForList.contains("TS/TV/TG"));
        }
        // An empty begin or end age falls back to 18 and 99. A non-numeric stored value makes
        // Integer.parseInt throw NumberFormatException. Each readOwnerInfo call here re-reads the
        // whole profile from the file.
        bean.setMixAge(TextUtils.isEmpty(readOwnerInfo().getOwnerExtendInfo().getLookingAgeBegin()) ? 18 : Integer.parseInt(readOwnerInfo().getOwnerExtendInfo().getLookingAgeBegin()));
        bean.setMaxAge(TextUtils.isEmpty(readOwnerInfo().getOwnerExtendInfo().getLookingAgeEnd()) ? 99 : Integer.parseInt(readOwnerInfo().getOwnerExtendInfo().getLookingAgeEnd()));

        return bean;
    }

    /**
     * Read-modify-write of the search filter: it loads the stored Owner, replaces the search
     * gender and age fields of its other info, and writes the whole Owner back. Example: man and
     * couple selected with ages 20 to 40 stores ["Man","Couple"], "20" and "40". These are search
     * fields, separate from the extend-info "looking" fields that getLookForInfo reads.
     */
    public static void writeSearchFilter(LookingForBean lookingForBean) {
        Owner owner = readOwnerInfo();
        // The list is built fresh in the fixed order Man, Woman, Couple, TS/TV/TG. With nothing
        // selected it is an empty list, not null, so getSearchFilter then reports every option off
        // instead of all on.
        List<String> list = new ArrayList<>();
        if (lookingForBean.isLookingForMan()) {
            list.add("Man");
        }
        if (lookingForBean.isLookingForWoman()) {
            list.add("Woman");
        }
        if (lookingForBean.isLookingForCouple()) {
            list.add("Couple");
        }
        if (lookingForBean.isLookingForTs()) {
            list.add("TS/TV/TG");
        }
        owner.getOwnerOtherInfo().setSearchAgeBegin(String.valueOf(lookingForBean.getMixAge()));
        owner.getOwnerOtherInfo().setSearchAgeEnd(String.valueOf(lookingForBean.getMaxAge()));

        owner.getOwnerOtherInfo().setSearchGender(list);
        writeOwnerInfo(owner);
    }

    /**
     * Read counterpart of writeSearchFilter. Continuing the example above, it returns man true,
     * woman false, couple true, TS false, with ages 20 and 40. When the stored list parses to
     * null, all four options count as selected.
     */
    public static LookingForBean getSearchFilter() {
        LookingForBean bean = new LookingForBean();
        if ( readOwnerInfo().getOwnerOtherInfo().getSearchGender() == null) {
            bean.setLookingForMan(true);
            bean.setLookingForWoman(true);
            bean.setLookingForCouple(true);
            bean.setLookingForTs(true);
        } else {
            bean.setLookingForMan(readOwnerInfo().getOwnerOtherInfo().getSearchGender().contains("Man"));
            bean.setLookingForWoman(readOwnerInfo().getOwnerOtherInfo().getSearchGender().contains("Woman"));
            bean.setLookingForCouple(readOwnerInfo().getOwnerOtherInfo().getSearchGender().contains("Couple"));
            bean.setLookingForTs(readOwnerInfo().getOwnerOtherInfo().getSearchGender().contains("TS/TV/TG"));
        }
        // The same 18 and 99 defaults apply when the stored age string is empty, and parseInt
        // throws on non-numeric text.
        if (TextUtils.isEmpty(readOwnerInfo().getOwnerOtherInfo().getSearchAgeBegin())) {
            bean.setMixAge(18);
        } else {
            bean.setMixAge(Integer.parseInt(readOwnerInfo().getOwnerOtherInfo().getSearchAgeBegin()));
        }
        if (TextUtils.isEmpty(readOwnerInfo().getOwnerOtherInfo().getSearchAgeEnd())) {
            bean.setMaxAge(99);
        } else {
            bean.setMaxAge(Integer.parseInt(readOwnerInfo().getOwnerOtherInfo().getSearchAgeEnd()));
        }
        return bean;
    }

    /**
     * Removes every key in the "LoginInfo" file, after which readLoginInfo returns null.
     */
    public static void clearLoginInfo() {
        getLoginInfoInstance().clear();
    }

    /**
     * Removes every key in the "UserInfo" file, including the star deadline and the per-nickname
     * swipe counters, because they live in the same file.
     */
    public static void clearOwnInfo() {
        getUserInfoInstance().clear();
    }

    /**
     * Turns the stored search fields into a SearchLimitParam for querying. A null gender list
     * becomes an empty list, ages default to 18 and 99, and an empty state or city is passed on as
     * "".
     */
    public static SearchLimitParam readSearchSetting() {
        SearchLimitParam searchLimitParam = new SearchLimitParam();
        Owner owner = readOwnerInfo();

        searchLimitParam.setGenders(owner.getOwnerOtherInfo().getSearchGender() == null ? new ArrayList<>() : owner.getOwnerOtherInfo().getSearchGender() );

        searchLimitParam.setViewProfilesWithPhotosOnly( owner.getOwnerOtherInfo().isViewProfilesWithPhotosOnly() );

        if (TextUtils.isEmpty( owner.getOwnerOtherInfo().getSearchAgeBegin() )) {
            searchLimitParam.setBeginAge(18);
        } else {
            searchLimitParam.setBeginAge( Integer.parseInt( owner.getOwnerOtherInfo().getSearchAgeBegin() ) );
        }

        if (TextUtils.isEmpty( owner.getOwnerOtherInfo().getSearchAgeEnd() )) {
            searchLimitParam.setEndAge(99);
        } else {
            searchLimitParam.setEndAge( Integer.parseInt( owner.getOwnerOtherInfo().getSearchAgeEnd() ) );
        }

        // "all countries" or no country: leave the country filter unset
        if ( owner.getOwnerOtherInfo().getSearchCountry().equals(ConstantString.ALL_COUNTRIES) || owner.getOwnerOtherInfo().getSearchCountry().equals(ConstantString.ALL_c_COUNTRIES) || owner.getOwnerOtherInfo().getSearchCountry().equals(ConstantString.ALL_COUNTRY) || TextUtils.isEmpty( owner.getOwnerOtherInfo().getSearchCountry() )) {
        } else {
            // The country is set only when it is non-empty and matches none of the three "all"
            // constants; otherwise the field keeps its default in SearchLimitParam.
            searchLimitParam.setCountry( owner.getOwnerOtherInfo().getSearchCountry() );
        }

        if (!TextUtils.isEmpty( owner.getOwnerOtherInfo().getSearchState() )) {
            searchLimitParam.setState( owner.getOwnerOtherInfo().getSearchState() );
        } else{
            searchLimitParam.setState("");
        }

        if (!TextUtils.isEmpty(owner.getOwnerOtherInfo().getSearchCity())) {
            searchLimitParam.setCity( owner.getOwnerOtherInfo().getSearchCity() );
        } else{
            searchLimitParam.setCity("");
        }

        return  searchLimitParam;
    }

    /**
     * write timing for google star
     * @param isDay is one-day-period or one-week-period
     */
    public static void writeStarTiming(boolean isDay) {
        // Both products stay within int range: 24*60*60*1000 is 86,400,000 and seven days is
        // 604,800,000, below 2,147,483,647, so the int arithmetic does not overflow before
        // widening to long.
        long waitingTime;
        if (isDay) {
            waitingTime = 24 * 60 * 60 * 1000;
        } else {
            waitingTime = 7 * 24 * 60 * 60 * 1000;
        }
        // The stored value is an absolute deadline, for example now plus 86,400,000 for a one-day
        // wait, not a duration.
        long ends = System.currentTimeMillis();
        ends += waitingTime;
        getUserInfoInstance().put(GOOGLE_STAR_TIMING, ends);
    }

    /**
     * Returns true when no deadline was ever written (read as 0) or when the deadline is already
     * in the past. Until then, for example for a full day after writeStarTiming(true), it returns
     * false.
     */
    public static boolean isStarTimeUp() {
        long ends = getUserInfoInstance().getLong(GOOGLE_STAR_TIMING, 0);
        if (ends == 0) {
            return true;
        }
        if (ends < System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns today's swipe count for the current nickname, or 1 for a VIP, for no recorded date,
     * or for a date other than today. Because the first swipe also stores 1, a day with no swipes
     * and a day with one swipe both read as 1.
     */
    @SuppressLint("SimpleDateFormat")
    public static int readSwipeCount() {
        if (SpHelper.readOwnerInfo().isVip()) {
            return 1;
        }
        String swipeDate = getUserInfoInstance().getString(readOwnerInfo().getNickname() + SWIPE_DATE);
        if (TextUtils.isEmpty(swipeDate)) {
            return 1;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ConstantString.FORMAT_DATE);
        String currentDate = simpleDateFormat.format(new Date());
        // Days are compared as formatted strings in ConstantString.FORMAT_DATE, so the count
        // resets whenever that formatted text for the current date changes.
        if (swipeDate.equals(currentDate)) {
            return getUserInfoInstance().getInt(readOwnerInfo().getNickname() + SWIPE_COUNT);
        } else {
            return 1;
        }
    }

    /**
     * every time swipe succeed, write swipe count.
     */
    @SuppressLint("SimpleDateFormat")
    public static void writeSwipeCount() {
        String swipeDate = getUserInfoInstance().getString(readOwnerInfo().getNickname() + SWIPE_DATE);
        // With no stored date, this is the first recorded swipe: it stores today's date and a
        // count of 1.
        if (TextUtils.isEmpty(swipeDate)) {// null
            getUserInfoInstance().put(readOwnerInfo().getNickname() + SWIPE_DATE, new SimpleDateFormat(ConstantString.FORMAT_DATE).format(new Date()));
            getUserInfoInstance().put(readOwnerInfo().getNickname() + SWIPE_COUNT, 1);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ConstantString.FORMAT_DATE);
            String currentDate = simpleDateFormat.format(new Date());
            if (swipeDate.equals(currentDate)) {// date is today
                // On the same day the stored count is incremented, for example 3 becomes 4. On a
                // different day the date is replaced and the count restarts at 1.
                int swipeCount = getUserInfoInstance().getInt(readOwnerInfo().getNickname() + SWIPE_COUNT) + 1;
                getUserInfoInstance().put(readOwnerInfo().getNickname() + SWIPE_COUNT, swipeCount);
            } else {
                getUserInfoInstance().put(readOwnerInfo().getNickname() + SWIPE_DATE, new SimpleDateFormat(ConstantString.FORMAT_DATE).format(new Date()));
                getUserInfoInstance().put(readOwnerInfo().getNickname() + SWIPE_COUNT, 1);
            }
        }
    }

    /**
     * Returns false only when CommonUtils.isEmptyList holds for both the published photo list and
     * the pending modified list; one photo in either gives true.
     */
    public static boolean isUploadPhoto() {
        List<String> listPhoto = readOwnerInfo().getListPhoto();
        List<String> modifyPhotoList = readOwnerInfo().getOwnerOtherInfo().getModifyPhotoList();

        if (CommonUtils.isEmptyList(listPhoto) && CommonUtils.isEmptyList(modifyPhotoList)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both "pending" and "verified" count as verified. Calling equals on the literal keeps a null
     * status from throwing; null simply gives false.
     */
    public static boolean isVerify() {
        String verifiedStatus = readOwnerInfo().getVerifiedStatus();
        return "pending".equals(verifiedStatus) || "verified".equals(verifiedStatus);
    }
}
