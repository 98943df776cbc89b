/*
 * Edits the signed-in owner's profile: six photo slots, the about-me and ideal-partner texts, age,
 * gender, location, looking-for preferences and five label rows. The owner record is read from and
 * written back to SpHelper, and the screen is filled from it in initView. The age, gender,
 * location and looking-for screens return values through onActivityResult, which updates the
 * record and the matching text view. Photo adds and deletes go through MeEditProfilePresenter, and
 * its callbacks keep photoPaths, the slot views and the record's photo lists in step. The done
 * button saves through the presenter, and both save success and back finish with result code 800,
 * carrying "result" 1 or 0.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizActivity;
import com.zaldevex.hookder.dialog.ImageSelectorDialog;
import com.zaldevex.hookder.dialog.impl.PickImageResult;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.main.fragment.me.entity.LookingForBean;
import com.zaldevex.hookder.main.fragment.me.entity.MyImageInfo;
import com.zaldevex.hookder.main.fragment.me.presenter.MeEditProfilePresenter;
import com.zaldevex.hookder.main.fragment.me.view.MeEditProfileView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.CommonUtils;
import com.zaldevex.libbase.glide.listener.GlideApp;
import com.zaldevex.libbase.glide.listener.ProgressInterceptor;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.zaldevex.libbase.widget.CircleProgressView;
import com.zaldevex.libres.entity.LocationInfo;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.zaldevex.hookder.constant.HttpConstantApi;

/**
 * Implements MeEditProfileView to receive the presenter's save and photo callbacks, and
 * PickImageResult to receive the image chosen in ImageSelectorDialog.
 */
public class MeEditProfileActivity extends PayneBizActivity implements MeEditProfileView, PickImageResult {

    private MeEditProfilePresenter profilePresenter;
    /**
     * Result codes expected from child screens. Each is accepted only with its own request code:
     * location 50 with 100, looking-for 250 with 300, age 450 with 500, gender 550 with 600.
     */
    private static final int RESULT_BASIC_LOCATION = 100;
    private static final int RESULT_BASIC_LOOKING = 300;
    private static final int RESULT_BASIC_AGE = 500;
    private static final int RESULT_BASIC_GENDER = 600;
    /**
     * This screen sends 800 back for both save success and back navigation; only the "result"
     * extra differs.
     */
    private static final int RESULT_NULL = 800;
    /**
     * Progress views for the six photo slots, in slot order 0 to 5; the same order is used by
     * roundedImageViews, imageViewAdds, loadedPhoto and tvPending.
     */
    private List<CircleProgressView> cpvList;
    private ConstraintLayout clRoot;
    private LinearLayout rlInterests;
    private RelativeLayout rlAboutMe;
    private RelativeLayout rlPartner;
    private ImagePicker imagePicker;
    private ImageView ivBack;
    private ImageView ivDone;
    private ImageView ivAdd1, ivAdd2, ivAdd3, ivAdd4, ivAdd5, ivAdd6;
    private EditText edtPartner;
    private EditText edtAboutMe;
    private LinearLayout llAge;
    private LinearLayout llGender;
    private LinearLayout llLocation;
    private LinearLayout llLooking;
    private LinearLayout llEthnicity;
    private LinearLayout llDrinking;
    private LinearLayout llOrientation;
    private LinearLayout llRole;
    private TextView tvGender;
    private TextView tvAge;
    private TextView tvEthnicity;
    private TextView tvDrinking;
    private TextView tvOrientation;
    private TextView tvLocation;
    private TextView tvLooking;
    private TextView tvInterest;
    private TextView tvRole;
    /**
     * Approved photo paths from getListPhoto, followed by pending paths from getModifyPhotoList. A
     * path's position here is also the slot it is shown in, because slots are filled in this
     * order.
     */
    private List<String> photoPaths;
    /**
     * Slot chosen for the next upload. It is set when an empty slot's icon is tapped and passed to
     * addPhoto in onCropImage; it stays -1 until then.
     */
    private int mIndex = -1;
    private List<ImageView> imageViewAdds;
    private List<RoundedImageView> roundedImageViews;
    /**
     * One flag per slot. True makes the slot's icon start a delete, false makes it open the image
     * picker.
     */
    private List<Boolean> loadedPhoto;
    private List<TextView> tvPending;
    /**
     * Bitmap decoded from the cropped image before upload starts; onAddPhotoSuccess puts it in the
     * slot so the server copy does not have to be downloaded.
     */
    private Bitmap croppedBitmap;
    /**
     * Cleared when a delete request is sent and set again in either delete callback, so a second
     * tap cannot send an overlapping delete.
     */
    private boolean deleteAble = true;

