/*
 * City picker for one state. It reads cities from a local database in pages through the presenter
 * and shows them in a RecyclerView with a letter index. Touching a letter replaces the list with
 * that letter's cities, and "All" reloads the first page. Scrolling highlights the first letter of
 * the top visible city. Picking a city writes its name into the LocationInfo received from the
 * caller and returns it with result 300.
 */
package com.zaldevex.hookder.login.signup;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.login.signup.adapter.LocationAdapter;
import com.zaldevex.hookder.login.signup.impl.OnItemClick;
import com.zaldevex.hookder.login.signup.presenter.SignUp5_3CityPresenter;
import com.zaldevex.hookder.login.signup.view.SignUp5_3CityView;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;
import com.zaldevex.libbase.widget.PayneLetterView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBCity;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.entity.LocationInfo;

import java.util.List;

public class SignUpSelectCityActivity extends PayneActivity implements SignUp5_3CityView, OnItemClick {
    private ImageView backIv, nextIv;
    private RecyclerView cityRcv;
    private PayneLetterView letterPlv;
    // 获取城市
    private SignUp5_3CityPresenter presenter;

    private DBHelper dbHelper;
    private List<DBModel> cityShowedList;

    private LocationAdapter cityAdapter;

    // 布局管理
    private LinearLayoutManager linearLayoutManager;

    private String stateId;

    private LocationInfo locationInfo;

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_up_5_3_city;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back_location_city);
        cityRcv = findViewById(R.id.rcv_location_city);
        letterPlv = findViewById(R.id.plv_letters);
        nextIv = findViewById(R.id.iv_next_location_city);

        stateId = getIntent().getStringExtra("stateId");
        // Without a state id, the database helper, presenter, adapter and layout manager are never
        // built.
        if (stateId != null) {

            dbHelper = new DBHelper();
            dbHelper.init(this);

            presenter = new SignUp5_3CityPresenter(this);

            // Offset 0 loads the first page; later pages use the current list size as the offset.
            cityShowedList = presenter.loadCitySlow(dbHelper, stateId, 0);

            // Marks which index letters have at least one city in this state.
            letterPlv.setLettersExist(presenter.allCityHeadLetter(dbHelper, stateId));

            cityAdapter = new LocationAdapter(cityShowedList, this);

            linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
            cityRcv.setLayoutManager(linearLayoutManager);
            cityRcv.setAdapter(cityAdapter);
        }
        // The caller's location object is updated and then returned in the result.
        locationInfo = (LocationInfo) getIntent().getSerializableExtra("location");
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        nextIv.setOnClickListener(this);

        setAdapterLoadMore(true);

        letterPlv.setOnTouchingLetterChangedListener(new PayneLetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {

            }

            @Override
            public void onTouchingLetterAfterChanged(String letter) {
                nextIv.setVisibility(View.GONE);
                if (letter.equals("All")) {
                    // Clearing empties the old list, which the adapter still holds, before the
                    // field points at the new one.
                    cityShowedList.clear();
                    cityShowedList = presenter.loadCitySlow(dbHelper, stateId, 0);
                    setAdapterLoadMore(true);
                } else {
                    cityShowedList.clear();
                    cityShowedList = presenter.searchCityByLetter(dbHelper, stateId, letter);
                    // A letter search returns its whole result at once, so paging is switched to a
                    // listener that only ends it.
                    setAdapterLoadMore(false);
                }

                // Both calls hand the new list to the adapter, since the field now refers to a
                // different object.
                cityAdapter.setList(cityShowedList);
                cityAdapter.setNewData(cityShowedList);
            }

        });

        cityRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Highlight the initial letter of the first visible city
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                // An empty list has no first visible row.
                if (first != RecyclerView.NO_POSITION && !TextUtils.isEmpty(((DBCity) (cityShowedList.get(first).getObject())).getName())) {
                    // Highlights the city's first character, for example "A" for a name starting
                    // with A.
                    letterPlv.setChooes(((DBCity) (cityShowedList.get(first).getObject())).getName().substring(0, 1));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_location_city:
                finish();
                break;
            case R.id.iv_next_location_city:
                // Returns the location as it stands, which may carry no city picked on this
                // screen.
                onBackSetResult();
                break;
        }
    }

    @Override
    public void onItemClick(DBModel model) {
        nextIv.setVisibility(View.VISIBLE);
        // The city name replaces any earlier one, and the activity closes at once.
        locationInfo.setCity(((DBCity) model.getObject()).getName());
        onBackSetResult();
    }

    private void onBackSetResult() {
        Intent intent = new Intent();
        intent.putExtra("location", locationInfo);
        // Result code 300 carries the updated location under the "location" key.
        setResult(300, intent);
        finish();
    }

    private void setAdapterLoadMore(boolean isLoad) {
        // Does nothing before the adapter exists, which is the case when no state id was given.
        if (cityAdapter != null) {
            if (isLoad) {
                cityAdapter.setOnLoadMoreListener(() -> {
                    // The offset is the number of rows already shown: with 20 cities loaded, the
                    // next query starts at 20. An empty page ends paging.
                    List<DBModel> addCitys = presenter.loadCitySlow(dbHelper, stateId, cityShowedList.size());
                    if (addCitys.size() == 0) {
                        cityAdapter.loadMoreEnd();
                    } else {
                        cityShowedList.addAll(addCitys);
                        cityAdapter.loadMoreComplete();
                        // The grown list is handed to the adapter again so the appended rows are
                        // shown.
                        cityAdapter.setNewData(cityShowedList);
                    }
                }, cityRcv);
            } else {
                // This listener replaces the paging one, so scrolling to the end loads nothing and
                // ends paging.
                cityAdapter.setOnLoadMoreListener(() -> {
                    cityAdapter.loadMoreEnd();
                }, cityRcv);
            }

        }
    }
}
