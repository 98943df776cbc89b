/*
 * Shows a paged list of countries read through DBHelper, with a letter index bar that both filters
 * the list and follows the first visible row. initView builds the helper, presenter, list and
 * adapter, and must run before setListener, which uses all of them. Tapping a country writes its
 * name into the LocationInfo received as "location" and opens the state screen with request code
 * 100. When that screen answers with result code 200, its LocationInfo is handed back to this
 * screen's caller with result code 100.
 */
package com.zaldevex.hookder.login.signup;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.login.signup.adapter.LocationAdapter;
import com.zaldevex.hookder.login.signup.impl.OnItemClick;
import com.zaldevex.hookder.login.signup.presenter.SignUp5_1CountryPresenter;
import com.zaldevex.hookder.login.signup.view.SignUp5_1CountryView;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;
import com.zaldevex.libbase.widget.PayneLetterView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBCountry;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.entity.LocationInfo;

import java.util.List;

public class SignUpSelectCountryActivity extends PayneActivity implements SignUp5_1CountryView, OnItemClick {
    private ImageView backIv;
    private RecyclerView rcvCountry;
    private LocationAdapter mAdapter;

    private SignUp5_1CountryPresenter presenter;

    private DBHelper dbHelper;

    private LinearLayoutManager linearLayoutManager;

    /**
     * List backing the adapter: a letter change replaces it, and paging grows it in place, so its
     * size is the offset for the next page.
     */
    private List<DBModel> countriesShowed;

    /**
     * Location taken from the launching intent's "location" extra; onItemClick writes the country
     * name into it.
     */
    private LocationInfo locationInfo;

    private PayneLetterView letterPlv;

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back_location);
        rcvCountry = findViewById(R.id.rcv_location_country);

        dbHelper = new DBHelper();
        dbHelper.init(this);

        presenter = new SignUp5_1CountryPresenter(this);

        // The first page starts at offset 0; later pages come from the load-more listener
        // installed in setListener.
        countriesShowed = presenter.loadCountrySlow(dbHelper, 0);

        mAdapter = new LocationAdapter(countriesShowed, this);
        linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        rcvCountry.setLayoutManager(linearLayoutManager);
        rcvCountry.setAdapter(mAdapter);

        letterPlv = findViewById(R.id.plv_letters);

        // Tells the index bar which letters have countries, as reported by the presenter.
        letterPlv.setLettersExist(presenter.allCountryHeadLetter(dbHelper));

        locationInfo = (LocationInfo) getIntent().getSerializableExtra("location");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_location){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the state screen's reply counts: it was started with request 100 and answers with
        // result 200. Any other pair, such as a cancelled return, leaves this screen open.
        if (resultCode == 200 && requestCode == 100){
            LocationInfo locationResultInfo = (LocationInfo) data.getSerializableExtra("location");
            onBackSetResult(locationResultInfo);
        }
    }

    private void onBackSetResult(LocationInfo locationInfo){
        Intent intent = new Intent();
        intent.putExtra("location", locationInfo);
        // Result code 100 is what this screen's caller receives; each level reuses the same
        // "location" extra key.
        setResult(100, intent);
        finish();
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);

        // Paging starts on because the first list is the unfiltered one.
        setAdapterLoadMore(true);

        letterPlv.setOnTouchingLetterChangedListener(new PayneLetterView.OnTouchingLetterChangedListener(){

            @Override
            public void onTouchingLetterChanged(String s) {

            }

            @Override
            public void onTouchingLetterAfterChanged(String s) {
                // "All" restores paged loading from offset 0. A single letter swaps in that
                // letter's matches and turns paging off by installing a listener that only ends
                // it.
                if (s.equals("All")){
                    countriesShowed.clear();
                    countriesShowed = presenter.loadCountrySlow(dbHelper, 0);
                    setAdapterLoadMore(true);
                }else {
                    countriesShowed.clear();
                    countriesShowed = presenter.searchCountryByLetter(dbHelper, s);
                    setAdapterLoadMore(false);
                }
                // The adapter is handed the new list object, since the field was reassigned rather
                // than refilled.
                mAdapter.setList(countriesShowed);
                mAdapter.setNewData(countriesShowed);
            }
        });

        rcvCountry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Keeps the index bar in step with scrolling by highlighting the first character
                // of the top visible country's name; for example, a top row named "Chile" selects
                // "C".
                int position = linearLayoutManager.findFirstVisibleItemPosition();

                DBModel model = countriesShowed.get(position);

                DBCountry country = (DBCountry) model.getObject();
                String head = country.getName().substring(0, 1);
                letterPlv.setChooes(head);
            }
        });

    }


    @Override
    public void onItemClick(DBModel model) {
        // Rows whose object is not a DBCountry are ignored.
        if (model != null && model.getObject() instanceof DBCountry){
            // jump to state list
            DBCountry country = (DBCountry) model.getObject();
            locationInfo.setCountry(country.getName());
            Intent intent = new Intent(SignUpSelectCountryActivity.this, SignUpSelectStateActivity.class);
            intent.putExtra("countryID", country.getId());
            intent.putExtra("location", locationInfo);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * True installs a listener that fetches the next page from offset countriesShowed.size();
     * false installs one that only ends loading, which is used while a letter filter is active.
     */
    private void setAdapterLoadMore(boolean isLoadMore){
        if (isLoadMore){
            mAdapter.setOnLoadMoreListener(() -> {
                // Example: with 40 rows shown the request starts at offset 40. An empty reply ends
                // paging until a listener is installed again.
                List<DBModel> models = presenter.loadCountrySlow(dbHelper, countriesShowed.size());
                if (models.size() == 0){
                    mAdapter.loadMoreEnd();
                }else{
                    // Rows are appended to the same list, so the next offset grows by the number
                    // just added.
                    countriesShowed.addAll(models);
                    mAdapter.loadMoreComplete();
                    mAdapter.setNewData(countriesShowed);
                }
            }, rcvCountry);
        }else{
            mAdapter.setOnLoadMoreListener(() -> {
                mAdapter.loadMoreEnd();
            }, rcvCountry);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_up_5_1_country;
    }
}