    @Override
    public void initView() {
        //初始化所有的控件
        //1.获取页面控件
        clRoot = findViewById(R.id.cl_edit_root);
        rlAboutMe = findViewById(R.id.rl_about_me);
        rlPartner = findViewById(R.id.rl_partner);

        ivDone = findViewById(R.id.iv_done);
        ivBack = findViewById(R.id.iv_back);

        // Every slot starts with the placeholder image and the add icon. loadImageToWidget then
        // replaces these for slots that have a stored photo.
        RoundedImageView iv1 = findViewById(R.id.iv_1);
        iv1.setImageResource(R.drawable.pro_defaultpho1);
        CircleProgressView progressView1 = findViewById(R.id.progressView1);
        ivAdd1 = findViewById(R.id.iv_add_1);
        ivAdd1.setImageResource(R.drawable.icon_addpho);
        RoundedImageView iv2 = findViewById(R.id.iv_2);
        iv2.setImageResource(R.drawable.pro_defaultpho1);
        CircleProgressView progressView2 = findViewById(R.id.progressView2);
        ivAdd2 = findViewById(R.id.iv_add_2);
        ivAdd2.setImageResource(R.drawable.icon_addpho);
        RoundedImageView iv3 = findViewById(R.id.iv_3);
        iv3.setImageResource(R.drawable.pro_defaultpho1);
        CircleProgressView progressView3 = findViewById(R.id.progressView3);
        ivAdd3 = findViewById(R.id.iv_add_3);
        ivAdd3.setImageResource(R.drawable.icon_addpho);
        RoundedImageView iv4 = findViewById(R.id.iv_4);
        iv4.setImageResource(R.drawable.pro_defaultpho1);
        CircleProgressView progressView4 = findViewById(R.id.progressView4);
        ivAdd4 = findViewById(R.id.iv_add_4);
        ivAdd4.setImageResource(R.drawable.icon_addpho);
        RoundedImageView iv5 = findViewById(R.id.iv_5);
        iv5.setImageResource(R.drawable.pro_defaultpho1);
        CircleProgressView progressView5 = findViewById(R.id.progressView5);
        ivAdd5 = findViewById(R.id.iv_add_5);
        ivAdd5.setImageResource(R.drawable.icon_addpho);
        RoundedImageView iv6 = findViewById(R.id.iv_6);
        iv6.setImageResource(R.drawable.pro_defaultpho1);
        CircleProgressView progressView6 = findViewById(R.id.progressView6);
        ivAdd6 = findViewById(R.id.iv_add_6);
        ivAdd6.setImageResource(R.drawable.icon_addpho);

        // Pending labels start hidden and are shown only for photos that come from the modify list
        // or were just uploaded.
        TextView tv1 = findViewById(R.id.tv_state_1);
        tv1.setVisibility(View.GONE);
        TextView tv2 = findViewById(R.id.tv_state_2);
        tv2.setVisibility(View.GONE);
        TextView tv3 = findViewById(R.id.tv_state_3);
        tv3.setVisibility(View.GONE);
        TextView tv4 = findViewById(R.id.tv_state_4);
        tv4.setVisibility(View.GONE);
        TextView tv5 = findViewById(R.id.tv_state_5);
        tv5.setVisibility(View.GONE);
        TextView tv6 = findViewById(R.id.tv_state_6);
        tv6.setVisibility(View.GONE);

        roundedImageViews = new ArrayList<>();
        roundedImageViews.add(iv1);
        roundedImageViews.add(iv2);
        roundedImageViews.add(iv3);
        roundedImageViews.add(iv4);
        roundedImageViews.add(iv5);
        roundedImageViews.add(iv6);

        cpvList = new ArrayList<>();
        cpvList.add(progressView1);
        cpvList.add(progressView2);
        cpvList.add(progressView3);
        cpvList.add(progressView4);
        cpvList.add(progressView5);
        cpvList.add(progressView6);

        imageViewAdds = new ArrayList<>();
        imageViewAdds.add(ivAdd1);
        imageViewAdds.add(ivAdd2);
        imageViewAdds.add(ivAdd3);
        imageViewAdds.add(ivAdd4);
        imageViewAdds.add(ivAdd5);
        imageViewAdds.add(ivAdd6);

        // Every slot starts as empty. loadImageToWidget marks the slots it loads, and because
        // onDeletePhotoSuccess calls initView again, this reset also clears any slot left over
        // from before.
        loadedPhoto = new ArrayList<>();
        loadedPhoto.add(false);
        loadedPhoto.add(false);
        loadedPhoto.add(false);
        loadedPhoto.add(false);
        loadedPhoto.add(false);
        loadedPhoto.add(false);

        tvPending = new ArrayList<>();
        tvPending.add(tv1);
        tvPending.add(tv2);
        tvPending.add(tv3);
        tvPending.add(tv4);
        tvPending.add(tv5);
        tvPending.add(tv6);

        llAge = findViewById(R.id.ll_age);
        tvAge = findViewById(R.id.tv_age);
        llGender = findViewById(R.id.ll_gender);
        tvGender = findViewById(R.id.tv_gender);
        llLocation = findViewById(R.id.ll_location);
        tvLocation = findViewById(R.id.tv_location);
        llLooking = findViewById(R.id.ll_looking);
        tvLooking = findViewById(R.id.tv_look_for);
        rlInterests = findViewById(R.id.rl_interests);
        tvInterest = findViewById(R.id.tv_interest);

        // These loaders run after tvAge, tvGender, tvLocation, tvLooking and the slot lists have
        // been looked up, because they write into them.
        loadImageToWidget();
        loadAboutMe();
        loadPartnerInfo();
        loadBasicInfo();

        // The label rows are not filled here; onResume sets their text from the presenter.
        llEthnicity = findViewById(R.id.ll_edit_me_ethnicity);
        tvEthnicity = findViewById(R.id.tv_ethnicity);

        llDrinking = findViewById(R.id.ll_edit_me_drinking);
        tvDrinking = findViewById(R.id.tv_drinking);

        llOrientation = findViewById(R.id.ll_edit_me_orientation);
        tvOrientation = findViewById(R.id.tv_orientation);

        llRole = findViewById(R.id.ll_edit_me_role);
        tvRole = findViewById(R.id.tv_role);

        // onResume reads the label texts from the presenter, so it must be created before onResume
        // runs.
        profilePresenter = new MeEditProfilePresenter(this);

    }

