/*
 * Lets the user pick a country from a paged list with a letter index, then opens
 * SelectStateActivity to pick a state. initView loads the first page of countries from the local
 * database through the presenter and reads the "location" and "filter" extras. setListener wires
 * up paging, the letter bar and scroll syncing, all of which read or replace the shared
 * countriesShowed list. Tapping a country starts the state screen with request code 100, and a
 * reply with result code 200 is passed on to this screen's caller as result code 100. In filter
 * mode a Done button instead posts a select-all-countries event and closes.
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
import com.zaldevex.hookder.main.fragment.me.presenter.MeEdit3_1CountryPresenter;
import com.zaldevex.hookder.main.fragment.me.view.MeEdit3_1CountryView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;
import com.zaldevex.libbase.widget.PayneLetterView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBCountry;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.entity.LocationInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCountryActivity extends PayneActivity implements MeEdit3_1CountryView, OnItemClick {


    private ImageView ivBack;
    private ImageView ivDone;
    private RecyclerView rcvLocationCountry;
    private PayneLetterView plvLetters;
    private LocationAdapter mAdapter;
    private DBHelper dbHelper;
    /**
     * Rows backing the adapter; paging appends to this list in place, while the letter bar
     * replaces it with a new list.
     */
    private List<DBModel> countriesShowed;
    private MeEdit3_1CountryPresenter presenter;
    /**
     * Selection carried down to the state screen; its country is cleared on every resume and set
     * only when a country row is tapped.
     */
    private LocationInfo locationInfo;
    private LinearLayoutManager linearLayoutManager;
    private TextView tvAllCountry;
    private ImageView ivSelectedAll;
    private RelativeLayout rlSelectAll;
    /**
     * True when the "filter" extra was set; it shows the all-countries row and Done button, and
     * keeps the letter bar's first entry selected while the list is at its top.
     */
    private boolean fromFilter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_edit_3_1_country;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        ivDone = findViewById(R.id.iv_done);
        ivBack = findViewById(R.id.iv_back);
        rcvLocationCountry = findViewById(R.id.rcv_location_country);
        plvLetters = findViewById(R.id.plv_letters);
        tvAllCountry = findViewById(R.id.tv_all_countries);
        ivSelectedAll = findViewById(R.id.iv_selected_all);
        rlSelectAll = findViewById(R.id.rl_selected_all);
        
        dbHelper = new DBHelper();
        dbHelper.init(this);

        presenter = new MeEdit3_1CountryPresenter(this);
        // Offset 0 fetches the first page; later pages come from the load-more listener set in
        // setAdapterLoadMore.
        countriesShowed = presenter.loadCountrySlow(dbHelper, 0);
        mAdapter = new LocationAdapter(R.layout.item_location_search, countriesShowed,this);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        rcvLocationCountry.setLayoutManager(linearLayoutManager);
        rcvLocationCountry.setAdapter(mAdapter);
        plvLetters.setLettersExist(presenter.allCountryHeadLetter(dbHelper));

        // May be null when the caller sent no "location" extra; onResume creates an empty one in
        // that case before any tap can use it.
        locationInfo = (LocationInfo) getIntent().getSerializableExtra("location");
        fromFilter = getIntent().getBooleanExtra("filter", false);

        if(fromFilter){
            tvTitle.setText(getString(R.string.search_country));
            tvAllCountry.setVisibility(VISIBLE);
            ivSelectedAll.setVisibility(VISIBLE);
            rlSelectAll.setVisibility(VISIBLE);
            ivDone.setVisibility(VISIBLE);
        }else {
            tvAllCountry.setVisibility(GONE);
            ivSelectedAll.setVisibility(GONE);
            rlSelectAll.setVisibility(GONE);
            ivDone.setVisibility(GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, including backing out of the state screen, marks the
        // all-countries row as selected again and drops the previous pick.
        tvAllCountry.setTextColor(getResources().getColor(R.color.color_FC236D));
        ivSelectedAll.setVisibility(VISIBLE);
        if(fromFilter){
            plvLetters.setChooes(PayneLetterView.letters[0]);
            rlSelectAll.setVisibility(VISIBLE);
            ivDone.setVisibility(VISIBLE);
        }else {
            rlSelectAll.setVisibility(GONE);
            ivDone.setVisibility(GONE);
        }

        for(DBModel model : countriesShowed){
            model.setChecked(false);
        }
        if(locationInfo == null){
            locationInfo = new LocationInfo();
        }
        // Cleared so a country is only recorded by a fresh tap in onItemClick.
        locationInfo.setCountry("");
        mAdapter.notifyDataSetChanged();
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
                // Choosing the all entry reloads from offset 0 and turns paging back on; any other
                // letter loads every country under that letter at once, so paging is switched off.
                if(letter.equals(getString(R.string.common_all))){
                    countriesShowed.clear();
                    countriesShowed = presenter.loadCountrySlow(dbHelper, 0);
                    setAdapterLoadMore(true);
                }else {
                    countriesShowed.clear();
                    countriesShowed = presenter.searchCountryByLetter(dbHelper, letter);
                    setAdapterLoadMore(false);
                }
                // Both adapter calls receive the same new list object, which later load-more pages
                // append to.
                mAdapter.setList(countriesShowed);
                mAdapter.setNewData(countriesShowed);
            }
        });

        rcvLocationCountry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // At the top of the list in filter mode the bar's first entry is highlighted;
                // otherwise the first visible country's initial is, e.g. a first visible row
                // "Canada" selects "C".
                if(fromFilter && firstVisibleItemPosition == 0){
                    plvLetters.setChooes(PayneLetterView.letters[0]);
                }else {
                    DBCountry dbCountry = (DBCountry) countriesShowed.get(firstVisibleItemPosition).getObject();
                    String firstLetter = dbCountry.getName().substring(0, 1);
                    plvLetters.setChooes(firstLetter);
                }


            }
        });


    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            finish();
        }else if(v.getId() == R.id.iv_done){
            // Done sends SEARCH_ALL_COUNTRY with an empty value and closes without setting an
            // activity result.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.SEARCH_ALL_COUNTRY, ""));
            finish();
        }
    }

    @Override
    public void onItemClick(DBModel model) {
        if(model != null){
            // Only rows wrapping a DBCountry react to taps; other rows are ignored.
            if(model.getObject() instanceof DBCountry ){
                DBCountry country = (DBCountry)model.getObject();
                locationInfo.setCountry(country.getName());
                // A specific country is now chosen, so the all-countries row loses its highlight
                // and check mark and Done is hidden.
                tvAllCountry.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                ivSelectedAll.setVisibility(GONE);
                ivDone.setVisibility(GONE);

                Intent intent = new Intent(this, SelectStateActivity.class);
                intent.putExtra("countryID", country.getId());
                intent.putExtra("location", locationInfo);
                intent.putExtra("filter", fromFilter);
                // Request code 100 is matched in onActivityResult together with result code 200,
                // the code SelectStateActivity sets when it returns a selection.
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the state screen, keeps this screen open, and
        // onResume then resets the pick.
        if(resultCode == 200 && requestCode == 100){
            // This local shadows the field and carries the country and state filled in further
            // down the chain.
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
        // Result code 100 is the code this screen's caller has to check for.
        setResult(100,intent);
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
            mAdapter.setOnLoadMoreListener(()->{
                List<DBModel> dbCountries = presenter.loadCountrySlow(dbHelper, countriesShowed.size());
                if(dbCountries.size() == 0){
                    mAdapter.loadMoreEnd();
                }else {
                    countriesShowed.addAll(dbCountries);
                    mAdapter.loadMoreComplete();
                    mAdapter.setNewData(countriesShowed);
                }
            }, rcvLocationCountry);
        }else{
            mAdapter.setOnLoadMoreListener(()-> {
                mAdapter.loadMoreEnd();
            }, rcvLocationCountry);
        }
    }
}
