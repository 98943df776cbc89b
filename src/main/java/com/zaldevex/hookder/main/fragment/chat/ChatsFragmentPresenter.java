/*
 * Runs the network calls and text formatting behind a chat list screen, handing results to
 * ChatsFragmentView or writing them straight into row views. Every request is a POST carrying the
 * stored owner's System_Token and a Platform_Type of android, queued on the inherited request
 * queue. User lookups fill shared per-user caches keyed by user id: an LruCache of avatar bitmaps,
 * and maps of nicknames and photo addresses. The view-binding queryUser reads the bitmap and name
 * back once either overload has stored them. getContent, isContentExtraWink and stampToDate work
 * locally, with no request.
 */
package com.zaldevex.hookder.main.fragment.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.CommonUtils;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import com.zaldevex.hookder.constant.HttpConstantApi;

class ChatsFragmentPresenter extends BasePresenter {
    private ChatsFragmentView chatFragmentView;
    /**
     * Avatar bitmaps per user id, bounded by total size in kilobytes rather than by entry count.
     */
    public LruCache<String, Bitmap> mLruCache;
    public HashMap<String,Bitmap> loadBitmapRecord;
    /**
     * Nickname per user id, read back by the view-binding queryUser when the bitmap is already
     * cached.
     */
    public HashMap<String,String> loadNameRecord;
    /**
     * Full-size photo address per user id.
     */
    public HashMap<String,String> loadHeaderRecord;
    /**
     * Thumbnail photo address per user id, ending in the 300x300 suffix.
     */
    public HashMap<String,String> loadHeadUrl;

    ChatsFragmentPresenter(ChatsFragmentView chatFragmentView) {
        this.chatFragmentView = chatFragmentView;
        loadBitmapRecord= new HashMap<>();
        // The heap limit is taken in kilobytes and one eighth of it is used, so a 256 MB heap
        // gives 262144 / 8 = 32768 KB of cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            //必须重写此方法，用来测量Bitmap的大小
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Reports kilobytes so the units match cacheSize; a 300x300 ARGB_8888 bitmap has
                // 1200 bytes per row, giving 1200 * 300 / 1024 = 351. Integer division makes a
                // bitmap under 1 KB count as 0.
                return value.getRowBytes() * value.getHeight() / 1024;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Only delegates, so an evicted bitmap is just dropped from the cache.
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
        loadNameRecord=new HashMap<>();
        loadHeaderRecord=new HashMap<>();
        loadHeadUrl=new HashMap<>();

    }

