/*
 * Lets the user pick one of four subscription plans and buy it through the Play Billing library.
 * Tapping a plan row sets productId and highlights that row. Tapping pay shows a loading dialog,
 * connects a new BillingClient, queries the subscription details of all four SKUs and launches the
 * purchase flow for the one equal to productId. The purchase result arrives in onPurchasesUpdated,
 * which passes the first purchase's order id, token and payload to the presenter. The presenter
 * answers through onPaySuccess, which flags the stored owner as VIP and closes the screen, or
 * through onPayFailed, which shows the error text.
 */
package com.zaldevex.hookder.main.fragment.zouther.upgrade;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings5TermActivity;
import com.zaldevex.hookder.main.fragment.settings.activity.Settings6PrivacyActivity;
import com.zaldevex.hookder.main.fragment.zouther.presenter.UpgradeToVipPresenter;
import com.zaldevex.hookder.main.fragment.zouther.view.UpgradeToVipView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UpgradeToVipV2Activity extends PayneActivity implements PurchasesUpdatedListener, UpgradeToVipView {

    /**
     * Starts as the three-month id, the same one the default branch of onClick picks. It must be
     * one of the four ids queried in querySkuDetails, or no details will match it.
     */
    private String productId = "fetl_3m";
    private BillingClient billingClient;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Returns before hiding the dialog or calling the presenter once the screen is closing.
        if (isFinishing()) {
            return;
        }
        LoadingDialogHelper.hideLoadingDialog(loadingDialog);
        // Only an OK result with a non-null list goes to the presenter. A cancel or any other code
        // only shows a toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (purchases.size() != 0) {
                // Only the first purchase is checked. The SKU sent is productId as it stands when
                // the callback runs; it is not read from the purchase.
                Purchase purchase = purchases.get(0);
                presenter.checkPayResult(purchase.getOrderId(),productId, purchase.getPurchaseToken(),
                        purchase.getDeveloperPayload());
            } else {
                PayneToastUtils.showToast(this,"purchases.size() == 0");
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            PayneToastUtils.showToast(this,"USER CANCELED");
        } else {
            PayneToastUtils.showToast(this,"ERROR");
        }
    }

    @Override
    public void onPaySuccess(String orderId, String productId) {
        PayneLogUtils.logW("onPaySuccess");
        // The whole owner record is read, flagged and written back, so its other stored fields
        // keep their values.
        Owner owner = SpHelper.readOwnerInfo();
        owner.setVip(true);
        SpHelper.writeOwnerInfo(owner);
        finish();
    }

    @Override
    public void onPayFailed(String errorTips) {
        PayneLogUtils.logW("onPayFailed");
        PayneToastUtils.showToast(this, errorTips);
    }

    private ImageView ivBack;
    /**
     * The list order is the index setBackground uses: 0 one week, 1 one month, 2 three months, 3
     * six months.
     */
    private List<RelativeLayout> rlSubscribeWidget;
    private TextView tvPay;
    private TextView tvTerm;
    private TextView tvPrivacy;
    private UpgradeToVipPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public int setLayoutId() {
        return R.layout.activity_upgrade_vip_v2;
    }

    @Override
    public void initView() {

        ivBack = findViewById(R.id.iv_back);
        rlSubscribeWidget = new ArrayList<>();
        RelativeLayout rl1 = findViewById(R.id.rl_vip_one_week);
        rlSubscribeWidget.add(rl1);
        RelativeLayout rl2 = findViewById(R.id.rl_vip_one_mouth);
        rlSubscribeWidget.add(rl2);
        RelativeLayout rl3 = findViewById(R.id.rl_vip_three_mouths);
        rlSubscribeWidget.add(rl3);
        RelativeLayout rl4 = findViewById(R.id.rl_vip_six_mouths);
        rlSubscribeWidget.add(rl4);

        tvPay = findViewById(R.id.tv_pay_now);
        tvTerm = findViewById(R.id.tv_upgrade_term);
        tvPrivacy = findViewById(R.id.tv_upgrade_privacy_policy);

        presenter = new UpgradeToVipPresenter(this);

    }

    @Override
    public void setListener() {

        // All these views share the activity's onClick, which tells them apart by view id.
        ivBack.setOnClickListener(this);
        if (rlSubscribeWidget != null) {
            for (RelativeLayout rl : rlSubscribeWidget) {
                rl.setOnClickListener(this);
            }
        }
        tvPay.setOnClickListener(this);
        tvTerm.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The default label shares the three-month branch, so any id not listed also selects
        // fetl_3m and highlights index 2.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_vip_three_mouths:
            default:
                productId = "fetl_3m";
                setBackground(2);
                break;
            case R.id.rl_vip_one_week:
                productId = "fet_7d";
                setBackground(0);
                break;
            case R.id.rl_vip_one_mouth:
                productId = "fetl_1m";
                setBackground(1);
                break;
            case R.id.rl_vip_six_mouths:
                productId = "fetl_6m";
                setBackground(3);
                break;
            case R.id.tv_pay_now:
                // The dialog is kept in a field so the billing callbacks can hide it later.
                loadingDialog = LoadingDialogHelper.showLoadingDialog(this);
                googleBilling();
                break;
            case R.id.tv_upgrade_term:
                startActivity(new Intent(this, Settings5TermActivity.class));
                break;
            case R.id.tv_upgrade_privacy_policy:
                startActivity(new Intent(this, Settings6PrivacyActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only a ready client is closed and set to null. Setting it to null also stops
        // onBillingServiceDisconnected from reconnecting.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
    }


    /**
     * Gives the highlight border to the row at index and the white rounded shape to every other
     * row. An index outside 0 to 3 leaves all rows white.
     */
    private void setBackground(int index) {
        if (rlSubscribeWidget != null) {
            for (int i = 0; i < rlSubscribeWidget.size(); i++) {
                if (i == index) {
                    rlSubscribeWidget.get(i).setBackground(getDrawable(R.drawable.hightlight_border));
                } else {
                    rlSubscribeWidget.get(i).setBackground(getDrawable(R.drawable.shape_white_radius_8dp));
                }
            }
        }
    }

    private void googleBilling() {

        // A new client is built on each pay tap. Its purchase updates go to this activity's
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On success it goes on to the SKU query. On failure it hides the dialog and shows
                // the library's debug message.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    querySkuDetails();
                } else {
                    LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                    PayneToastUtils.showToast(UpgradeToVipV2Activity.this, billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                PayneToastUtils.showToast(UpgradeToVipV2Activity.this,"BillingServiceDisconnected");
                // Reconnects with this same listener, so a successful reconnect runs
                // onBillingSetupFinished and the query again.
                if (billingClient != null) {
                    billingClient.startConnection(this);
                }
            }

        });

    }


    private void querySkuDetails() {
        // All four ids are queried as subscriptions. The reply is then searched for productId
        // alone.
        List<String> skuList = new ArrayList<>();
        skuList.add("fetl_6m");
        skuList.add("fetl_3m");
        skuList.add("fetl_1m");
        skuList.add("fet_7d");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        // Rebuilds the client if the field has been cleared, as onDestroy does.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        }
        billingClient.querySkuDetailsAsync(params.build(), ((billingResult, skuDetailsList) -> {
            // A null or empty reply hides the dialog and asks the user to retry. A non-empty reply
            // starts the flow only for the entry equal to productId.
            if(skuDetailsList != null && skuDetailsList.size() != 0) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (skuDetails.getSku().equals(productId)) {
                        startPay(skuDetails);
                        break;
                    }
                }
            } else {
                LoadingDialogHelper.hideLoadingDialog(loadingDialog);
                PayneToastUtils.showToast(UpgradeToVipV2Activity.this, "Try again, Please");
            }
        }));

    }


    private void startPay(SkuDetails skuDetails) {
        BillingFlowParams billingFlowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // Opens the Play purchase screen. Its outcome comes back through onPurchasesUpdated, not
        // through a return value.
        billingClient.launchBillingFlow(this,billingFlowParams);
    }


}
