/*
 * Supplies the cities of one state from DBHelper, keyed by the state code string, with each DBCity
 * wrapped in an unchecked DBModel. Paged loading, the head-letter index and the per-letter search
 * all pass stateCode straight to the helper. The stored view is never called.
 */
package com.zaldevex.hookder.main.fragment.me.presenter;

import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.main.fragment.me.view.MeEdit3_3CityView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBCity;
import com.zaldevex.libres.dao.model.DBModel;

import java.util.ArrayList;
import java.util.List;

public class MeEdit3_3CityPresenter {
    private MeEdit3_3CityView meEdit3_3CityView;

    public MeEdit3_3CityPresenter(MeEdit3_3CityView meEdit3_3CityView) {
        this.meEdit3_3CityView = meEdit3_3CityView;
    }

    /**
     * Wraps every city for stateCode, all unchecked. offset is only passed through.
     */
    public List<DBModel> loadCitySlow(DBHelper dbHelper, String stateCode, int offset) {
        List<DBCity> dbCities = dbHelper.showCities(stateCode, offset);
        List<DBModel> dbModels = new ArrayList<>();
        for (DBCity dbCity : dbCities) {
            DBModel dbModel = new DBModel(dbCity, false);
            dbModels.add(dbModel);
        }
        return dbModels;
    }

    /**
     * The letter set comes from ConstantString.letters, and the helper's list is returned as is.
     */
    public List<String> allCityHeadLetter(DBHelper dbHelper, String stateCode) {
        return dbHelper.allCityHeadLetter(stateCode, ConstantString.letters);
    }

    /**
     * Rows must match both stateCode and letter, and all start unchecked, just like the paged
     * list.
     */
    public List<DBModel> searchCityByLetter(DBHelper dbHelper, String stateCode, String letter) {
        List<DBCity> dbCities = dbHelper.searchCityByLetter(stateCode, letter);
        List<DBModel> dbModels = new ArrayList<>();
        for (DBCity dbCity : dbCities) {
            DBModel dbModel = new DBModel(dbCity, false);
            dbModels.add(dbModel);
        }
        return dbModels;
    }
}
