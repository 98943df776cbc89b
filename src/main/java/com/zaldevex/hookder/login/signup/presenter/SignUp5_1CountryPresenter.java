/*
 * Builds the country lists for the location picker by wrapping DBCountry rows from DBHelper into
 * unchecked DBModel entries. Lists come in pages selected by an offset, by first letter, or as the
 * set of first letters that have entries. The first page starts with four countries fetched by
 * fixed id.
 */
package com.zaldevex.hookder.login.signup.presenter;

import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.login.signup.view.SignUp5_1CountryView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBCountry;
import com.zaldevex.libres.dao.model.DBModel;

import java.util.LinkedList;
import java.util.List;

public class SignUp5_1CountryPresenter {

    private SignUp5_1CountryView signUp5_1LocationView;

    public SignUp5_1CountryPresenter(SignUp5_1CountryView signUp5_1LocationView) {
        this.signUp5_1LocationView = signUp5_1LocationView;
    }

    /**
     * With offset 0 the result is the four fixed countries followed by the page from
     * showCountries(0); any other offset returns only that page.
     */
    public List<DBModel> loadCountrySlow(DBHelper dbHelper, int offset) {
        List<DBModel> list = new LinkedList<>();
        List<DBCountry> dbs = new LinkedList<>();
        // offset 0 puts a few featured countries at the top of the list
        if (offset == 0) {
            // The order of these four loads is the order in which they appear at the top of the
            // list.
            DBCountry us = dbHelper.loadSpiCountry(231);
            DBCountry ca = dbHelper.loadSpiCountry(38);
            DBCountry uk = dbHelper.loadSpiCountry(230);
            DBCountry au = dbHelper.loadSpiCountry(13);
            dbs.add(us);
            dbs.add(ca);
            dbs.add(uk);
            dbs.add(au);
        }
        List<DBCountry> countries = dbHelper.showCountries(offset);
        dbs.addAll(countries);
        // Every model starts unchecked, so a selection made on an earlier page is not carried into
        // the new entries.
        for (DBCountry db : dbs) {
            list.add(new DBModel(db, false));
        }
        return list;
    }

    /**
     * Passes the full letter set from ConstantString.letters; DBHelper decides which letters are
     * returned.
     */
    public List<String> allCountryHeadLetter(DBHelper dbHelper) {
        return dbHelper.allCountryHeadLetter(ConstantString.letters);
    }

    /**
     * Search results get no fixed countries at the top, only the matches from the helper.
     */
    public List<DBModel> searchCountryByLetter(DBHelper dbHelper, String letter) {
        List<DBModel> list = new LinkedList<>();
        List<DBCountry> dbs = dbHelper.searchCountryByLetter(letter);
        for (DBCountry db : dbs) {
            list.add(new DBModel(db, false));
        }
        return list;
    }

}
