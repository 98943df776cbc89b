/*
 * Shows the signed-in owner's own profile: bound text fields, an interest label list, a photo
 * banner or an empty-photo placeholder, a VIP upgrade prompt and a photo-verification row. Most
 * data is read from SpHelper.readOwnerInfo(), either directly or through MeFragmentPresenter. The
 * presenter also uploads cropped photos, fetches activity flags and reports back through
 * MeFragmentView. initView builds the presenter, the entity and the banner, and reruns after a
 * successful profile edit or an ADD_PHOTO_SEARCH_FRAGMENT event. onResume refreshes the text
 * fields and the verification row each time the screen returns, while uploads and EDIT_PHOTO
 * events rebuild the banner from stored photos.
 */
package com.zaldevex.hookder.main.fragment.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizFragement;
import com.zaldevex.hookder.databinding.FragmentMeBinding;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.main.fragment.entity.UserEntity;
import com.zaldevex.hookder.main.fragment.me.activity.MeEditProfileActivity;
import com.zaldevex.hookder.main.fragment.me.activity.MeVerifyPhotoActivity;
import com.zaldevex.hookder.main.fragment.me.entity.XBannerImageInfo;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfilePhotoActivity;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.hookder.utils.CommonUtils;
import com.zaldevex.libbase.utils.PayneFileUtils;
import com.zaldevex.libbase.utils.PayneListUtils;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.zaldevex.libbase.widget.lable.entity.Lable;
import com.zaldevex.libbase.widget.lable.view.LabelListView;
import com.stx.xhb.xbanner.XBanner;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class MeFragment extends PayneBizFragement implements MeFragmentView {
    /**
     * 确定/编辑
     */
    private RelativeLayout rlEdit;
    /**
     * 升级VIP
     */
    private TextView tvUpgrade;
    /**
     * 认证
     */
    private RelativeLayout rlVerify;
    private TextView tvVerify;

    /**
     * Set by the host through setImagePickerOper. While it is null, tapping the no-photo
     * placeholder does nothing.
     */
    private ImagePickerOper imagePickerOper;

    public void setImagePickerOper(ImagePickerOper imagePickerOper) {
        this.imagePickerOper = imagePickerOper;
    }

    /**
     * Built by initPhotoUrl. onResume and onStop start or stop autoplay only when this list is
     * non-empty, because the banner is given data only in that case.
     */
    private List<XBannerImageInfo> mImageInfoList;

    /**
     * Lets the placeholder tap hand image picking to whoever registered through
     * setImagePickerOper.
     */
    public interface ImagePickerOper
    {
        void onImagePickerCall();
    }

    private XBanner xBanner;
    private View mView;
    /**
     * 已验证
     */
    private ImageView ivVerified;
    /**
     * 没有照片时
     */
    private ConstraintLayout cstNoPhoto;

    private FragmentMeBinding binding;
    /**
     * Bound to the layout through binding.setEntity. Setting one of its observable fields updates
     * the bound views without another setEntity call.
     */
    private UserEntity entity;
    private MeFragmentPresenter presenter;

    private ImageView ivVipFlag;

    /**
     * 验证：右边验证的标签
     */
    private ImageView ivVerifyFlag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=DataBindingUtil.inflate(inflater,setLayoutId(),container,false);
        View view = binding.getRoot();
        initView(view);

        // The guard prevents a second register call while this instance is still registered, which
        // EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView(View view) {
        mView = view;
        // Every initView call, including reruns after edits and events, creates a new presenter
        // and entity. setEntity then rebinds the layout to the new entity.
        presenter=new MeFragmentPresenter(this);
        entity =new UserEntity();
        entity.name.set(presenter.nickName());
        entity.baseInfo.set(presenter.baseInfo());
        entity.aboutMe.set(presenter.aboutMe());
        entity.dreamLover.set(presenter.dreamLover());
        entity.lookFor.set(presenter.lookFor());
        entity.ethnicity.set(presenter.ethnicity());
        entity.drink.set(presenter.drinking());
        entity.orientation.set(presenter.orientation());
        entity.role.set(presenter.role());
        binding.setEntity(entity);

        rlEdit = view.findViewById(R.id.rl_edit);
        tvUpgrade = view.findViewById(R.id.tv_upgrade);

        rlVerify = view.findViewById(R.id.rl_verify);
        tvVerify = view.findViewById(R.id.tv_verify);

        ivVerified = view.findViewById(R.id.iv_verified);
        ivVipFlag = view.findViewById(R.id.iv_vip_flag);
        ivVerifyFlag = view.findViewById(R.id.iv_verify_flag);

        initLabelView(view);

        cstNoPhoto = view.findViewById(R.id.cst_no_photo);

        mImageInfoList = initPhotoUrl();
        xBanner = view.findViewById(R.id.banner);
        // With no stored photos, the banner is hidden and the placeholder shown. Otherwise the
        // banner is filled with mImageInfoList. onEventBusCall and onAddPhotoSuccess repeat this
        // same branch.
        if (PayneListUtils.isListEmpty(mImageInfoList)) {
            xBanner.setVisibility(View.GONE);
            cstNoPhoto.setVisibility(View.VISIBLE);
        } else {
            cstNoPhoto.setVisibility(View.GONE);
            xBanner.setVisibility(View.VISIBLE);
            initXBanner(xBanner, mImageInfoList);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Each time the fragment becomes visible again, the activity flags are refetched, and
            // the reply arrives in dynamic().
            presenter.dynamicStat();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onResume() {
        super.onResume();

        if (!PayneListUtils.isListEmpty(mImageInfoList)) {
            xBanner.startAutoPlay();
        }

        setUpgradeText(tvUpgrade);

        // unverified and pending map directly to their row states. verified counts only if at
        // least one approved or modified photo exists; otherwise the row is shown as unverified.
        // Any other value leaves the row unchanged.
        switch (SpHelper.readOwnerInfo().getVerifiedStatus()) {
            case "unverified":
                unverified();
                break;
            case "pending":
                verifyPending();
                break;
            case "verified":
                List<String> listPhoto = SpHelper.readOwnerInfo().getListPhoto();
                List<String> modifyPhotoList = SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyPhotoList();
                if (CommonUtils.isEmptyList(listPhoto) && CommonUtils.isEmptyList(modifyPhotoList)) {
                    unverified();
                } else {
                    verified();
                }
                break;
            default:
                break;
        }
        // Re-read on every resume so that values stored by other screens appear. Each set call
        // pushes the new value to the bound views.
        entity.name.set(presenter.nickName());
        entity.baseInfo.set(presenter.baseInfo());
        entity.aboutMe.set(presenter.aboutMe());
        entity.dreamLover.set(presenter.dreamLover());
        entity.lookFor.set(presenter.lookFor());
        entity.ethnicity.set(presenter.ethnicity());
        entity.drink.set(presenter.drinking());
        entity.orientation.set(presenter.orientation());
        entity.role.set(presenter.role());
    }

    @Override
    public void setListeners() {
        rlEdit.setOnClickListener(this);
        tvUpgrade.setOnClickListener(this);
        rlVerify.setOnClickListener(this);
        cstNoPhoto.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onWidgetOnClick(int id) {
        // Receives the id of a clicked view that has this fragment as its listener. The edit
        // screen is started with request code 800, the same code onMyActivityResult checks.
        switch (id) {
            case R.id.cst_no_photo:
                if (imagePickerOper!=null) {
                    imagePickerOper.onImagePickerCall();
                }
                break;
            case R.id.rl_edit:
                Intent intent = new Intent(getActivity(), MeEditProfileActivity.class);
                // Because it is started from the activity, the result arrives at the activity's
                // onActivityResult, not the fragment's. onMyActivityResult acts on code 800
                // whenever it is called with that result.
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, 800);
                break;
            case R.id.tv_upgrade:
                if (getActivity() == null) {
                    return;
                }

                Intent intentUpgrade = new Intent(getActivity(), UpgradeToVipV2Activity.class);
                getActivity().startActivity(intentUpgrade);
                break;
            case R.id.rl_verify:
            // tv_verify gets this fragment as its listener only inside unverified(). verifyPending
            // clears it.
            case R.id.tv_verify:
                Intent verifyPhoto = new Intent(getActivity(), MeVerifyPhotoActivity.class);
                Objects.requireNonNull(getActivity()).startActivity(verifyPhoto);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!PayneListUtils.isListEmpty(mImageInfoList)) {
            xBanner.stopAutoPlay();
        }
    }

    public void onPickImage(Uri uri) {
    }

    public void onCropImage(Uri uri) {
        String filePathByUri = PayneFileUtils.getFilePathByUri(getActivity(), uri);
        File file = new File(Objects.requireNonNull(filePathByUri));
        long fileSize = PayneFileUtils.getFileSize(file);

        // Files under 16 * 1024 * 1024 = 16,777,216 bytes are uploaded. The loading dialog opened
        // here is closed by onAddPhotoSuccess or onAddPhotoFailed.
        if (fileSize < 16 * 1024 * 1024) {
            filePathByUri = PayneFileUtils.getFilePathByUri(getActivity(), uri);
            file = new File(Objects.requireNonNull(filePathByUri));

            showLoadingDialog();
            presenter.uploadPhoto(getActivity(), file);
        } else {
            PayneToastUtils.showToast(Objects.requireNonNull(getActivity()),
                    "The photo is too large. Please select a smaller one. The size of the photo should be smaller than 2M.");
        }
    }

    /**
     * 升级
     */
    private void setUpgradeText(TextView textView) {
        // VIP owners see only the VIP badge. Everyone else sees the styled upgrade prompt with the
        // badge hidden.
        if (SpHelper.readOwnerInfo().isVip()) {
            textView.setVisibility(View.GONE);
            ivVipFlag.setVisibility(View.VISIBLE);
        } else {
            // Spans are set by index. Indices 0 to 10 cover "Upgrade to" in white, index 10 is the
            // space, and 11 to the end covers "VIP" in yellow italics. Changing the text means
            // changing these indices too.
            SpannableString spannableString = new SpannableString("Upgrade to VIP");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FEF500")),
                    11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            ivVipFlag.setVisibility(View.GONE);
        }
    }

    /**
     * 标签
     */
    private void initLabelView(View view) {
        LabelListView lablesView = view.findViewById(R.id.llv_interest);

        List<String> interests = SpHelper.readOwnerInfo().getOwnerExtendInfo().getInterests();

        // With no stored interests, the label view is left as it is. Otherwise each interest
        // becomes one label, all with the same background colour given as a hex string without
        // '#'.
        if (interests != null) {
            List<Lable> mLables = new ArrayList<>();
            for (String interest : interests) {
                Lable lable = new Lable(interest);
                lable.backgroudColor = "EFEFF0";
                mLables.add(lable);
            }
            lablesView.setData(mLables);
        }
    }

    /**
     * Joins the approved photos and then the modified photos, skipping either list when it is
     * null. Each path gets the common base URL in front and the "!m300x300.jpg" suffix behind,
     * e.g. "p/1.jpg" becomes base + "p/1.jpg!m300x300.jpg".
     */
    private List<XBannerImageInfo> initPhotoUrl() {
        List<String> photoUrls = new ArrayList<>();

        List<String> listPhoto = SpHelper.readOwnerInfo().getListPhoto();
        List<String> modifyPhotoList = SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyPhotoList();

        if (listPhoto != null) {
            photoUrls.addAll(listPhoto);
        }

        if (modifyPhotoList != null) {
            photoUrls.addAll(modifyPhotoList);
        }

        List<XBannerImageInfo> xBannerImageInfoList = new ArrayList<>();
        for (String url : photoUrls) {
            xBannerImageInfoList.add(new XBannerImageInfo(HttpConstantApi.API_LOGIN_COMMON_URL + url + "!m300x300.jpg"));
        }

        return xBannerImageInfoList;
    }

    private void initXBanner(XBanner xBanner, final List<XBannerImageInfo> xBannerImageItems) {
        //设置图片数据
        xBanner.setBannerData(xBannerImageItems, false);
        // The autoplay interval is in milliseconds, so 60000 means one minute per page.
        xBanner.setAutoPalyTime(60000);
        // Each page gets a fixed dark background, and Glide loads the item's URL into
        // banner_image.
        xBanner.loadImage((banner, item, view, position) -> {
            XBannerImageInfo imageInfo = (XBannerImageInfo) item;
            ImageView photoView = view.findViewById(R.id.banner_image);
            view.setBackgroundColor(Color.parseColor("#363748"));
            Glide.with(Objects.requireNonNull(getActivity())).load(imageInfo.getImageUrl()).into(photoView);
        });

        // A tap opens the photo viewer with every item's URL minus the "!m300x300.jpg" suffix,
        // plus the tapped position. The list travels as Serializable, so its XBannerImageInfo
        // elements must be serializable too.
        xBanner.setOnItemClickListener((banner, item, view, position) -> {
            List<XBannerImageInfo> fullSizeItems = new ArrayList<>();
            for (XBannerImageInfo bean : xBannerImageItems) {
                fullSizeItems.add(new XBannerImageInfo(bean.getImageUrl().replace("!m300x300.jpg", "")));
            }

            Intent intent = new Intent(getActivity(), OtherProfilePhotoActivity.class);
            intent.putExtra("photosUrl", (Serializable) fullSizeItems);
            intent.putExtra("position", position);
            startActivity(intent);
        });
    }

    /**
     * For request code 800, a "result" extra of 1 reruns initView, rebuilding everything from
     * stored owner info. A null data intent throws inside getIntExtra; that exception is caught
     * and logged, and the view is left unchanged.
     */
    public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 800) {
            try {
                int result = data.getIntExtra("result", 0);
                if (result == 1) {
                    initView(mView);
                }
            } catch (NullPointerException e) {
                PayneLogUtils.logW("NullPointerException-->" + e.toString());
            }
        }
    }

    //未认证
    private void unverified() {
        // The verify row is shown and the side badge hidden. VIP owners get plain verify text with
        // ivVerified hidden, while others see ivVerified and the free-VIP text.
        ivVerifyFlag.setVisibility(View.GONE);
        rlVerify.setVisibility(View.VISIBLE);

        if (SpHelper.readOwnerInfo().isVip()) {
            ivVerified.setVisibility(View.GONE);
            tvVerify.setText(getString(R.string.verify_my_photo));
            tvVerify.setOnClickListener(this);
            rlVerify.setOnClickListener(this);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
            // Highlighting runs from the start of share_fetl_free_vip to the end of the text, so
            // that string must occur inside free_vip_verify. If it does not, indexOf gives -1 as
            // the span start.
            SpannableString spannableString = new SpannableString(getString(R.string.free_vip_verify));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FEF500)), spannableString
                    .toString().indexOf(getString(R.string.share_fetl_free_vip)), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvVerify.setText(spannableString);
            tvVerify.setOnClickListener(this);
            rlVerify.setOnClickListener(this);
        }
    }

    //等待认证
    private void verifyPending() {
        // Only the inner words are coloured. The span starts just after "(" (index 15) and ends at
        // length - 1, which leaves out ")", so "Pending approval" turns yellow.
        SpannableString spannableString = new SpannableString("Verify Photos (Pending approval)");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDF402")),
                spannableString.toString().indexOf("(") + 1, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVerify.setText(spannableString);
        rlVerify.setVisibility(View.VISIBLE);
        // Both listeners are cleared, so tapping the row does nothing while approval is pending.
        rlVerify.setOnClickListener(null);
        tvVerify.setOnClickListener(null);
        ivVerifyFlag.setVisibility(View.GONE);
        ivVerified.setVisibility(View.GONE);
    }

    //已认证
    private void verified() {
        // Hides the verify row and shows both verified markers, and the row no longer reacts to
        // clicks.
        rlVerify.setVisibility(View.GONE);
        tvVerify.setText(getString(R.string.verify_verified));
        rlVerify.setOnClickListener(null);
        ivVerifyFlag.setVisibility(View.VISIBLE);
        ivVerified.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEventBusCall(MessageEvent event) {
        // EDIT_PHOTO only rebuilds the banner from stored photos, while ADD_PHOTO_SEARCH_FRAGMENT
        // reruns the whole of initView.
        if (event.getType() == MessageEvent.EDIT_PHOTO) {
            mImageInfoList = initPhotoUrl();
            if (PayneListUtils.isListEmpty(mImageInfoList)) {
                xBanner.setVisibility(View.GONE);
                cstNoPhoto.setVisibility(View.VISIBLE);
            } else {
                cstNoPhoto.setVisibility(View.GONE);
                xBanner.setVisibility(View.VISIBLE);
                initXBanner(xBanner, mImageInfoList);
            }
        } else if (event.getType() == MessageEvent.ADD_PHOTO_SEARCH_FRAGMENT) {
            initView(mView);
        }
    }

    @Override
    public void onAddPhotoSuccess(String result) {
        // The returned value is stored as the modified head-photo path and appended to the
        // modified photo list, which is created when null.
        hideLoadingDialog();
        Owner owner = SpHelper.readOwnerInfo();
        owner.getOwnerOtherInfo().setModifyHeadPhotoPath(result);

        if (owner.getOwnerOtherInfo().getModifyPhotoList() == null) {
            List<String> list = new ArrayList<>();
            list.add(result);
            owner.getOwnerOtherInfo().setModifyPhotoList(list);
        } else {
            owner.getOwnerOtherInfo().getModifyPhotoList().add(result);
        }

        // Written back before initPhotoUrl, which reads owner info through SpHelper again, so the
        // new photo appears in the rebuilt banner.
        SpHelper.writeOwnerInfo(owner);
        mImageInfoList = initPhotoUrl();
        if (PayneListUtils.isListEmpty(mImageInfoList)) {
            xBanner.setVisibility(View.GONE);
            cstNoPhoto.setVisibility(View.VISIBLE);
        } else {
            cstNoPhoto.setVisibility(View.GONE);
            xBanner.setVisibility(View.VISIBLE);
            initXBanner(xBanner, mImageInfoList);
        }
    }

    @Override
    public void onAddPhotoFailed(String result) {
        hideLoadingDialog();
        // For an offline upload, this toast follows the presenter's own toast with the same text.
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), result);
    }

    @Override
    public void dynamic(boolean viewedMe, boolean likedMe, boolean matches) {
        // Posts DOT_TIP with "true" when any flag is set, e.g. (false, true, false) gives "true".
        // It posts "false" only when all three flags are false.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.DOT_TIP
                ,String.valueOf(viewedMe||likedMe|| matches)));
    }
}
