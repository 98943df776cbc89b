/*
 * Turns one other user's profile, given as a JSON string, into display values, and runs the
 * friend, block-check, wink and block-cancel requests for that profile. The constructor parses the
 * string once into responseJson. Every reader checks that field for null and falls back to an
 * empty string, false, "All", an empty list or an onPhotoEmpty call. initInterest and sameInterest
 * also compare the profile with the signed-in user's interests read through SpHelper. Each request
 * method posts with the System_Token and Platform_Type headers and reports back through
 * otherProfileFragmentView callbacks.
 */
package com.zaldevex.hookder.main.fragment.zouther.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.main.fragment.me.entity.XBannerImageInfo;
import com.zaldevex.hookder.main.fragment.zouther.view.OtherProfileFragmentView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.widget.lable.entity.Lable;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class OtherProfileFragmentPresenter extends BasePresenter {

    private OtherProfileFragmentView otherProfileFragmentView;
    /**
     * Set only in the constructor. It stays null when the constructor gets a null string, which is
     * the case each reader's null check covers.
     */
    private JSONObject responseJson;

    public OtherProfileFragmentPresenter(OtherProfileFragmentView otherProfileFragmentView, String responseJson) {
        this.otherProfileFragmentView = otherProfileFragmentView;
        if(responseJson!=null){
            this.responseJson = JSONObject.parseObject(responseJson);
        }
    }



    /**
     * Reports to the view instead of returning a value. It calls onPhotoNotEmpty with one banner
     * entry per path, or onPhotoEmpty when there is no profile, no photoList, or an empty array.
     */
    public void otherPhotoUrls(){

        if(responseJson!=null){
            List<XBannerImageInfo> list = new ArrayList<>();
            List<String> photoUrls = JSON.parseArray(responseJson.getString("photoList"), String.class);
            if(photoUrls!=null){

                for(String photoUrl :photoUrls){
                    // Each stored path is wrapped between the common base URL and a size suffix,
                    // so "/p/a.jpg" becomes API_LOGIN_COMMON_URL + "/p/a.jpg!m300x300.jpg".
                    photoUrl=HttpConstantApi.API_LOGIN_COMMON_URL+photoUrl+"!m300x300.jpg";
                    list.add(new XBannerImageInfo(photoUrl));
                }

                // An empty photoList array parses to an empty list rather than null, so it is
                // caught here and not by the else branch below.
                if(list.size()==0){
                    otherProfileFragmentView.onPhotoEmpty();
                }else{
                    otherProfileFragmentView.onPhotoNotEmpty(list);
                }

            }else{
                otherProfileFragmentView.onPhotoEmpty();
            }
        }else{
            otherProfileFragmentView.onPhotoEmpty();
        }

    }

    public boolean isVip(){
        // A missing profile and a missing vipFlag key both read as not VIP.
        if(responseJson!=null&&responseJson.containsKey("vipFlag")){
          return responseJson.getBoolean("vipFlag");
        }
        return false;
    }
    public boolean isVerify(){
        if(responseJson!=null&&responseJson.containsKey("verifiedStatus")){
            // Only the exact, case-sensitive value "verified" counts. Any other status or a
            // missing key gives false.
            return "verified".equals(responseJson.getString("verifiedStatus"));

        }
        return false;
    }


    /**
     * Gives "gender, age" plus a location suffix, so "Male", 25 and city "Austin" give "Male, 25,
     * Austin". A missing gender or age is written as the text "null" by StringBuilder.append.
     */
    public String otherBasicInfo(){

        if(responseJson!=null){
            StringBuilder tmp = new StringBuilder();
            tmp.append(responseJson.getString("gender"))
                    .append(", ")
                    .append(responseJson.getString("age"))
                    .append(getLocation(responseJson.getString("city"),responseJson.getString("state")));
            return tmp.toString();
        }

        return "";
    }

    /**
     * The city wins over the state. The result already starts with ", " so the caller can append
     * it directly. City "" with state "TX" gives ", TX", and both empty add nothing.
     */
    private String getLocation(String city,String state){

        if(TextUtils.isEmpty(city)){
            if(TextUtils.isEmpty(state)){
                return "";
            }
            return ", "+state;
        }
        return ", "+city;
    }

    public String otherIam(){

        if(responseJson!=null){
            // The "" fallback covers only a missing profile. A profile without this key returns
            // null.
            return responseJson.getString("moreAboutMe");
        }

        return "";
    }

    public String otherParnter(){
        if(responseJson!=null){
            return responseJson.getString("idealPartner");
        }
        return "";
    }

    /**
     * Makes one grey-background label per interest of the other user. Any label whose name matches
     * one of the signed-in user's interests, ignoring case, also gets a pink text colour.
     */
    public List<Lable> initInterest(){

        List<Lable> list = new ArrayList<>();

        if(responseJson!=null){
            // The interests array sits inside the nested ownerExtendInfo object, not at the top
            // level of the profile.
            List<String> interests = JSON.parseArray(responseJson.getJSONObject("ownerExtendInfo").getString("interests"), String.class);

            if(interests!=null){
                for(String interest :interests){
                    Lable lable = new Lable(interest);
                    lable.backgroudColor="EFEFF0";
                    list.add(lable);
                }
            }

            // The inner loop does not stop at the first match, so duplicate labels with the same
            // name are all coloured.
            List<String> sameInterests = SpHelper.readOwnerInfo().getOwnerExtendInfo().getInterests();

            if(sameInterests!=null){
                for(String sameInterest :sameInterests){
                    for(Lable lable:list){
                        if(sameInterest.equalsIgnoreCase(lable.name)){
                            lable.textColor="FC3275";
                        }
                    }
                }
            }
        }

        return list;
    }

    public String initLookFor(){

        if(responseJson!=null){
            JSONObject ownerExtendInfo = responseJson.getJSONObject("ownerExtendInfo");

            // The gender value is fetched as a String and then serialised again, and the replace
            // chain strips the quotes, brackets and escapes this adds. A stored ["Men","Women"]
            // ends as "Men, Women", and a missing value becomes "null".
            String lookingGender = JSON.toJSONString(ownerExtendInfo.getObject("lookingGender",String.class))
                    .replace("[","")
                    .replace("]","")
                    .replace("\"","")
                    .replace(",",", ")
                    .replace("\\", "");

            // Bounds 18 and 30 give ", 18-30". A missing bound is written as "null" by string
            // concatenation.
            String lookingAge = ", "+ownerExtendInfo.getString("lookingAgeBegin")+"-"+ownerExtendInfo.getString("lookingAgeEnd");

            // Each half falls back to "All" on its own, so no genders with ages 18 to 30 give
            // "All, 18-30". The age falls back to ", All" only when both bounds are missing.
            return ("null".equals(lookingGender)?"All":lookingGender)+(", null-null".equals(lookingAge)?", All":lookingAge);
        }
        return "All";
    }

    public String otherUserId(){
        if(responseJson!=null){
            return responseJson.getString("id");
        }
        return "";
    }

    public String otherNickname(){
        if(responseJson!=null){
            return responseJson.getString("nickname");
        }
        return "";
    }

    public String otherHeadPhotoPath(){
        if(responseJson!=null){
            return responseJson.getString("headPhotoPath");
        }
        return "";
    }

    public boolean whetherFriend(){

        if(responseJson!=null){
            return responseJson.getBoolean("whetherFriend");
        }

        return false;
    }

    /**
     * Sends the id as userId. The response body is ignored, and the view is told only whether the
     * call succeeded or failed.
     */
    public void removeFriend(String id){
        Request request = NoHttp.createStringRequest(HttpConstantApi.API_FRIEND_REMOVE, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type","android");

        request.add("userId",id);
        requestQueues.add(0,request,new OnNoHttpListener(){
            @Override
            public void onSuccess(String response) {
                otherProfileFragmentView.removeFriendSuccess();
            }

            @Override
            public void onFailed(int what, String response) {
                otherProfileFragmentView.removeFriendFailed();
            }
        });
    }

    public void addFriend(String id){
        Request request = NoHttp.createStringRequest(HttpConstantApi.API_FRIEND_ADD, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type","android");

        request.add("userId",id);
        requestQueues.add(0,request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                // Boolean.parseBoolean gives true only for "true" in any letter case, so any other
                // body, including null, reaches addFriendSuccess as false.
                otherProfileFragmentView.addFriendSuccess(Boolean.parseBoolean(response));
            }

            @Override
            public void onFailed(int what, String response) {
                otherProfileFragmentView.addFriendFailed(response);
            }
        });
    }

    /**
     * Counts the other user's interests that exactly match, case-sensitive, one of the signed-in
     * user's interests. The break stops a repeat in the owner's list from counting twice, but a
     * repeat in the other user's list counts each time. Two matches give "2 same interests!", one
     * gives the singular text and none gives "".
     */
    public String sameInterest(){
        int sameCount = 0;

        if(responseJson!=null){
            List<String> interests = JSON.parseArray(responseJson.getJSONObject("ownerExtendInfo").getString("interests"), String.class);
            List<String> sameInterests = SpHelper.readOwnerInfo().getOwnerExtendInfo().getInterests();

            if(interests!=null){
               for(String interest:interests){
                   if(sameInterests!=null){
                       for(String s:sameInterests){
                           if(interest.equals(s)){
                               sameCount++;
                               break;
                           }
                       }
                   }
               }
            }
        }

        if(sameCount==0){
            return "";
        }else if(sameCount==1){
            return "1 same interest!";
        }else{
            StringBuilder tmp = new StringBuilder();
            tmp.append(sameCount)
                    .append(" same interests!");
            return tmp.toString();
        }
    }

    //然后当前用户有没有拉黑当前其他用户
    public void isBlockOther(String userId){
        // Only a body of "true" in any letter case marks the user as blocked. A failure reaches no
        // view callback.
        Request request = NoHttp.createStringRequest(HttpConstantApi.API_BLOCK_OTHER, RequestMethod.POST);

        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type","android");
        request.add("userId",userId);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                otherProfileFragmentView.isBlock(Boolean.parseBoolean(response));
            }

            @Override
            public void onFailed(int what, String response) {

            }
        });

    }

    /**
     * winkId is final so the success callback can pass it back to onWinkSuccess. This is the only
     * request in this presenter that sets the form Content-Type header itself.
     */
    public void wink(final String winkId){
        Request request = NoHttp.createStringRequest(HttpConstantApi.API_WINK_OTHER, RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type","android");
        request.addHeader("Content-Type","application/x-www-form-urlencoded");
        request.add("winkUserId",winkId);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                otherProfileFragmentView.onWinkSuccess(winkId);
            }

            @Override
            public void onFailed(int what, String response) {
                otherProfileFragmentView.onWinkFailed(response);
            }
        });

    }



    public boolean canWink(){
        if(responseJson!=null){
            return  responseJson.getBoolean("canWink");
        }
        return false;
    }

    /**
     * The id goes out as blockedUserId, not userId, and comes back to the view through
     * cancelBlockSuccess.
     */
    public void cancelBlock(final String userId){

        Request request = NoHttp.createStringRequest(HttpConstantApi.API_USER_BLOCK_CANCEL, RequestMethod.POST);

        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type","android");
        request.add("blockedUserId",userId);

        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String response) {
                otherProfileFragmentView.cancelBlockSuccess(userId);
            }

            @Override
            public void onFailed(int what, String response) {
               otherProfileFragmentView.cancelBlockFailed(response);
            }
        });

    }

    public String otherEthnicity(){

        if(responseJson!=null){
            JSONObject ownerExtendInfo = responseJson.getJSONObject("ownerExtendInfo");
            // containsKey checks only that the key exists. A key present with a null value still
            // returns null, not "".
            if(ownerExtendInfo.containsKey("ethnicity")){
                return ownerExtendInfo.getString("ethnicity");
            }else{
                return "";
            }
        }
        return "";
    }

    public String otherDrinking(){

        if(responseJson!=null){
            JSONObject ownerExtendInfo = responseJson.getJSONObject("ownerExtendInfo");
            if(ownerExtendInfo.containsKey("drinking")){
                return ownerExtendInfo.getString("drinking");
            }else{
                return "";
            }
        }
        return "";
    }

    //取向
    public String otherOrientation(){

        if(responseJson!=null){
            JSONObject ownerExtendInfo = responseJson.getJSONObject("ownerExtendInfo");
            if(ownerExtendInfo.containsKey("orientation")){
                return ownerExtendInfo.getString("orientation");
            }else{
                return "";
            }
        }
        return "";
    }

    public String otherRoles(){

        if(responseJson!=null){
            JSONObject ownerExtendInfo = responseJson.getJSONObject("ownerExtendInfo");
            if(ownerExtendInfo.containsKey("role")){
                // Uses the same re-serialise and strip chain as the gender text and also deletes
                // "null", so an absent role gives "" instead of "null". ["Top","Vers"] becomes
                // "Top, Vers".
                String roleStr = JSON.toJSONString(ownerExtendInfo.getObject("role",String.class))
                        .replace("[","")
                        .replace("]","")
                        .replace("\"","")
                        .replace(",",", ")
                        .replace("null","")
                        .replace(", null-null","")
                        .replace("\\", "");
                if(TextUtils.isEmpty(roleStr)){
                    return "";
                }
                return roleStr;

            }else{
                return "";
            }
        }
        return "";
    }


    public boolean isMatched(){

        if(responseJson!=null){
            return responseJson.getBoolean("whetherMatch");
        }
        return false;
    }



}
