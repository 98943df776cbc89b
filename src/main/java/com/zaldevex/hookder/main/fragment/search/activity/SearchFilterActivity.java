/*
 * Lets the user edit search filters that are kept on the locally stored owner record, and then
 * saves that record to the server. Each sub-screen and toggle writes its change straight into the
 * stored owner through SpHelper. onResume rebuilds the labels from that record through the
 * presenter each time, so edits made in the gender, age and location screens show when the user
 * comes back. Done sends the whole owner through presenter.saveFilter, which reports back through
 * onSaveFilterSuccess or onSaveFilterFailed. On success the screen posts SEARCH_EDIT_FINISH and
 * closes.
 */
package com.zaldevex.hookder.main.fragment.search.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizActivity;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.main.fragment.me.activity.SelectCountryActivity;
import com.zaldevex.hookder.main.fragment.search.presenter.SearchFiltePresenter;
import com.zaldevex.hookder.main.fragment.search.view.SearchFilterView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libres.entity.LocationInfo;

import org.greenrobot.eventbus.EventBus;

public class SearchFilterActivity extends PayneBizActivity implements SearchFilterView {

    private ImageView backIv, doneIv, switchPhotoIv;
    private TextView tvGenders, tvAges, tvLocation, tvUpgrade;
    private View genderView, ageView, locationView;
    private SearchFiltePresenter presenter;
    /**
     * Local copy of the stored photo-only flag, reloaded in every onResume and flipped by the
     * switch.
     */
    private boolean photoOnly;

    @Override
    public int setLayoutId() {
        return R.layout.activity_search_filter;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back);
        doneIv = findViewById(R.id.iv_done);

        genderView = findViewById(R.id.view_gender);
        ageView = findViewById(R.id.view_age);
        locationView = findViewById(R.id.view_location);
        switchPhotoIv = findViewById(R.id.iv_photo_switch);

        tvGenders = findViewById(R.id.tv_genders);
        tvAges = findViewById(R.id.tv_ages);
        tvLocation = findViewById(R.id.tv_location);
        tvUpgrade = findViewById(R.id.tv_upgrade_option);

        presenter = new SearchFiltePresenter(this);
    }

    @Override
    protected void onResume() {
        // The labels are filled here rather than in initView so that values changed in the
        // sub-screens appear when this screen comes back to the front.
        super.onResume();
        tvGenders.setText(presenter.initGenders());
        tvAges.setText(presenter.initAges());
        tvLocation.setText(presenter.initLocation());
        photoOnly = presenter.initSearchHeadOnly();
        // Full opacity means the photo-only filter is on and 0.3 means it is off. The same rule is
        // used in onClick.
        switchPhotoIv.setAlpha(photoOnly ? 1f : 0.3f);
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        doneIv.setOnClickListener(this);
        genderView.setOnClickListener(this);
        ageView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        switchPhotoIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_done:
                // The dialog opened here is closed by either presenter callback.
                showLoadingDialog();
                // A fresh read of the owner is sent, so it includes every change that the toggle
                // and the sub-screens have already written.
                presenter.saveFilter(this, SpHelper.readOwnerInfo());
                break;
            case R.id.view_gender:
                startActivity(new Intent(this, SearchFilter1GenderActivity.class));
                break;
            case R.id.view_age:
                startActivity(new Intent(this, SearchFilter2AgeActivity.class));
                break;
            case R.id.view_location:
                Intent intent = new Intent(this, SelectCountryActivity.class);
                // An empty LocationInfo and the filter flag go to the country picker. Request code
                // 50 is matched in onActivityResult.
                intent.putExtra("location", new LocationInfo());
                intent.putExtra("filter", true);
                startActivityForResult(intent, 50);
                break;
            case R.id.iv_photo_switch:
                // Stored under both names: this screen reads searchHeadPhotoOnly, the search sends
                // viewProfilesWithPhotosOnly. Done saves it with the rest of the owner.
                photoOnly = !photoOnly;
                // The change is saved locally at once, so it stays in place even if Done is never
                // pressed.
                Owner owner = SpHelper.readOwnerInfo();
                owner.getOwnerOtherInfo().setSearchHeadPhotoOnly(photoOnly);
                owner.getOwnerOtherInfo().setViewProfilesWithPhotosOnly(photoOnly);
                SpHelper.writeOwnerInfo(owner);
                switchPhotoIv.setAlpha(photoOnly ? 1f : 0.3f);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 for request 50 is handled, and any other result leaves the stored
        // owner unchanged. In that case data and its "location" extra are read without a null
        // check.
        if (resultCode == 100 && requestCode == 50) {
            LocationInfo locationInfo = (LocationInfo) data.getSerializableExtra("location");
            Owner owner = SpHelper.readOwnerInfo();
            // An empty country keeps the old search country, but state and city are always
            // overwritten. For example, a stored country, state and city followed by a result with
            // only a country leaves state and city as "".
            if (!TextUtils.isEmpty(locationInfo.getCountry())) {
                String country = locationInfo.getCountry();
                owner.getOwnerOtherInfo().setSearchCountry(country);
            }
            String state = "";
            if (!TextUtils.isEmpty(locationInfo.getState())) {
                state = locationInfo.getState();
            }
            owner.getOwnerOtherInfo().setSearchState(state);
            String city = "";
            if (!TextUtils.isEmpty(locationInfo.getCity())) {
                city = locationInfo.getCity();
            }
            owner.getOwnerOtherInfo().setSearchCity(city);
            SpHelper.writeOwnerInfo(owner);
        }
    }

    @Override
    public void onSaveFilterSuccess() {
        hideLoadingDialog();
        // Tells other screens, through EventBus, that the filters have been saved.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.SEARCH_EDIT_FINISH, ""));
        this.finish();
    }

    @Override
    public void onSaveFilterFailed() {
        // If hiding the dialog throws IllegalArgumentException, it is logged and not rethrown.
        try {
            hideLoadingDialog();
        } catch (IllegalArgumentException e) {
            PayneLogUtils.logW("IllegalArgumentException:" + e.getMessage());
        }
    }

    @Override
    public void dealEventBus(MessageEvent event) {
        switch (event.getType()) {
            case MessageEvent.SEARCH_ALL_COUNTRY:
                // If the views are not bound yet, both the label and the stored location are left
                // untouched.
                if (tvLocation != null) {
                    tvLocation.setText(getString(R.string.search_all));
                    Owner owner = SpHelper.readOwnerInfo();
                    owner.getOwnerOtherInfo().setSearchCountry("");
                    owner.getOwnerOtherInfo().setSearchState("");
                    owner.getOwnerOtherInfo().setSearchCity("");
                    SpHelper.writeOwnerInfo(owner);
                }
                break;
        }
    }

}
