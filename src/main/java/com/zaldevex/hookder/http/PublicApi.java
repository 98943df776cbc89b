/*
 * Runs the login sequence as NoHttp requests on one shared queue. A successful login response is
 * parsed into an Owner and stored together with the credentials. Two requests are then queued: a
 * version check, which alone decides what the LoginResult receives, and a base-data load, which
 * runs in the background. The version check gives success, a forced upgrade or an optional
 * upgrade, and a failed check still counts as success. The base-data load compares stored module
 * versions with the server's and requests details for the modules that need refreshing. Each
 * module's details are then written through BaseDataSpHelper, and failures there are only logged.
 */
package com.zaldevex.hookder.http;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.entity.BaseData;
import com.zaldevex.hookder.entity.LoginInfo;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.entity.UserBaseData;
import com.zaldevex.hookder.http.impl.LoginResult;
import com.zaldevex.hookder.sp.BaseDataSpHelper;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.AppInfo;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.util.ArrayList;
import java.util.List;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class PublicApi {

    /** One queue for all of these calls, so each call starts no queue of its own. */
    private static final RequestQueue requestQueue = NoHttp.newRequestQueue();

    public static void login(String nickname, String password, LoginResult loginResult, Activity activity) {
        // When offline, this shows a toast and reports code 0 to the callback without queuing any
        // request.
        if (!PayneNetworkUtils.isNetworkConnected()) {
            PayneToastUtils.showToast(activity, "Network unavailable.");
            loginResult.onLoginFailed(0, "Network unavailable.");
            return;
        }

        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_LOGIN, RequestMethod.POST);
        request.addHeader("Content-Type", "application/json");
        // The body is the LoginInfo serialised to JSON by fastjson, matching the Content-Type
        // header above.
        request.setDefineRequestBodyForJson(JSON.toJSONString(new LoginInfo(nickname, password)));
        requestQueue.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                Owner owner = SpHelper.parseOwner(response);
                // The owner must be stored before loadBaseData runs, because that method and its
                // detail request read the System_Token from SpHelper.readOwnerInfo rather than
                // from this owner.
                SpHelper.writeOwnerInfo(owner);
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setNickname(nickname);
                loginInfo.setPassword(password);
                SpHelper.writeLoginInfo(loginInfo);
                // loadBaseData is queued right after the version check and never calls the
                // LoginResult, so the sign-in screen gets its answer from checkVersion only.
                checkVersion(owner, loginResult);
                loadBaseData();
            }

            @Override
            public void onFailed(int what, String msg) {
                loginResult.onLoginFailed(what, msg);
            }
        });
    }

    //检查更新
    private static void checkVersion(Owner owner, LoginResult loginResult) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_VERSION, RequestMethod.POST);
        request.addHeader("Platform_Type", "android");
        request.addHeader("System_Token", owner.getSystemToken());
        requestQueue.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                String supportVersion = jsonObject.getString("supportVersion");
                String latestVersion = jsonObject.getString("latestVersion");
                String versionName = AppInfo.getVersionName();
                // Example with app version 1.1, latest 1.3 and supported 1.2: 1.1 < 1.3 leads to
                // the else branch, and 1.1 < 1.2 makes the upgrade forced. With supported 1.0 the
                // upgrade is optional. With app version 1.3 or higher it is plain success.
                if (compareVersion(versionName, latestVersion) >= 0) {
                    loginResult.onLoginSuccess();
                } else {
                    if (compareVersion(versionName, supportVersion) < 0) {
                        loginResult.upgrade(jsonObject.getString("versionInfo"), true);
                    } else {
                        loginResult.upgrade(jsonObject.getString("versionInfo"), false);
                    }
                }
            }

            @Override
            public void onFailed(int what, String msg) {
                // A failed version request still reports success, so sign-in goes ahead whenever
                // the version service cannot be reached.
                loginResult.onLoginSuccess();
            }
        });
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9"; a missing
     * part counts as 0.
     */
    private static int compareVersion(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            // Integer.parseInt throws NumberFormatException on a non-numeric part such as
            // "2-beta". Example: "1.2" against "1.2.0" reaches i=2 as 0 against 0 and returns 0,
            // meaning equal.
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) {
                return Integer.compare(part, otherPart);
            }
        }
        return 0;
    }

    private static void loadBaseData() {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_LOAD_BASE_DATA, RequestMethod.POST);
        request.addHeader("Platform_Type", "android");
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");
        requestQueue.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                BaseData baseData = JSONObject.parseObject(response, BaseData.class);
                List<String> list = new ArrayList<>();
                // A module is refreshed when its stored version is not greater than the server's,
                // so equal versions are fetched again. Example: stored 3 and server 3 adds the
                // module; stored 4 and server 3 skips it. The version number is written before its
                // details arrive, and each check reads the stored data again.
                if (BaseDataSpHelper.readBaseData().getUserInterests() <= baseData.getUserInterests()) {
                    BaseDataSpHelper.writeUserInterest(baseData.getUserInterests());
                    list.add("userInterests");
                }
                if (BaseDataSpHelper.readBaseData().getEthnicity() <= baseData.getEthnicity()) {
                    BaseDataSpHelper.writeEthnicity(baseData.getEthnicity());
                    list.add("ethnicity");
                }
                if (BaseDataSpHelper.readBaseData().getDrinking() <= baseData.getDrinking()) {
                    BaseDataSpHelper.writeDrinking(baseData.getDrinking());
                    list.add("drinking");
                }
                if (BaseDataSpHelper.readBaseData().getOrientation() <= baseData.getOrientation()) {
                    BaseDataSpHelper.writeOrientation(baseData.getOrientation());
                    list.add("orientation");
                }
                if (BaseDataSpHelper.readBaseData().getRole() <= baseData.getRole()) {
                    BaseDataSpHelper.writeRole(baseData.getRole());
                    list.add("role");
                }
                // This is called even when the list is empty, and then sends an empty JSON array.
                loadBaseData(list);
            }

            @Override
            public void onFailed(int what, String msg) {
                PayneLogUtils.logW("基础数据版本接口错误");
            }
        });
    }

    private static void loadBaseData(List<String> list) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_LOAD_BASE_DATA_DETAILS, RequestMethod.POST);
        request.addHeader("Platform_Type", "android");
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Content-Type", "application/json");
        // The body is a JSON array of module names, for example ["ethnicity","role"], and the
        // response is expected to hold one object per requested name.
        request.setDefineRequestBodyForJson(JSON.toJSONString(list));
        requestQueue.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                // userInterests is handled inline and stored with writeBaseInterest, while the
                // other four modules go through dealDataBase and writeBase. The response is parsed
                // again for every key check.
                if (JSONObject.parseObject(response).containsKey("userInterests")) {
                    JSONObject interest = JSONObject.parseObject(response).getJSONObject("userInterests");
                    // getJSONObject gives null when the key holds a JSON null, and then nothing is
                    // written for this module.
                    if (interest != null) {
                        UserBaseData data = new UserBaseData();
                        if (interest.containsKey("maxSelectedNum")) {
                            data.setMaxSelectedNum(interest.getInteger("maxSelectedNum"));
                        }
                        if (interest.containsKey("values")) {
                            data.setValues(JSON.parseArray(interest.getString("values"), String.class));
                        }
                        if (interest.containsKey("version")) {
                            data.setVersion(interest.getInteger("version"));
                        }
                        BaseDataSpHelper.writeBaseInterest(data);
                    }
                }

                if (JSONObject.parseObject(response).containsKey("ethnicity")) {
                    dealDataBase(response, "ethnicity");
                }
                if (JSONObject.parseObject(response).containsKey("drinking")) {
                    dealDataBase(response, "drinking");
                }
                if (JSONObject.parseObject(response).containsKey("orientation")) {
                    dealDataBase(response, "orientation");
                }
                if (JSONObject.parseObject(response).containsKey("role")) {
                    dealDataBase(response, "role");
                }
            }

            @Override
            public void onFailed(int what, String msg) {
                PayneLogUtils.logW("载入基础数据失败");
            }
        });
    }

    /**
     * Builds a UserBaseData from the named module object; any field missing from it keeps the
     * UserBaseData default. The result is stored under the module name, and nothing is stored if
     * the object is null.
     */
    private static void dealDataBase(String response, String module) {
        JSONObject moduleObject = JSONObject.parseObject(response).getJSONObject(module);
        if (moduleObject != null) {
            UserBaseData data = new UserBaseData();
            if (moduleObject.containsKey("maxSelectedNum")) {
                data.setMaxSelectedNum(moduleObject.getInteger("maxSelectedNum"));
            }
            if (moduleObject.containsKey("values")) {
                // values is read back as a raw JSON string and parsed into a list of strings.
                data.setValues(JSON.parseArray(moduleObject.getString("values"), String.class));
            }
            if (moduleObject.containsKey("version")) {
                data.setVersion(moduleObject.getInteger("version"));
            }
            BaseDataSpHelper.writeBase(data, module);
        }
    }
}