    /**
     * Sends userId as a form field and passes the raw response text to goProfile, or the failure
     * message to goProfileFailed.
     */
    void pullUserInfo(String oid) {
        Request<String> pullUserInfoRequest = NoHttp.createStringRequest(HttpConstantApi.API_USER_INFO, RequestMethod.POST);
        pullUserInfoRequest.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        pullUserInfoRequest.addHeader("Platform_Type", "android");
        pullUserInfoRequest.add("userId", oid);
        requestQueues.add(0, pullUserInfoRequest, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                chatFragmentView.goProfile(result);
            }

            @Override
            public void onFailed(int code, String message) {
                chatFragmentView.goProfileFailed(message);
            }
        });
    }

    /**
     * Fills one chat row: the id goes as a JSON body, and on success the nickname and avatar are
     * written into the given views. The system notice id is skipped only on an exact match.
     */
    void queryUser(Activity context, String oid, TextView textView, RoundedImageView roundedImageView){
        if(oid.equals("fetl_system_notice")){
            return;
        }
        Request<String> pullUserInfoRequest = NoHttp.createStringRequest(HttpConstantApi.API_PULL_CHAT_LIST_INFO, RequestMethod.POST);
        pullUserInfoRequest.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        pullUserInfoRequest.addHeader("Platform_Type", "android");
        pullUserInfoRequest.addHeader("Content-Type", "application/json");
        Map<String, String> params = new HashMap<>();
        params.put("id", oid);
        String jsonString = JSON.toJSONString(params);
        pullUserInfoRequest.setDefineRequestBodyForJson(jsonString);
        requestQueues.add(0, pullUserInfoRequest, new OnNoHttpListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(String result) {
                // A null response leaves the row as it was.
                if(result==null){
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result);
                // With a cached bitmap the fresh response is not used; the row takes the cached
                // bitmap and the stored nickname.
                if(mLruCache.get(oid)!=null){
                roundedImageView.setImageBitmap(mLruCache.get(oid));
                textView.setText(loadNameRecord.get(oid));
                }else{
                    try {
                        // A missing headPhotoPath does not throw here, because string
                        // concatenation writes the text null into both stored addresses.
                        loadHeadUrl.put(oid,HttpConstantApi.API_LOGIN_COMMON_URL+jsonObject.getString(
                                "headPhotoPath")+"!m300x300.jpg");
                        loadHeaderRecord.put(oid,HttpConstantApi.API_LOGIN_COMMON_URL+jsonObject.getString(
                                "headPhotoPath"));
                        textView.setText(jsonObject.getString("nickname"));
                        loadNameRecord.put(oid,jsonObject.getString("nickname"));
                        // isDestroyed needs API 17, hence the annotation on onSuccess; Glide will
                        // not start a load for a destroyed activity, so the default avatar is
                        // shown instead.
                        if(!context.isDestroyed()) {
                            // isEmpty covers both a null and an empty path.
                            if(TextUtils.isEmpty(jsonObject.getString("headPhotoPath"))){
                                roundedImageView.setImageResource(R.drawable.user_default);
                            }else {
                                Glide.with(context).load(HttpConstantApi.API_LOGIN_COMMON_URL + jsonObject.getString("headPhotoPath")).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        roundedImageView.setImageBitmap(CommonUtils.drawableToBitmap(resource));
                                        // Storing under oid makes the next call for this user take
                                        // the cached branch.
                                        mLruCache.put(oid, CommonUtils.drawableToBitmap(resource));
                                    }
                                });
                            }
                        }else {
                            roundedImageView.setImageResource(R.drawable.user_default);
                        }
                    }catch (NullPointerException exception){
                        // Reached when parsing gives a null object, since the first getString then
                        // throws.
                        roundedImageView.setImageResource(R.drawable.user_default);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    /**
     * Warms the caches without touching any views. Unlike the other overload, any id that merely
     * contains the notice marker is skipped.
     */
    void queryUser(Activity context, String oid){
        if(oid.contains("fetl_system_notice")){
            return;
        }
        Request<String> pullUserInfoRequest = NoHttp.createStringRequest(HttpConstantApi.API_PULL_CHAT_LIST_INFO, RequestMethod.POST);
        pullUserInfoRequest.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        pullUserInfoRequest.addHeader("Platform_Type", "android");
        pullUserInfoRequest.addHeader("Content-Type", "application/json");
        Map<String, String> params = new HashMap<>();
        params.put("id", oid);

        String jsonString = JSON.toJSONString(params);
        pullUserInfoRequest.setDefineRequestBodyForJson(jsonString);
        requestQueues.add(0, pullUserInfoRequest, new OnNoHttpListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(String result) {

                JSONObject jsonObject = JSON.parseObject(result);
                // Once a bitmap is cached for oid, nothing here is refreshed, including the
                // nickname.
                if(mLruCache.get(oid)==null) {
                    try {
                    loadNameRecord.put(oid, jsonObject.getString("nickname"));
                        // As in the other overload, loadHeadUrl gets the thumbnail address, while
                        // loadHeaderRecord gets the plain path only once the image has loaded. A
                        // missing path throws here.
                        loadHeadUrl.put(oid,HttpConstantApi.API_LOGIN_COMMON_URL + Objects.requireNonNull(jsonObject.getString(
                                "headPhotoPath")) + "!m300x300.jpg");
                        // For a destroyed activity the nickname and thumbnail address stay stored,
                        // but no bitmap or full-size address is recorded.
                        if(!context.isDestroyed()) {
                            Glide.with(context).load(HttpConstantApi.API_LOGIN_COMMON_URL + jsonObject.getString("headPhotoPath")).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    mLruCache.put(oid, CommonUtils.drawableToBitmap(resource));
                                    loadHeaderRecord.put(oid,HttpConstantApi.API_LOGIN_COMMON_URL + jsonObject.getString(
                                            "headPhotoPath"));
                                }
                            });
                        }
                    }catch (NullPointerException e){
                        // A missing field only logs; no photo is cached for this user, so a later
                        // call tries again.
                        PayneLogUtils.logW("Some User headPhotoPath is NULL");
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }
    /**
     * Reads the viewedMe and likedMe flags from the response and passes both to the view; a
     * failure is ignored.
     */
    void dynamicStat(){
        Request<String> dynamicStatReq = NoHttp.createStringRequest(HttpConstantApi.API_DYNAMIC_STAT, RequestMethod.POST);
        dynamicStatReq.addHeader("Platform_Type", "android");
        dynamicStatReq.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        requestQueues.add(0, dynamicStatReq, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                boolean isViewMe = JSON.parseObject(result).getBoolean("viewedMe");
                boolean isLikeMe = JSON.parseObject(result).getBoolean("likedMe");
                chatFragmentView.dynamicStat(isViewMe, isLikeMe);
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    /**
     * Posts the text as a form field called content; the outcome is only logged and the caller
     * gets nothing back.
     */
    void uploadTextMessage(String text) {
        Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_UPDATE_CONTENT
                , RequestMethod.POST);
        request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
        request.addHeader("Platform_Type", "android");
        request.add("content", text);
        requestQueues.add(0, request, new OnNoHttpListener() {
            @Override
            public void onSuccess(String result) {
                PayneLogUtils.logI("uploadTextMessage--onSuccess：" + result);
            }

            @Override
            public void onFailed(int code, String message) {
                PayneLogUtils.logW("uploadTextMessage--onBusinessFailed" + message);
            }
        });
    }

    /**
     * A file that does not exist sends nothing and logs nothing; otherwise the image goes as a
     * file field called image.
     */
    void uploadImageMessage(File imgFile) {
        if (imgFile.exists()) {
            Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_UPDATE_CONTENT
                    , RequestMethod.POST);
            request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
            request.addHeader("Platform_Type", "android");
            request.add("image", imgFile);
            requestQueues.add(0, request, new OnNoHttpListener() {
                @Override
                public void onSuccess(String result) {
                    PayneLogUtils.logI("uploadImageMessage--onSuccess" + result);
                }

                @Override
                public void onFailed(int code, String message) {
                    PayneLogUtils.logW("uploadImageMessage--onBusinessFailed");
                }
            });
        }
    }


    /**
     * Builds a list preview. Only a TextMessage yields its own text, read from the private content
     * field by reflection; other types give fixed labels and null gives an empty string.
     */
    String getContent(final MessageContent messageContent) {
        if(messageContent==null){
            return "";
        }
        Class aClass = messageContent.getClass();
        try {
            if (messageContent instanceof TextMessage) {
                // getDeclaredField looks only at the runtime class, so a subclass of TextMessage
                // that does not declare content ends in the catch and returns [INFO].
                Field contentField = aClass.getDeclaredField("content");
                contentField.setAccessible(true);
                return (String) contentField.get(messageContent);
            } else if (messageContent instanceof ImageMessage) {
                return "[Image]";
            } else if (messageContent instanceof VoiceMessage) {
                return "[Voice]";
            } else if (messageContent instanceof RichContentMessage) {
                return "[RichContent]";
            } else {
                return "[Info]";
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Upper case here, unlike the [Info] label for unknown types, so a reflection failure
            // can be told apart.
            return "[INFO]";
        }
    }

    /**
     * True only for a TextMessage whose private extra field equals wink, ignoring case; every
     * other type and any reflection failure gives false.
     */
    boolean isContentExtraWink(final MessageContent messageContent) {
        if (messageContent == null) {
            return false;
        }
        Class aClass = messageContent.getClass();
        try {
            if (messageContent instanceof TextMessage) {
                Field extraField = aClass.getDeclaredField("extra");
                extraField.setAccessible(true);
                String extra = (String) extraField.get(messageContent);
                // A null extra compares unequal, so it gives false.
                return "wink".toLowerCase().equalsIgnoreCase(extra);
            } else if (messageContent instanceof ImageMessage) {
                return false;
            } else if (messageContent instanceof VoiceMessage) {
                return false;
            } else if (messageContent instanceof RichContentMessage) {
                return false;
            } else {
                return false;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
    }

    /**
     * Formats a millisecond timestamp as a zero-padded 12-hour time in the device's default time
     * zone, such as 09:05 AM.
     */
    String stampToDate(long timestamp){
        Date date=new Date(timestamp);
        // Minutes below 10 get a leading zero: 5 becomes 05.
        int minutes = date.getMinutes();
        String minuteText=minutes<10?"0"+minutes:String.valueOf(minutes);
        // AM or PM is chosen from the 24-hour value before hour is adjusted, so 13 stays PM after
        // it becomes 1.
        String amPm = date.getHours() < 12 ? " AM" : " PM";
        int hour = date.getHours();
        // Hours above 12 are reduced and hour 0 reads 12: 13:05 gives "01:05 PM", 12:30 gives
        // "12:30 PM" and 00:07 gives "12:07 AM".
        if(hour>12){
            hour=hour-12;
        }
        if(hour==0){
            hour=12;
        }
        String hourText = hour < 10?"0"+hour:String.valueOf(hour);
        return (hourText + ":" + minuteText +amPm) ;
    }
}