    @Override
    public void setListener() {
        //对页面的所有控件设置监听接口
        clRoot.setOnClickListener(this);
        rlAboutMe.setOnClickListener(this);
        rlPartner.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llAge.setOnClickListener(this);
        llGender.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llLooking.setOnClickListener(this);
        llEthnicity.setOnClickListener(this);
        llDrinking.setOnClickListener(this);
        llOrientation.setOnClickListener(this);
        llRole.setOnClickListener(this);
        rlInterests.setOnClickListener(this);
        ivDone.setOnClickListener(this);

        // Each slot icon goes through onClick, which maps its id to a slot index from 0 to 5.
        ivAdd1.setOnClickListener(this);
        ivAdd2.setOnClickListener(this);
        ivAdd3.setOnClickListener(this);
        ivAdd4.setOnClickListener(this);
        ivAdd5.setOnClickListener(this);
        ivAdd6.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        //要加载的布局文件id
        return R.layout.activity_me_edit_profile;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen. The label rows open MeEditLabelActivity without
        // asking for a result, so this refresh is how their edits show up here.
        tvEthnicity.setText(profilePresenter.ethnicity());
        tvDrinking.setText(profilePresenter.drinking());
        tvOrientation.setText(profilePresenter.orientation());
        tvRole.setText(profilePresenter.role());
        tvInterest.setText(profilePresenter.interest());
    }

