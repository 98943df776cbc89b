/*
 * Builds the city lists for the location picker under a String parent code, wrapping each DBCity
 * row in an unchecked DBModel. The same three ways of listing as the country and state steps are
 * offered: paged by offset, by first letter, and as the letters in use.
 */
package com.zaldevex.hookder.login.signup.presenter;

import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.login.signup.view.SignUp5_3CityView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBCity;
import com.zaldevex.libres.dao.model.DBModel;

import java.util.ArrayList;
import java.util.List;

public class SignUp5_3CityPresenter {

    private SignUp5_3CityView signUp5_3CityView;

    public SignUp5_3CityPresenter(SignUp5_3CityView signUp5_3CityView) {
        this.signUp5_3CityView = signUp5_3CityView;
    }

    /**
     * Returns one page of cities for the parent code in helper order; an empty page gives an empty
     * list.
     */
    public List<DBModel> loadCitySlow(DBHelper dbHelper, String code, int offset) {
        List<DBCity> dbs = dbHelper.showCities(code, offset);
        List<DBModel> list = new ArrayList<>();
        for (DBCity db : dbs) {
            list.add(new DBModel(db, false));
        }
        return list;
    }

    /**
     * Letter set comes from ConstantString.letters, filtered by the helper for this parent code.
     */
    public List<String> allCityHeadLetter(DBHelper dbHelper, String code) {
        return dbHelper.allCityHeadLetter(code, ConstantString.letters);
    }

    /**
     * Matches for one letter under the parent code, all unchecked.
     */
    public List<DBModel> searchCityByLetter(DBHelper dbHelper, String code, String letter) {
        List<DBCity> dbs = dbHelper.searchCityByLetter(code, letter);
        List<DBModel> list = new ArrayList<>();
        for (DBCity db : dbs) {
            list.add(new DBModel(db, false));
        }
        return list;
    }

}
