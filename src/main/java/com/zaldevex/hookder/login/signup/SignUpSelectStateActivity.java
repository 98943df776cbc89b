/*
 * Shows the states of one country, chosen by the int "countryID" extra, as a paged list with a
 * letter index bar that filters and follows scrolling. Tapping a state stores its name in the
 * incoming LocationInfo. It then opens the city screen with request 200 when the presenter reports
 * cities for that state, and otherwise returns at once. Either way the caller gets result code 200
 * with the LocationInfo under "location", and a city reply is forwarded only when it comes back as
 * result 300. initView must run before setListener; without a country id the list, adapter and
 * layout manager are never created.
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
import com.zaldevex.hookder.login.signup.presenter.SignUp5_2StatePresenter;
import com.zaldevex.hookder.login.signup.view.SignUp5_2StateView;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;
import com.zaldevex.libbase.widget.PayneLetterView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.dao.model.DBState;
import com.zaldevex.libres.entity.LocationInfo;

import java.util.List;

public class SignUpSelectStateActivity extends PayneActivity implements SignUp5_2StateView, OnItemClick {
    private ImageView backIv;
    private PayneLetterView letterPlv;

    private DBHelper dbHelper;
    private SignUp5_2StatePresenter presenter;
    /**
     * -1 marks an intent that carried no country id.
     */
    private int countryId;
    private RecyclerView rcvState;
    private LocationAdapter stateAdapter;
    private List<DBModel> stateShowedList;

    private LinearLayoutManager linearLayoutManager;

    private LocationInfo locationInfo;

    @Override
    public void initView() {
        backIv = findViewById(R.id.iv_back_location_state);
        rcvState = findViewById(R.id.rcv_location_state);
        letterPlv = findViewById(R.id.plv_letters);

        dbHelper = new DBHelper();
        dbHelper.init(this);

        presenter = new SignUp5_2StatePresenter(this);

        countryId = getIntent().getIntExtra("countryID", -1);

        // Without a country id nothing is loaded and the adapter stays null, which
        // setAdapterLoadMore checks for.
        if (countryId != -1){
            stateShowedList = presenter.loadStatesSlow(dbHelper, countryId, 0);

            // Tells the index bar which letters have states within this country.
            letterPlv.setLettersExist(presenter.allStateHeadLetter(dbHelper, countryId));



            stateAdapter = new LocationAdapter(stateShowedList, this);

            linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
            rcvState.setLayoutManager(linearLayoutManager);
            rcvState.setAdapter(stateAdapter);
        }


        // Read whether or not a country id was found; onItemClick writes the state name into it.
        locationInfo = (LocationInfo) getIntent().getSerializableExtra("location");
    }

    @Override
    public void setListener() {
        backIv.setOnClickListener(this);
        // Does nothing when initView created no adapter.
        setAdapterLoadMore(true);


        letterPlv.setOnTouchingLetterChangedListener(new PayneLetterView.OnTouchingLetterChangedListener(){

            @Override
            public void onTouchingLetterChanged(String s) {

            }

            @Override
            public void onTouchingLetterAfterChanged(String s) {
                // "All" reloads from offset 0 with paging on. A letter replaces the list with that
                // letter's matches and disables paging with a listener that only ends it.
                if (s.equals("All")){
                    stateShowedList.clear();
                    stateShowedList = presenter.loadStatesSlow(dbHelper, countryId, 0);
                    setAdapterLoadMore(true);
                }else {
                    stateShowedList.clear();
                    stateShowedList = presenter.searchStateByLetter(dbHelper, countryId, s);
                    setAdapterLoadMore(false);
                }
                // The adapter is handed the new list object, since the field was reassigned rather
                // than refilled.
                stateAdapter.setList(stateShowedList);
                stateAdapter.setNewData(stateShowedList);
            }

        });

        rcvState.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Highlights the first character of the top visible state's name in the index bar.
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                // An empty list has no first visible row.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                DBModel model = stateShowedList.get(position);

                DBState state = (DBState) model.getObject();
                String head = state.getName().substring(0, 1);
                letterPlv.setChooes(head);
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_location_state){
            finish();
        }
    }

    @Override
    public void onItemClick(DBModel model) {
        if (model != null && model.getObject() instanceof DBState){
            String stateId = ((DBState) model.getObject()).getId();
            // The city count decides whether a third level is shown; zero means the state itself
            // is the final choice.
            int sizeOfCity = presenter.citySize(dbHelper, stateId);
            locationInfo.setState(((DBState) model.getObject()).getName());
            if (sizeOfCity != 0){
                Intent intent = new Intent(SignUpSelectStateActivity.this, SignUpSelectCityActivity.class);
                intent.putExtra("stateId", stateId);
                intent.putExtra("location", locationInfo);
                // Request 200 is paired with the city screen's result 300 in onActivityResult.
                startActivityForResult(intent, 200);
            }else{
                locationInfo.setState(((DBState) model.getObject()).getName());
                onBackSetResult(locationInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a city reply is forwarded; a cancelled city screen leaves this list open for
        // another pick.
        if (resultCode == 300 && requestCode == 200){
            LocationInfo locationResultInfo = (LocationInfo) data.getSerializableExtra("location");
            onBackSetResult(locationResultInfo);
        }
    }

    private void onBackSetResult(LocationInfo locationInfo){
        Intent intent = new Intent();
        intent.putExtra("location", locationInfo);
        // Result 200 is what the country screen checks, together with its own request code 100.
        setResult(200, intent);
        finish();
    }

    private void setAdapterLoadMore(boolean isLoadMore){
        // The adapter is null when no country id arrived, so paging setup is skipped.
        if (stateAdapter != null){
            if (isLoadMore){
                stateAdapter.setOnLoadMoreListener(() -> {
                    // The next page starts at the current row count; for example, 25 rows shown
                    // gives offset 25. An empty page ends paging.
                    List<DBModel> models = presenter.loadStatesSlow(dbHelper, countryId, stateShowedList.size());
                    if (models.size() == 0){
                        stateAdapter.loadMoreEnd();
                    }else{
                        stateShowedList.addAll(models);
                        stateAdapter.loadMoreComplete();
                        stateAdapter.setNewData(stateShowedList);
                    }
                }, rcvState);
            }else{
                // Used while a letter filter is active: any load-more request just ends paging.
                stateAdapter.setOnLoadMoreListener(() -> {
                    stateAdapter.loadMoreEnd();
                }, rcvState);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_sign_up_5_2_state;
    }
}
