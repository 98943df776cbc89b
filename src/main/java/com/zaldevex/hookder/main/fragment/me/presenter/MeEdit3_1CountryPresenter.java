/*
 * Builds country pick lists from DBHelper and wraps each DBCountry in an unchecked DBModel so the
 * list can carry selection state. loadCountrySlow serves pages by offset, allCountryHeadLetter
 * gives the index letters, and searchCountryByLetter gives the rows for one letter. None of these
 * methods call the stored view.
 */
package com.zaldevex.hookder.main.fragment.me.presenter;

import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.main.fragment.me.view.MeEdit3_1CountryView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBCountry;
import com.zaldevex.libres.dao.model.DBModel;

import java.util.LinkedList;
import java.util.List;

public class MeEdit3_1CountryPresenter {
    private MeEdit3_1CountryView meEdit3_1CountryView;

    public MeEdit3_1CountryPresenter(MeEdit3_1CountryView meEdit3_1CountryView) {
        this.meEdit3_1CountryView = meEdit3_1CountryView;
    }

    /**
     * When offset is 0, four countries fetched by id are placed ahead of the list from
     * showCountries(offset), in the order added. Every entry is wrapped with checked set to false.
     */
    public List<DBModel> loadCountrySlow(DBHelper helper, int offset) {
        List<DBModel> list = new LinkedList<>();

        // Raw countries are gathered here first so the fixed four and the page are wrapped
        // together in the single loop below.
        List<DBCountry> dbCountries = new LinkedList<>();
        if (offset == 0) {
            DBCountry usa = helper.loadSpiCountry(231);
            DBCountry canada = helper.loadSpiCountry(38);
            DBCountry uk = helper.loadSpiCountry(230);
            DBCountry australia = helper.loadSpiCountry(13);
            dbCountries.add(usa);
            dbCountries.add(canada);
            dbCountries.add(uk);
            dbCountries.add(australia);
        }
        // offset is passed through whatever its value; only 0 adds the leading four.
        List<DBCountry> countries = helper.showCountries(offset);
        dbCountries.addAll(countries);

        for (DBCountry country : dbCountries) {
            DBModel dbModel = new DBModel(country, false);
            list.add(dbModel);
        }

        return list;
    }

    /**
     * ConstantString.letters is handed to the helper as the letters to check, and the helper's
     * list is returned unchanged.
     */
    public List<String> allCountryHeadLetter(DBHelper helper) {
        return helper.allCountryHeadLetter(ConstantString.letters);
    }

    /**
     * Unlike the first page of loadCountrySlow, a letter search puts no fixed countries in front.
     */
    public List<DBModel> searchCountryByLetter(DBHelper helper, String letter) {
        List<DBCountry> countries = helper.searchCountryByLetter(letter);
        List<DBModel> dbModels = new LinkedList<>();
        for (DBCountry country : countries) {
            DBModel dbModel = new DBModel(country, false);
            dbModels.add(dbModel);
        }
        return dbModels;
    }
}
