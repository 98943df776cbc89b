/*
 * Supplies country lists for the location filter from the local DBHelper database, wrapping each
 * DBCountry in an unselected DBModel. There are three paths: loading by offset, listing the first
 * letters of country names, and searching by letter.
 */
package com.zaldevex.hookder.main.fragment.search.presenter;

import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.main.fragment.search.view.SearchFilter3LocationView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBCountry;
import com.zaldevex.libres.dao.model.DBModel;

import java.util.LinkedList;
import java.util.List;

public class SearchFilter3LocationPresenter {

    private SearchFilter3LocationView searchFilter3LocationView;

    public SearchFilter3LocationPresenter(SearchFilter3LocationView view){
        this.searchFilter3LocationView = view;
    }

    /**
     * offset is passed unchanged to showCountries, and it is also used to decide whether the fixed
     * entries go first.
     */
    public List<DBModel> loadCountrySlow(DBHelper dbHelper, int offset) {
        List<DBModel> models = new LinkedList<>();
        List<DBCountry> countries = new LinkedList<>();
        // Offset 0 puts a synthetic "All Countries" entry (id -1) and the four countries fetched by
        // loadSpiCountry ahead of the regular list, in this order.
        if (offset == 0) {
            DBCountry allCountry = new DBCountry(-1, "", "All Countries", 0);
            DBCountry usa = dbHelper.loadSpiCountry(231);
            DBCountry canada = dbHelper.loadSpiCountry(38);
            DBCountry uk = dbHelper.loadSpiCountry(230);
            DBCountry australia = dbHelper.loadSpiCountry(13);
            countries.add(allCountry);
            countries.add(usa);
            countries.add(canada);
            countries.add(uk);
            countries.add(australia);
        }
        // showCountries(offset) is appended for every offset. All resulting models start
        // unselected.
        countries.addAll(dbHelper.showCountries(offset));
        for (DBCountry country : countries) {
            models.add(new DBModel(country, false));
        }
        return models;
    }

    /**
     * Passes the letter set from ConstantString to the database and returns its answer.
     */
    public List<String> allCountryHeadLetter(DBHelper dbHelper) {
        return dbHelper.allCountryHeadLetter(ConstantString.letters);
    }

    /**
     * Wraps each database match for the letter as an unselected DBModel and keeps the database's
     * order.
     */
    public List<DBModel> searchCountryByLetter(DBHelper dbHelper, String letter) {
        List<DBModel> searchModels = new LinkedList<>();
        List<DBCountry> searchCountries = dbHelper.searchCountryByLetter(letter);
        for (DBCountry country : searchCountries) {
            searchModels.add(new DBModel(country, false));
        }
        return searchModels;
    }

}
