/*
 * Lists one state's cities from a local database so the user can pick one, loading them page by
 * page, with a letter bar to jump to cities by initial. The caller passes a stateId, a
 * LocationInfo and a filter flag. The chosen city name is written into the LocationInfo and
 * returned with result code 300. In filter mode an extra "all cities" row and a done button let
 * the user return an empty city. Paging is on for the full list and off for a single-letter list,
 * and scrolling keeps the letter bar in step with the first visible row.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.login.signup.adapter.LocationAdapter;
import com.zaldevex.hookder.login.signup.impl.OnItemClick;
import com.zaldevex.hookder.main.fragment.me.presenter.MeEdit3_3CityPresenter;
import com.zaldevex.hookder.main.fragment.me.view.MeEdit3_3CityView;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;
import com.zaldevex.libbase.widget.PayneLetterView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBCity;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.entity.LocationInfo;

import java.util.List;

public class SelectCityActivity extends PayneActivity implements MeEdit3_3CityView, OnItemClick {

    private ImageView ivBack;
    private ImageView ivDone;
    private RecyclerView rcvLocationCity;
    private PayneLetterView plvLetters;

    private LocationInfo locationInfo;
    private TextView tvAllCities;
    private ImageView ivSelectedAll;
    private String stateId;
    private LocationAdapter cityAdapter;
    /**
     * The list the adapter shows; paging adds to it and a letter choice replaces it.
     */
    private List<DBModel> cityShowedList;
    private MeEdit3_3CityPresenter presenter;
    private DBHelper dbHelper;
    private LinearLayoutManager linearLayoutManager;

    private boolean isFromFilter;


    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        ivDone = findViewById(R.id.iv_done);
        ivBack = findViewById(R.id.iv_back);
        rcvLocationCity = findViewById(R.id.rcv_location_city);
        plvLetters = findViewById(R.id.plv_letters);
        tvAllCities = findViewById(R.id.tv_all_cities);
        ivSelectedAll = findViewById(R.id.iv_selected_all);

        stateId = getIntent().getStringExtra("stateId");
        // Without a stateId extra, no database, presenter or adapter is created.
        if (stateId != null) {
            dbHelper = new DBHelper();
            dbHelper.init(SelectCityActivity.this);
            presenter = new MeEdit3_3CityPresenter(SelectCityActivity.this);
            // Offset 0 loads the first page; later pages start at the current list size.
            cityShowedList = presenter.loadCitySlow(dbHelper, stateId, 0);
            // Tells the letter bar which initials have cities in this state.
            plvLetters.setLettersExist(presenter.allCityHeadLetter(dbHelper, stateId));
            cityAdapter = new LocationAdapter(R.layout.item_location_search, cityShowedList, this);
            linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(SelectCityActivity.this);
            rcvLocationCity.setLayoutManager(linearLayoutManager);
            rcvLocationCity.setAdapter(cityAdapter);
        }
        // Location info passed in by the calling activity
        locationInfo = (LocationInfo) getIntent().getSerializableExtra("location");
        // The incoming city is cleared first, so leaving through done without a pick sends an
        // empty city. The "location" extra must be present, because it is used without a null
        // check.
        locationInfo.setCity("");
        isFromFilter = getIntent().getBooleanExtra("filter", false);
        // Filter mode shows the all-cities row and the done button; otherwise picking a row is the
        // only way to return a city.
        if (isFromFilter) {
            tvTitle.setText(getString(R.string.search_city));
            tvAllCities.setVisibility(View.VISIBLE);
            ivSelectedAll.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_select_all).setVisibility(View.VISIBLE);
            ivDone.setVisibility(View.VISIBLE);
        } else {
            tvAllCities.setVisibility(View.GONE);
            ivSelectedAll.setVisibility(View.GONE);
            findViewById(R.id.rl_select_all).setVisibility(View.GONE);
            ivDone.setVisibility(View.GONE);
        }
        findViewById(R.id.rl_select_all).setOnClickListener(this);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);
        setAdapterLoadMore(true);
        plvLetters.setOnTouchingLetterChangedListener(new PayneLetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterAfterChanged(String letter) {
                // "All" reloads from the first page and turns paging back on; any other letter
                // loads that letter's cities in one query and turns paging off.
                if (letter.equals("All")) {
                    // Clearing empties the list the adapter still holds, before the new list
                    // replaces it.
                    cityShowedList.clear();
                    cityShowedList = presenter.loadCitySlow(dbHelper, stateId, 0);
                    setAdapterLoadMore(true);
                } else {
                    cityShowedList.clear();
                    cityShowedList = presenter.searchCityByLetter(dbHelper, stateId, letter);
                    setAdapterLoadMore(false);
                }
                cityAdapter.setList(cityShowedList);
                cityAdapter.setNewData(cityShowedList);
            }

            @Override
            public void onTouchingLetterChanged(String s) {

            }
        });
        rcvLocationCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bar follows the first visible row. In filter mode position 0 highlights the
                // bar's first letter; otherwise the first character of that row's city name is
                // used, so "Boston" highlights "B".
                int itemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (isFromFilter && itemPosition == 0) {
                    plvLetters.setChooes(PayneLetterView.letters[0]);
                } else {
                    plvLetters.setChooes(((DBCity) cityShowedList.get(itemPosition).getObject()).getName().substring(0, 1));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_done:
                onBackSetResult();
                break;
            case R.id.rl_select_all:
                // Choosing all cities means an empty city name: every row is unchecked, and done
                // is shown so the user confirms with it.
                tvAllCities.setTextColor(getResources().getColor(R.color.color_FC236D));
                ivSelectedAll.setVisibility(View.VISIBLE);
                ivDone.setVisibility(View.VISIBLE);
                // Change header
                locationInfo.setCity("");
                // Change each row
                for (DBModel dbModel : cityShowedList) {
                    dbModel.setChecked(false);
                }
                cityAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(DBModel model) {
        tvAllCities.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        ivSelectedAll.setVisibility(View.GONE);
        ivDone.setVisibility(View.GONE);
        // Change header
        locationInfo.setCity(((DBCity) model.getObject()).getName());
        onBackSetResult();
    }

    private void setAdapterLoadMore(boolean setLoadMore) {
        if (setLoadMore) {
            cityAdapter.setOnLoadMoreListener(() -> {
                // The offset is the number of rows already shown, so with 20 rows the next query
                // starts at 20; an empty result ends paging.
                List<DBModel> dbCities = presenter.loadCitySlow(dbHelper, stateId, cityShowedList.size());
                if (dbCities.size() == 0) {
                    cityAdapter.loadMoreEnd();
                } else {
                    cityShowedList.addAll(dbCities);
                    cityAdapter.loadMoreComplete();
                    cityAdapter.setNewData(cityShowedList);
                }
            }, rcvLocationCity);
        } else {
            // Stop load
            cityAdapter.setOnLoadMoreListener(() -> {
                // With paging off, each load-more request ends loading at once.
                cityAdapter.loadMoreEnd();
            }, rcvLocationCity);
        }
    }

    private void onBackSetResult() {
        Intent intent = new Intent();
        intent.putExtra("location", locationInfo);
        // The caller reads the "location" extra under result code 300.
        setResult(300, intent);
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_edit_3_3_city;
    }
}
