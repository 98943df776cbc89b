/*
 * Lets the user pick a location for sign-up: the row opens SignUpSelectCountryActivity with an
 * empty LocationInfo, and the chosen location comes back under the "location" extra with result
 * 100. That result is kept in mLocationInfo, shown as the city or, when there is no city, the
 * state, and it enables Next. Next copies country, state and city into the RegisterUserInfo from
 * the intent and opens SignUp6PhotoActivity. A 112 result from there is passed up as 110 and
 * closes this screen.
 */
package com.zaldevex.hookder.login.signup;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.entity.RegisterUserInfo;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libres.entity.LocationInfo;

public class SignUp5LocationActivity extends PayneActivity {

    private ImageView backIv;
    private TextView nextTv;
    private RelativeLayout locationRl;

    /**
     * Null until a location is returned, which keeps Next from doing anything.
     */
    private LocationInfo mLocationInfo;

    private RegisterUserInfo mRegisterUserInfo;
    private TextView resultTv;

    @Override
    public void initView() {
        mRegisterUserInfo = (RegisterUserInfo) getIntent().getSerializableExtra(ConstantString.REGISTER_INFO);
        backIv = findViewById(R.id.iv_back_location);
        nextTv = findViewById(R.id.tv_location_next);
        locationRl = findViewById(R.id.rl_location);
        resultTv = findViewById(R.id.tv_result);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_up_5_location;
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        locationRl.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 is handled only for request 50, the location picker; because it is checked
        // before the relay branch, a 100 for any other request is ignored.
        if (resultCode == 100) {
            if (requestCode == 50) {
                // Expects the picker to return data holding a LocationInfo under "location".
                mLocationInfo = (LocationInfo) data.getSerializableExtra("location");
                String country;
                if (!TextUtils.isEmpty(mLocationInfo.getCountry())) {
                    country = mLocationInfo.getCountry();
                } else {
                    country = "";
                }
                String state = "";
                if (!TextUtils.isEmpty(mLocationInfo.getState())) {
                    state = mLocationInfo.getState();
                }
                String city = "";
                if (!TextUtils.isEmpty(mLocationInfo.getCity())) {
                    city = mLocationInfo.getCity();
                }
                // The display falls back from city to state, so a location with no city shows its
                // state; if both are empty the text is cleared.
                if (TextUtils.isEmpty(city)) {
                    resultTv.setText(state);
                } else {
                    resultTv.setText(city);
                }

                // This is the only place here where Next is enabled, so it becomes usable only
                // after a location has been chosen.
                nextTv.setEnabled(true);
                nextTv.setAlpha(1.0f);
            }
        } else if (resultCode == 112 && requestCode == 111) {
            setResult(110, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_location:
                finish();
                break;
            case R.id.rl_location:
                // A new, empty LocationInfo is sent each time, so the picker starts without the
                // previous choice.
                LocationInfo locationInfo = new LocationInfo();
                Intent intent = new Intent(this, SignUpSelectCountryActivity.class);
                intent.putExtra("location", locationInfo);
                startActivityForResult(intent, 50);
                break;
            case R.id.tv_location_next:
                // Covers the case where no location has been chosen yet.
                if (mLocationInfo != null) {
                    Intent nextIntent = new Intent(SignUp5LocationActivity.this, SignUp6PhotoActivity.class);
                    // Values are copied as returned, so empty or null parts stay empty or null in
                    // the user info, unlike the displayed text.
                    mRegisterUserInfo.getUserInfo().setCountry(mLocationInfo.getCountry());
                    mRegisterUserInfo.getUserInfo().setState(mLocationInfo.getState());
                    mRegisterUserInfo.getUserInfo().setCity(mLocationInfo.getCity());
                    nextIntent.putExtra(ConstantString.REGISTER_INFO, mRegisterUserInfo);
                    // Request 111 pairs with the 112 result relayed in onActivityResult.
                    startActivityForResult(nextIntent, 111);
                }
                break;
            default:
                break;
        }
    }
}