    @Override
    public void onClick(View v) {
        //对所有设置过监听事件的控件实现onClick方法
        switch (v.getId()) {
            case R.id.cl_edit_root:
            case R.id.rl_about_me:
            case R.id.rl_partner:
                hideSoftKeyboard(this);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            // Starts from the stored owner, puts the current about-me and partner texts on it and
            // saves it. The loading dialog is hidden in onSaveSuccess or onSaveFailed.
            case R.id.iv_done: {
                showLoadingDialog();
                Owner user = SpHelper.readOwnerInfo();
                user.setMoreAboutMe(edtAboutMe.getText().toString());
                user.setIdealPartner(edtPartner.getText().toString());
                profilePresenter.save(this, user);
                break;
            }
            case R.id.ll_age: {
                Intent intent = new Intent(this, MeEdit1AgeActivity.class);
                // tvAge holds the plain number written by loadBasicInfo or by the age result, so
                // it can be parsed as an int.
                intent.putExtra("age", Integer.parseInt(tvAge.getText().toString()));
                startActivityForResult(intent, 450);
                break;
            }
            case R.id.ll_gender: {
                Intent intent = new Intent(this, MeEdit2GenderActivity.class);
                intent.putExtra("gender", tvGender.getText().toString().trim());
                startActivityForResult(intent, 550);
                break;
            }
            case R.id.ll_location: {
                Intent intent = new Intent(this, SelectCountryActivity.class);
                // The location picker starts from an empty LocationInfo, not the current location.
                intent.putExtra("location", new LocationInfo());
                startActivityForResult(intent, 50);
                break;
            }
            case R.id.ll_looking: {
                Intent intent = new Intent(this, MeEdit5LookingActivity.class);
                intent.putExtra("lookingFor", SpHelper.getLookForInfo());
                startActivityForResult(intent, 250);
                break;
            }
            case R.id.ll_edit_me_ethnicity: {
                Intent intent = new Intent(this, MeEditLabelActivity.class);
                // The "label" extra picks which list MeEditLabelActivity edits: 0 ethnicity, 1
                // drinking, 2 orientation, 3 role, 4 interests.
                intent.putExtra("label", 0);
                startActivity(intent);
                break;
            }
            case R.id.ll_edit_me_drinking: {
                Intent intent = new Intent(this, MeEditLabelActivity.class);
                intent.putExtra("label", 1);
                startActivity(intent);
                break;
            }
            case R.id.ll_edit_me_orientation: {
                Intent intent = new Intent(this, MeEditLabelActivity.class);
                intent.putExtra("label", 2);
                startActivity(intent);
                break;
            }
            case R.id.ll_edit_me_role: {
                Intent intent = new Intent(this, MeEditLabelActivity.class);
                intent.putExtra("label", 3);
                startActivity(intent);
                break;
            }
            case R.id.rl_interests: {
                Intent intent = new Intent(this, MeEditLabelActivity.class);
                intent.putExtra("label", 4);
                startActivity(intent);
                break;
            }

            // The slot ids map in order to slot indexes 0 to 5, which index all the parallel slot
            // lists.
            case R.id.iv_add_1:
                onDeleteOrAddIconClick(0);
                break;
            case R.id.iv_add_2:
                onDeleteOrAddIconClick(1);
                break;
            case R.id.iv_add_3:
                onDeleteOrAddIconClick(2);
                break;
            case R.id.iv_add_4:
                onDeleteOrAddIconClick(3);
                break;
            case R.id.iv_add_5:
                onDeleteOrAddIconClick(4);
                break;
            case R.id.iv_add_6:
                onDeleteOrAddIconClick(5);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //当页面回退的时候设置返回结果值，启动这个页面的上一个页面可以通过回调接口获取到这个结果值
        Intent backIntent = new Intent();
        // "result" 0 tells the caller nothing was saved; onSaveSuccess sends 1 with the same
        // result code.
        backIntent.putExtra("result", 0);
        setResult(RESULT_NULL, backIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Owner user;

        String looking = "";
        // A result is applied only when both the child's result code and the request code match a
        // pair. Any other result still reaches the image picker below.
        switch (resultCode) {
            case RESULT_BASIC_LOCATION:
                if (requestCode == 50) {
                    user = SpHelper.readOwnerInfo();
                    LocationInfo location = (LocationInfo) data.getSerializableExtra("location");
                    // Empty country, state or city values leave the stored value unchanged.
                    if (!TextUtils.isEmpty(location.getCountry())) {
                        user.setCountry(location.getCountry());
                    }
                    String state = "";
                    String city = "";
                    if (!TextUtils.isEmpty(location.getState())) {
                        state = location.getState();
                        user.setState(state);
                    }
                    if (!TextUtils.isEmpty(location.getCity())) {
                        city = location.getCity();
                        user.setCity(city);
                    }
                    // The label shows the city and falls back to the state. For example, state
                    // "Texas" with an empty city shows "Texas".
                    if (TextUtils.isEmpty(city)) {
                        tvLocation.setText(state);
                    } else {
                        tvLocation.setText(city);
                    }
                    SpHelper.writeOwnerInfo(user);
                }
                break;
            case RESULT_BASIC_LOOKING:
                if (requestCode == 250) {
                    user = SpHelper.readOwnerInfo();
                    LookingForBean lookingFor = (LookingForBean) data.getSerializableExtra("looking");

                    // The stored gender list is reused, or created if missing, then cleared and
                    // refilled from the returned flags.
                    List<String> glist = user.getOwnerExtendInfo().getLookingGender();
                    if (glist == null) {
                        glist = new ArrayList<>();
                    }
                    glist.clear();
                    // Each chosen option is added with a leading ", ", and substring(2) below
                    // removes the first one. For example, Man and Couple build ", Man, Couple" and
                    // show "Man, Couple".
                    if (lookingFor.isLookingForMan()) {
                        looking += ", " + "Man";
                        glist.add("Man");
                    }
                    if (lookingFor.isLookingForWoman()) {
                        looking += ", " + "Woman";
                        glist.add("Woman");
                    }
                    if (lookingFor.isLookingForCouple()) {
                        looking += ", " + "Couple";
                        glist.add("Couple");
                    }
                    if (lookingFor.isLookingForTs()) {
                        looking += ", " + "TS/TV/TG";
                        glist.add("TS/TV/TG");
                    }
                    user.getOwnerExtendInfo().setLookingGender(glist);
                    // When nothing is chosen, the label shows all four options, but the stored
                    // gender list stays empty.
                    if (TextUtils.isEmpty(looking)) {
                        tvLooking.setText("Man, Woman, Couple, TS/TV/TG");
                    } else {
                        tvLooking.setText(looking.substring(2));
                    }
                    // The age range is added to the label and stored as strings. For example, 18
                    // and 35 make "Man, Couple, 18-35".
                    String ageRange2 = lookingFor.getMixAge() + "-" + lookingFor.getMaxAge();
                    user.getOwnerExtendInfo().setLookingAgeBegin(lookingFor.getMixAge() + "");
                    user.getOwnerExtendInfo().setLookingAgeEnd(lookingFor.getMaxAge() + "");
                    tvLooking.setText(tvLooking.getText() + ", " + ageRange2);
                    SpHelper.writeOwnerInfo(user);
                }
                break;
            case RESULT_BASIC_AGE:
                if (requestCode == 450) {
                    user = SpHelper.readOwnerInfo();
                    // -1 means the age extra was missing, and then nothing is stored or shown.
                    int age = data.getIntExtra("age", -1);
                    if (age != -1) {
                        user.setAge(age);
                        tvAge.setText(age + "");
                        SpHelper.writeOwnerInfo(user);
                    }
                }
                break;
            case RESULT_BASIC_GENDER:
                if (requestCode == 550) {
                    user = SpHelper.readOwnerInfo();
                    String gender = data.getStringExtra("gender");
                    if (!TextUtils.isEmpty(gender)) {
                        user.setGender(gender);
                        tvGender.setText(gender);
                        SpHelper.writeOwnerInfo(user);
                    }
                }
                break;

        }

        // The picker gets every result after the switch so its camera, gallery and crop steps can
        // finish. It is null until an empty slot's icon has been tapped.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the picker, which asks for them when the picker dialog is
        // used.
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveSuccess(Owner user) {
        hideLoadingDialog();
        // Stores the owner returned by the save, so later reads of SpHelper see the saved texts.
        SpHelper.writeOwnerInfo(user);
        Intent backIntent = new Intent();
        backIntent.putExtra("result", 1);
        setResult(RESULT_NULL, backIntent);
        finish();
    }

    @Override
    public void onSaveFailed(String errorMsg) {
        hideLoadingDialog();
        // An empty server message is replaced with a default text before the toast is shown.
        errorMsg = TextUtils.isEmpty(errorMsg) ? "Server Error，Try again later" : errorMsg;
        PayneLogUtils.logW("服务器返回了错误，但是却没有返回错误信息");
        PayneToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void dealEventBus(MessageEvent eventBus) {

    }

    @Override
    public void onDeletePhotoSuccess(int index) {
        PayneLogUtils.logI("delete--index=" + index);
        // When slot 0 is deleted and another photo exists, the photo at position 1 is sent to the
        // presenter as the new head photo.
        if (index == 0 && photoPaths.size() > 1) {
            profilePresenter.addHeadPhoto(photoPaths.get(1));
        }
        // Resets the deleted slot to its empty state before the lists are rebuilt.
        roundedImageViews.get(index).setImageResource(R.drawable.pro_defaultpho1);
        imageViewAdds.get(index).setImageResource(R.drawable.icon_addpho);
        tvPending.get(index).setVisibility(View.GONE);
        loadedPhoto.set(index, false);
        // Limits the index to the last path. For example, with 3 paths and index 5 it becomes 2.
        // The head-photo check further down uses this adjusted value.
        index = index < photoPaths.size() - 1 ? index : photoPaths.size() - 1;
        // The path is removed from photoPaths and from whichever stored list holds it, the
        // approved list or the modify list; a path missing from a list is only logged.
        String realPath = photoPaths.get(index);
        //在照片版上删除
        photoPaths.remove(index);
        //在用户数据里面也删除
        Owner user = SpHelper.readOwnerInfo();
        if (user.getListPhoto() != null) {
            if (user.getListPhoto().contains(realPath)) {
                user.getListPhoto().remove(realPath);
            } else {
                PayneLogUtils.logW("! user.getListPhoto().contains");
            }
        } else {
            PayneLogUtils.logW("user.getListPhoto() == null");
        }
        if (user.getOwnerOtherInfo() != null) {
            if (user.getOwnerOtherInfo().getModifyPhotoList() != null) {
                if (user.getOwnerOtherInfo().getModifyPhotoList().contains(realPath)) {
                    user.getOwnerOtherInfo().getModifyPhotoList().remove(realPath);
                } else {
                    PayneLogUtils.logW("! getModifyPhotoList().contains");
                }
            }
        } else {
            PayneLogUtils.logW("user.getOwnerOtherInfo() == null");
        }
        // Removing position 0 also clears the stored modified head-photo path.
        if (index == 0) {
            user.getOwnerOtherInfo().setModifyHeadPhotoPath("");
        }

        SpHelper.writeOwnerInfo(user);
        // Rebuilds the slot lists and reloads from the updated record, so the remaining photos
        // move up to fill the gap.
        initView();
        PayneToastUtils.showToast(this, "Successfully delete");
        // Posts EDIT_PHOTO so other screens listening on EventBus can refresh their photos.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EDIT_PHOTO, ""));
        hideLoadingDialog();
        // Allows the next delete.
        deleteAble = true;
    }

    @Override
    public void onDeletePhotoFailed(String errorMsg) {
        hideLoadingDialog();
        // Lets another delete be sent after a failure.
        deleteAble = true;
        errorMsg = TextUtils.isEmpty(errorMsg) ? "Something is wrong" : errorMsg;
        PayneToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onAddPhotoSuccess(int index, String relativePhotoPath) {
        hideLoadingDialog();
        // Limits the slot to photoPaths.size(), the first empty slot. For example, with 2 photos
        // stored and slot 5 tapped, the image goes into slot 2, which matches where the path is
        // appended below.
        int viewIndex = index < photoPaths.size() ? index : photoPaths.size();
        // croppedBitmap is the bitmap decoded in onCropImage just before the upload started.
        roundedImageViews.get(viewIndex).setImageBitmap(croppedBitmap);
        // A new upload is shown as pending and marked loaded, so its icon now starts a delete.
        tvPending.get(viewIndex).setVisibility(View.VISIBLE);
        loadedPhoto.set(viewIndex, true);
        imageViewAdds.get(viewIndex).setImageResource(R.drawable.icon_deletepho);

        //服务器返回给了我存储照片的地址
        photoPaths.add(relativePhotoPath);
        Owner user = SpHelper.readOwnerInfo();
        // Both branches add the path to the modify list, creating the list when it is null.
        if (index == 0) {
            if (user.getOwnerOtherInfo().getModifyPhotoList() == null) {
                List<String> list = new ArrayList<>();
                list.add(relativePhotoPath);
                user.getOwnerOtherInfo().setModifyPhotoList(list);
            } else {
                user.getOwnerOtherInfo().getModifyPhotoList().add(relativePhotoPath);
            }
        } else {
            if (user.getOwnerOtherInfo().getModifyPhotoList() == null) {
                List<String> list = new ArrayList<>();
                list.add(relativePhotoPath);
                user.getOwnerOtherInfo().setModifyPhotoList(list);
            } else {
                user.getOwnerOtherInfo().getModifyPhotoList().add(relativePhotoPath);
            }
        }
        SpHelper.writeOwnerInfo(user);

        PayneToastUtils.showToast(this, "Successfully upload");

        EventBus.getDefault().post(new MessageEvent(MessageEvent.EDIT_PHOTO, ""));

        // An upload into slot 0 is also sent as the head photo.
        if (index == 0) {
            profilePresenter.addHeadPhoto(relativePhotoPath);
        }
    }

    @Override
    public void onAddPhotoFailed(String errorMsg) {
        // Only the dialog is hidden; the slot keeps its empty state.
        hideLoadingDialog();
    }

    private void loadImageToWidget() {
        // Approved photos come first, then pending ones, which is the order used for both slots
        // and delete positions.
        List<String> list = SpHelper.readOwnerInfo().getListPhoto();
        List<String> modifyList = SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyPhotoList();
        photoPaths = new ArrayList<>();
        if (list != null) {
            photoPaths.addAll(list);
        }
        if (modifyList != null) {
            photoPaths.addAll(modifyList);
        }
        // With no photos, every slot keeps its placeholder from initView.
        if (photoPaths.size() == 0) {
            return;
        }
        // At most six paths are loaded. For example, 8 stored paths fill slots 0 to 5.
        int loadCount;
        if (photoPaths.size() > 6) {
            loadCount = 6;
        } else {
            loadCount = photoPaths.size();
        }
        List<MyImageInfo> images = new ArrayList<>();
        for (int i = 0; i < loadCount; i++) {
            MyImageInfo image = new MyImageInfo();
            // The image URL is the base URL, then the relative path, then a size suffix.
            image.setImageUrl(HttpConstantApi.API_LOGIN_COMMON_URL + photoPaths.get(i) + "!m300x300.jpg");
            // When modifyList is not null, its check runs last and decides the pending flag. The
            // approved-list check only decides it when modifyList is null.
            if (list != null) {
                if (list.contains(photoPaths.get(i))) {
                    image.setPending(false);
                } else {
                    image.setPending(true);
                }
            }
            if (modifyList != null) {
                if (modifyList.contains(photoPaths.get(i))) {
                    image.setPending(true);
                } else {
                    image.setPending(false);
                }

            }

            images.add(image);
        }
        for (int i = 0; i < images.size(); i++) {
            final MyImageInfo myImage = images.get(i);
            final int finalI = i;
            // 使用回调来返回图片加载进度
            ProgressInterceptor.addListener(myImage.getImageUrl(),
                    progress -> cpvList.get(finalI).setProgress(progress));

            SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource,
                                            @Nullable Transition<? super Drawable> transition) {
                    // On success the progress view is hidden, the image is set, the icon becomes
                    // delete and the pending label follows the flag.
                    cpvList.get(finalI).setVisibility(View.GONE);
                    roundedImageViews.get(finalI).setImageDrawable(resource);
                    imageViewAdds.get(finalI).setImageResource(R.drawable.icon_deletepho);
                    if (myImage.isPending()) {
                        tvPending.get(finalI).setVisibility(View.VISIBLE);
                    } else {
                        tvPending.get(finalI).setVisibility(View.GONE);
                    }
                    // 加载完后移除监听
                    ProgressInterceptor.removeListener(myImage.getImageUrl());
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure only the progress view is hidden; Glide shows image_load_err
                    // through error().
                    cpvList.get(finalI).setVisibility(View.GONE);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    cpvList.get(finalI).setVisibility(View.VISIBLE);
                }
            };
            // Disk and memory caching are both turned off, so every load downloads the image
            // again.
            GlideApp.with(this)
                    .load(myImage.getImageUrl())
                    .error(R.drawable.image_load_err)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(target);
            // The slot is marked loaded as soon as the request is queued, so its icon starts a
            // delete even before the image arrives.
            loadedPhoto.set(i, true);

        }
    }

    private void loadAboutMe() {
        edtAboutMe = findViewById(R.id.edt_me);
        String aboutMe;
        // Uses the approved about-me text, or the pending modified text when the approved one is
        // empty.
        if (TextUtils.isEmpty(SpHelper.readOwnerInfo().getMoreAboutMe())) {
            aboutMe = SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyMoreAboutMe();
        } else {
            aboutMe = SpHelper.readOwnerInfo().getMoreAboutMe();
        }
        edtAboutMe.setText(aboutMe);
        // Puts the cursor at the end of the loaded text.
        edtAboutMe.setSelection(aboutMe.length());

    }

    private void loadPartnerInfo() {
        edtPartner = findViewById(R.id.edt_partner);
        String partner;
        // Same fallback as about-me: approved text, then pending text, then an empty string.
        if (TextUtils.isEmpty(SpHelper.readOwnerInfo().getIdealPartner())) {
            if (TextUtils.isEmpty(SpHelper.readOwnerInfo().getModifyIdealPartner())) {
                partner = "";
            } else {
                partner = SpHelper.readOwnerInfo().getModifyIdealPartner();
            }
        } else {
            partner = SpHelper.readOwnerInfo().getIdealPartner();
        }
        edtPartner.setText(partner);

    }

    @SuppressLint("SetTextI18n")
    private void loadBasicInfo() {
        Owner user = SpHelper.readOwnerInfo();
        // Age and gender are shown as plain strings; the age click handler parses tvAge back to an
        // int.
        tvAge.setText(user.getAge() + "");
        tvGender.setText(user.getGender() + "");
        // SpHelper.getLastLocation picks the location text from the owner record.
        tvLocation.setText(SpHelper.getLastLocation(user));
        // The looking-for label is built only when a starting age is stored; otherwise it keeps
        // its layout text.
        if (!TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeBegin())) {
            // Turns the gender list's JSON into readable text. For example, ["Man","Woman"]
            // becomes "Man, Woman".
            String gender = JSON.toJSONString(SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingGender())
                    .replace("[", "").replace("]", "").replace(" ", "")
                    .replace(",", ", ").replace("\"", "");
            String wanted = ", ";
            String ageMin;
            String ageMax;
            if (TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeBegin())) {
                ageMin = "18";
            } else {
                ageMin = SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeBegin();
            }
            // An empty end age is shown as "99". For example, begin "18" and an empty end give
            // "Man, Woman, 18-99".
            if (TextUtils.isEmpty(SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeEnd())) {
                ageMax = "99";
            } else {
                ageMax = SpHelper.readOwnerInfo().getOwnerExtendInfo().getLookingAgeEnd();
            }
            wanted = wanted + ageMin + "-" + ageMax;
            tvLooking.setText(gender + wanted);

        }
    }

    private void onDeleteOrAddIconClick(int index) {
        // A loaded slot deletes, an empty slot adds.
        if (loadedPhoto.get(index)) {
            // Rebuilds photoPaths from the stored record in the same approved-then-pending order,
            // so the chosen position matches the slot order.
            photoPaths.clear();
            List<String> list = SpHelper.readOwnerInfo().getListPhoto();
            List<String> modifyList = SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyPhotoList();
            if (list != null) {
                photoPaths.addAll(list);
            }
            if (modifyList != null) {
                photoPaths.addAll(modifyList);
            }
            // Limits the slot to the last path. For example, 2 paths and slot 4 give position 1.
            int realIndex = index < photoPaths.size() - 1 ? index : photoPaths.size() - 1;

            // Only one delete request runs at a time. The flag is cleared until
            // the delete's answer arrives.
            if (deleteAble) {
                showLoadingDialog();
                // The presenter gets the slot index and the path. onDeletePhotoSuccess gets the
                // index back and works out the path again on its own.
                profilePresenter.deletePhoto(index, photoPaths.get(realIndex));
                deleteAble = false;

            }
        } else {

            // Remembers the slot and creates a fresh cropping picker. The dialog reports back
            // through onCropImage, using this activity as the callback.
            mIndex = index;
            imagePicker = new ImagePicker();
            imagePicker.setTitle("Select Photo");
            imagePicker.setCropImage(true);
            ImageSelectorDialog imageSelectorDialog = new ImageSelectorDialog(MeEditProfileActivity.this, imagePicker, CropImageView.CropShape.RECTANGLE, this);
            imageSelectorDialog.show();
        }
    }

    @Override
    public void onPickImage(Uri imageUri) {

    }

    @Override
    public void onCropImage(Uri imageUri) {
        // The content Uri is turned into a file path to check the size and to build the upload
        // file.
        String filePathByUri = CommonUtils.getFilePathByUri(this, imageUri);
        File file = new File(filePathByUri);
        long size = CommonUtils.getFileSize(file);
        // Uploads only files under 16 MiB (16 × 1024 × 1024 = 16,777,216 bytes).
        if (size < 16L * 1024 * 1024) {
            try {
                showLoadingDialog();
                // The bitmap is decoded before the upload starts so onAddPhotoSuccess can show it
                // at once.
                croppedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                profilePresenter.addPhoto(mIndex, new File(CommonUtils.getFilePathByUri(this, imageUri)));
            } catch (IOException e) {
                e.printStackTrace();
                // If decoding fails, the dialog is hidden and no upload is sent.
                hideLoadingDialog();
                PayneToastUtils.showToast(this, "Something is wrong");
            }
        } else {
            PayneToastUtils.showToast(this, "The photo is too large. Please select a smaller one." +
                    "The size of the photo should be smaller than 2M.");
        }

    }

    private void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active and a view has focus, using
        // that view's window token.
        if (imm.isActive()) {

            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
