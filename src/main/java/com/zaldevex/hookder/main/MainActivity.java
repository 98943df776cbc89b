/*
 * Hosts five tab fragments in one container and switches between them by showing the checked tab's
 * fragment and hiding the other four. On creation it builds the tabs, subscribes to EventBus
 * messages, connects RongIM with the stored chat token, replaces the default chat extension
 * module, and re-checks pending subscription purchases. The EventBus messages toggle unread dots,
 * show a logout dialog or open the avatar picker. Activity results, permission results and picked
 * or cropped images go to the shared ImagePicker and to whichever of the Me or Search fragments is
 * visible. Stored owner info from SpHelper supplies the token, id, nickname and avatar path, and
 * is rewritten when a payment succeeds.
 */
package com.zaldevex.hookder.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.dialog.DialogHelper;
import com.zaldevex.hookder.dialog.ImageSelectorDialog;
import com.zaldevex.hookder.dialog.ServiceAgreementDialog;
import com.zaldevex.hookder.dialog.impl.PickImageResult;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.im.MyExtensionModule;
import com.zaldevex.hookder.main.fragment.chat.ChatsFragment;
import com.zaldevex.hookder.main.fragment.contact.ContactsNewFragment;
import com.zaldevex.hookder.main.fragment.me.MeFragment;
import com.zaldevex.hookder.main.fragment.search.swiping.SearchNewFragment;
import com.zaldevex.hookder.main.fragment.settings.SettingsFragment;
import com.zaldevex.hookder.main.fragment.zouther.presenter.UpgradeToVipPresenter;
import com.zaldevex.hookder.main.fragment.zouther.view.UpgradeToVipView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImageView;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class MainActivity extends FragmentActivity implements
        PickImageResult, UpgradeToVipView{

    private RadioGroup radioGroup;
    /**
     * Unread-chat dot: UN_READ_AMOUNT events toggle it, and selecting the second tab hides it.
     */
    private TextView tvRedDot;
    /**
     * Contact-tab dot, toggled only by DOT_TIP events.
     */
    private TextView tvRedDotContact;
    /**
     * Shared picker: replaced on each Me-tab request, created lazily by uploadPic, and only
     * receives activity and permission results while non-null.
     */
    private ImagePicker imagePicker;
    /**
     * Index order matches the radio buttons: rb_1 maps to index 0 through rb_5 to index 4.
     */
    private Fragment[] mFragments;
    private MeFragment meFragment;
    private SearchNewFragment searchNewFragment;
    /**
     * Built and cached by uploadPic only; it is reset to null whenever the Me tab swaps in a new
     * picker.
     */
    private ImageSelectorDialog imageSelectorDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The tab fragments are not restored: initData adds all five afresh, and the restored tab
        // button shows its fragment again.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // initView must run before setListeners, which attaches to radioGroup, and before EventBus
        // registration, since events touch the dot views.
        initView();
        initData();
        setListeners();

        EventBus.getDefault().register(this);

        // Besides logging, only the success callback acts; connection errors and database-open
        // events are just logged.
        RongIM.connect(SpHelper.readOwnerInfo().getOwnerOtherInfo().getChartToken(), new RongIMClient.ConnectCallback() {
            @Override

            public void onSuccess(String s) {
                PayneLogUtils.logI("RongIM.connect-->onSuccess-->"+s);
                // The avatar URI is the common base URL followed by headerUrl(); listeners are
                // then told via REGISTER_IM_HEADER that the IM user info is set.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(SpHelper.readOwnerInfo().getId(), SpHelper.readOwnerInfo().getNickname(),
                        Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL + headerUrl())));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REGISTER_IM_HEADER, ""));

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                PayneLogUtils.logI("RongIM.connect-->ErrorCode-->"+errorCode.getValue());
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                PayneLogUtils.logI("RongIM.connect->onDatabaseOpened");
            }
        });

        setMyExtensionModule();

        // The agreement dialog appears only when the launching intent carries FROM_SIGN_IN=true;
        // the default false skips it.
        if(getIntent().getBooleanExtra("FROM_SIGN_IN", false))
            new ServiceAgreementDialog(this).show();

        restorePay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getType() == MessageEvent.LOGIN_CONFLICT) {
            DialogHelper.showLogOutNotifyDialog(this);
        } else if (event.getType() == MessageEvent.UN_READ_AMOUNT) {
            if (tvRedDot != null) {
                // Only the exact string "0" hides the dot; any other message, for example "3" or
                // null, shows it.
                if ("0".equals(event.getMessage())) {
                    tvRedDot.setVisibility(View.GONE);
                } else {
                    tvRedDot.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getType() == MessageEvent.DOT_TIP) {
            // parseBoolean gives true only for "true" in any letter case; "yes", "1" or null all
            // hide the dot.
            boolean show = Boolean.parseBoolean(event.getMessage());
            tvRedDotContact.setVisibility(show ? View.VISIBLE : View.GONE);
        }else if (event.getType() == MessageEvent.UPLOAD_PIC) {
            uploadPic();
        }
    }

    private void initData() {
        // Fixed size of five; the tab listener indexes it directly, so adding a tab means growing
        // this array and every hide chain.
        mFragments = new Fragment[5];
        searchNewFragment = new SearchNewFragment();
        mFragments[0] = searchNewFragment;
        mFragments[1] = new ChatsFragment();
        mFragments[2] = new ContactsNewFragment();
        meFragment = new MeFragment();
        // Each request makes a new picker and replaces the field, so onActivityResult only reaches
        // the latest one. The upload dialog held the old picker, so it is built again next time.
        meFragment.setImagePickerOper(() -> {
            imagePicker = new ImagePicker();
            imageSelectorDialog = null;
            imagePicker.setTitle("Set Avatar");
            imagePicker.setCropImage(true);
            new ImageSelectorDialog(MainActivity.this, imagePicker, CropImageView.CropShape.OVAL, MainActivity.this).show();
        });
        mFragments[3] = meFragment;
        mFragments[4] = new SettingsFragment();

        // All five fragments are added to the same container, tagged by class name, in one
        // transaction, and only the first tab starts visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rl_module_home, mFragments[0], mFragments[0].getClass().getName());
        transaction.add(R.id.rl_module_home, mFragments[1], mFragments[1].getClass().getName());
        transaction.add(R.id.rl_module_home, mFragments[2], mFragments[2].getClass().getName());
        transaction.add(R.id.rl_module_home, mFragments[3], mFragments[3].getClass().getName());
        transaction.add(R.id.rl_module_home, mFragments[4], mFragments[4].getClass().getName());
        transaction.show(mFragments[0]);
        transaction.hide(mFragments[1]);
        transaction.hide(mFragments[2]);
        transaction.hide(mFragments[3]);
        transaction.hide(mFragments[4]);
        transaction.commitAllowingStateLoss();
    }

    private void initView(){
        radioGroup = findViewById(R.id.rg);
        tvRedDot = findViewById(R.id.tv_red_dot);
        tvRedDot.setVisibility(View.GONE);
        tvRedDotContact = findViewById(R.id.tv_red_dot_contact);
        tvRedDotContact.setVisibility(View.GONE);
    }

    private void setListeners(){
        // Each branch shows one fragment and hides the other four, so at most one tab fragment is
        // visible at a time; an unknown id commits nothing.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (checkedId == R.id.rb_1) {
                transaction.show(mFragments[0]);
                transaction.hide(mFragments[1]).hide(mFragments[2]).hide(mFragments[3]).hide(mFragments[4]);
                transaction.commitAllowingStateLoss();
            } else if (checkedId == R.id.rb_2) {
                // Opening the chats tab clears the unread-chat dot.
                if (tvRedDot != null) {
                    tvRedDot.setVisibility(View.GONE);
                }
                transaction.show(mFragments[1]);
                transaction.hide(mFragments[0]).hide(mFragments[2]).hide(mFragments[3]).hide(mFragments[4]);
                transaction.commitAllowingStateLoss();
            } else if (checkedId == R.id.rb_3) {
                transaction.show(mFragments[2]);
                transaction.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[3]).hide(mFragments[4]);
                transaction.commitAllowingStateLoss();
            } else if (checkedId == R.id.rb_4) {
                transaction.show(mFragments[3]);
                transaction.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).hide(mFragments[4]);
                transaction.commitAllowingStateLoss();
            } else if (checkedId == R.id.rb_5) {
                transaction.show(mFragments[4]);
                transaction.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]).hide(mFragments[3]);
                transaction.commitAllowingStateLoss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker handles the result first; then it is passed to whichever of the Me or Search
        // fragments is showing, and since tabs are exclusive, at most one of them gets it.
        if (imagePicker != null) {
            imagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
        if (meFragment.isVisible())
            meFragment.onMyActivityResult(requestCode, resultCode, data);
        if (searchNewFragment.isVisible())
            searchNewFragment.onMyActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (imagePicker != null) {
            imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so that destroying the activity never unregisters a subscriber that is not
        // registered.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Prefers the stored head photo path; when that is null or empty it falls back to the modified
     * head photo path, e.g. "" and "b.jpg" yield "b.jpg".
     */
    private String headerUrl(){
        String url;
        if (TextUtils.isEmpty(SpHelper.readOwnerInfo().getHeadPhotoPath())) {
            url = SpHelper.readOwnerInfo().getOwnerOtherInfo().getModifyHeadPhotoPath();
        } else {
            url = SpHelper.readOwnerInfo().getHeadPhotoPath();
        }
        return url;
    }

    //用MyExtensionModule替换默认的扩展模块
    private void setMyExtensionModule() {
        // Only the first DefaultExtensionModule found is removed, and MyExtensionModule is
        // registered only in that case; a null list or one without a default module leaves the
        // registry unchanged.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    @Override
    public void onPickImage(Uri imageUri) {
        if (meFragment.isVisible())
            meFragment.onPickImage(imageUri);
        if(searchNewFragment.isVisible())
            searchNewFragment.onPickImage(imageUri);
    }

    @Override
    public void onCropImage(Uri imageUri) {
        if (meFragment.isVisible())
            meFragment.onCropImage(imageUri);
        if(searchNewFragment.isVisible())
            searchNewFragment.onCropImage(imageUri);
    }

    private void restorePay() {
        // The presenter reports back through this activity's onPaySuccess and onPayFailed.
        UpgradeToVipPresenter upgradeToVipPresenter = new UpgradeToVipPresenter(this);
        // The purchase-update listener does nothing, so this client is used only to query existing
        // purchases.
        BillingClient billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener((billingResult, purchases) -> {})
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Checks subscription purchases after setup finishes; a null result, a null list
                // or a non-OK response code skips the check.
                Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                if (purchasesResult != null
                        && purchasesResult.getPurchasesList() != null
                        && purchasesResult.getBillingResult().getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : purchasesResult.getPurchasesList()) {
                        // Only purchases still in the PENDING state are sent to the presenter for
                        // verification.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            upgradeToVipPresenter.checkPayResult(purchase.getOrderId(), purchase.getSku(), purchase.getPurchaseToken(), purchase.getDeveloperPayload());
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; the connection is not retried here.
                PayneLogUtils.logW("onBillingServiceDisconnected");
            }
        });
    }
    @Override
    public void onPaySuccess(String productName, String orderId) {
        PayneLogUtils.logW("onPaySuccess");
        // Read-modify-write of the stored owner, so the other stored fields are kept and only the
        // VIP flag changes.
        Owner owner = SpHelper.readOwnerInfo();
        owner.setVip(true);
        SpHelper.writeOwnerInfo(owner);
    }
    @Override
    public void onPayFailed(String error) {
        PayneLogUtils.logW("onPayFailed");
        // The presenter's error text is shown to the user as is.
        PayneToastUtils.showToast(this, error);
    }

    private void uploadPic() {
        // Reuses the picker from an earlier Me-tab request if one exists, otherwise creates one;
        // title and crop settings are applied either way.
        if(imagePicker==null) imagePicker=new ImagePicker();
        imagePicker.setTitle("Set Avatar");
        imagePicker.setCropImage(true);
        // The dialog is built once, with the extra true flag, and reused until a Me-tab request
        // resets it to null.
        if(imageSelectorDialog==null)
            imageSelectorDialog = new ImageSelectorDialog(MainActivity.this, imagePicker, CropImageView.CropShape.OVAL, MainActivity.this,true);
        // Skipping show while the dialog is open means repeated UPLOAD_PIC events do not stack
        // dialogs.
        if(!imageSelectorDialog.isShowing())
            imageSelectorDialog.show();

    }
}
