/*
 * Lets the user pick a state of the country whose id arrives in the "countryID" extra, then either
 * returns at once or moves on to SelectCityActivity when that state has cities. States are paged
 * from the local database through the presenter into stateShowedList, which the letter bar, the
 * scroll listener and the load-more listener all read or replace. The chosen LocationInfo goes
 * back to the caller with result code 200, whether it was picked here, accepted with Done, or
 * relayed from the city screen's result code 300 on request code 200. In filter mode an all-states
 * row and a Done button are shown.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.login.signup.adapter.LocationAdapter;
import com.zaldevex.hookder.login.signup.impl.OnItemClick;
import com.zaldevex.hookder.main.fragment.me.presenter.MeEdit3_2StatePresenter;
import com.zaldevex.hookder.main.fragment.me.view.MeEdit3_2StateView;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;
import com.zaldevex.libbase.widget.PayneLetterView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.dao.model.DBState;
import com.zaldevex.libres.entity.LocationInfo;

import java.util.List;

public class SelectStateActivity extends PayneActivity implements MeEdit3_2StateView, OnItemClick {

    private ImageView ivBack;
    private ImageView ivDone;
    private RecyclerView rcvLocationState;
    private PayneLetterView plvLetters;
    private DBHelper dbHelper;
    private MeEdit3_2StatePresenter presenter;
    /**
     * Read from the "countryID" extra; -1 means none was sent.
     */
    private int countryId;
    /**
     * Rows backing the adapter; paging appends to this list, while the letter bar swaps in a new
     * one.
     */
    private List<DBModel> stateShowedList;
    private LocationAdapter stateAdapter;
    /**
     * Selection passed in from the country screen; its state is emptied in initView and set when a
     * state row is tapped.
     */
    private LocationInfo locationInfo;
    private ImageView ivAllStates;
    private RelativeLayout rlAll;
    private LinearLayoutManager linearLayoutManager;
    private TextView tvAllStates;
    private boolean fromFilter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_edit_3_2_state;
    }

    @Override
    public void initView() {

        TextView tvTitle = findViewById(R.id.tv_title);
        ivDone = findViewById(R.id.iv_done);
        ivBack = findViewById(R.id.iv_back);
        rcvLocationState = findViewById(R.id.rcv_location_state);
        plvLetters = findViewById(R.id.plv_letters);
        tvAllStates = findViewById(R.id.tv_all_states);
        ivAllStates = findViewById(R.id.iv_selected_all);
        rlAll = findViewById(R.id.rl_all);

        dbHelper = new DBHelper();
        dbHelper.init(this);

        presenter = new MeEdit3_2StatePresenter(this);

        countryId = getIntent().getIntExtra("countryID", -1);
        // The list, adapter and layout manager used later by setListener, onResume and the scroll
        // listener are created only on this branch.
        if(countryId != -1){
            // Offset 0 loads the first page; later pages are fetched by the listener in
            // setAdapterLoadMore.
            stateShowedList = presenter.loadStatesSlow(dbHelper, countryId, 0);
            plvLetters.setLettersExist(presenter.allStateHeadLetter(dbHelper, countryId));
            stateAdapter = new LocationAdapter(R.layout.item_location_search, stateShowedList,this);
            linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
            rcvLocationState.setLayoutManager(linearLayoutManager);
            rcvLocationState.setAdapter(stateAdapter);
        }

        locationInfo = (LocationInfo) getIntent().getSerializableExtra("location");
        if(locationInfo == null){
            locationInfo = new LocationInfo();
        }
        // Starting with no state means Done returns just the country until a state row is tapped.
        locationInfo.setState("");

        fromFilter = getIntent().getBooleanExtra("filter", false);
        if(fromFilter){
            tvTitle.setText(getString(R.string.search_state));
            tvAllStates.setVisibility(VISIBLE);
            ivAllStates.setVisibility(VISIBLE);
            rlAll.setVisibility(VISIBLE);
            ivDone.setVisibility(VISIBLE);
        }else {
            tvAllStates.setVisibility(GONE);
            ivAllStates.setVisibility(GONE);
            rlAll.setVisibility(GONE);
            ivDone.setVisibility(GONE);
        }

    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);
        setAdapterLoadMore(true);

        plvLetters.setOnTouchingLetterChangedListener(new PayneLetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

            }

            @Override
            public void onTouchingLetterAfterChanged(String letter) {
                // The all entry reloads from offset 0 and re-enables paging; a single letter loads
                // every matching state of this country at once, so paging is turned off.
                if(letter.equals(getString(R.string.common_all))){
                    stateShowedList.clear();
                    stateShowedList = presenter.loadStatesSlow(dbHelper, countryId, 0);
                    setAdapterLoadMore(true);
                }else {
                    stateShowedList.clear();
                    stateShowedList = presenter.searchStateByLetter(dbHelper, countryId, letter);
                    setAdapterLoadMore(false);
                }
                // Both adapter calls receive the same new list object, which later load-more pages
                // append to.
                stateAdapter.setList(stateShowedList);
                stateAdapter.setNewData(stateShowedList);
            }
        });

        rcvLocationState.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // In filter mode the top of the list highlights the bar's first entry; below it
                // the first visible state's initial is chosen, e.g. a first visible row "Texas"
                // selects "T".
                if(fromFilter && firstVisibleItemPosition == 0){
                    plvLetters.setChooes(PayneLetterView.letters[0]);
                    return;
                }
                // An empty list has no first visible row.
                if(firstVisibleItemPosition == RecyclerView.NO_POSITION){
                    return;
                }
                DBState dbState = (DBState) stateShowedList.get(firstVisibleItemPosition).getObject();
                String firstLetter = dbState.getName().substring(0, 1);
                plvLetters.setChooes(firstLetter);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvAllStates.setTextColor(getResources().getColor(R.color.color_FC236D));
        ivAllStates.setVisibility(VISIBLE);
        // The bar's first entry is highlighted on every resume, in either mode; scrolling then
        // moves the highlight.
        plvLetters.setChooes(PayneLetterView.letters[0]);

        if(fromFilter){
            rlAll.setVisibility(VISIBLE);
            ivDone.setVisibility(VISIBLE);
        }else {
            rlAll.setVisibility(GONE);
            ivDone.setVisibility(GONE);
        }

        // Clears row check marks on return, e.g. after backing out of the city screen, while the
        // state already stored in locationInfo is kept.
        for(DBModel model : stateShowedList){
            model.setChecked(false);
        }
        stateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_done:
                // Done returns whatever locationInfo holds: the country with an empty state, or
                // the last tapped state.
                onBackSetResult(locationInfo);
                break;
        }
    }

    @Override
    public void onItemClick(DBModel model) {
        if(model != null){
            if(model.getObject() instanceof DBState){
                DBState state = (DBState) model.getObject();
                String stateId = state.getId();

                // The number of cities decides the route: with a count of 0 the state is final and
                // returned at once with result code 200; otherwise the city screen opens.
                int count = presenter.citySize(dbHelper, stateId);
                tvAllStates.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                ivAllStates.setVisibility(GONE);
                if(count == 0){
                    locationInfo.setState(state.getName());
                    onBackSetResult(locationInfo);
                }else {
                    locationInfo.setState(state.getName());
                    ivDone.setVisibility(GONE);
                    Intent intent = new Intent(this, SelectCityActivity.class);
                    intent.putExtra("stateId", stateId);
                    intent.putExtra("location", locationInfo);
                    intent.putExtra("filter", fromFilter);
                    // Request code 200 is matched in onActivityResult together with result code
                    // 300, the code expected back from SelectCityActivity.
                    startActivityForResult(intent, 200);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other outcome, such as backing out of the city screen, keeps this screen open.
        if(resultCode == 300  && requestCode == 200){
            LocationInfo locationInfo = (LocationInfo) data.getSerializableExtra("location");
            onBackSetResult(locationInfo);
        }
    }

    /**
     * finish Activity and set return data
     * @param locationInfo return info
     */
    private void onBackSetResult(LocationInfo locationInfo){
        Intent intent = new Intent();
        intent.putExtra("location",locationInfo);
        // Result code 200 is what SelectCountryActivity checks for on its request code 100.
        setResult(200,intent);
        finish();
    }

    /**
     * set by search result
     * @param loadMore if need set load more
     */
    private void setAdapterLoadMore(boolean loadMore){
        // With paging on, each page starts at the current list size; e.g. with 40 rows shown, the
        // next query starts at offset 40. An empty page calls loadMoreEnd and stops further
        // requests. With paging off, the listener only ends paging.
        if(loadMore){
            stateAdapter.setOnLoadMoreListener(()->{
                List<DBModel> dbStates = presenter.loadStatesSlow(dbHelper, countryId, stateShowedList.size());
                if(dbStates.size() == 0){
                    stateAdapter.loadMoreEnd();
                }else {
                    stateShowedList.addAll(dbStates);
                    stateAdapter.loadMoreComplete();
                    stateAdapter.setNewData(stateShowedList);
                }
            }, rcvLocationState);
        }else{
            stateAdapter.setOnLoadMoreListener(()-> {
                stateAdapter.loadMoreEnd();
            }, rcvLocationState);
        }
    }
}
