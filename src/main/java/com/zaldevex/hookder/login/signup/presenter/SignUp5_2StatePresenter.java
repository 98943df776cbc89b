/*
 * Builds the state lists for the location picker, each scoped by an int country code, and wraps
 * every DBState row in an unchecked DBModel. Lists come in pages by offset, by first letter, or as
 * the set of first letters in use. It also asks the helper for a city count.
 */
package com.zaldevex.hookder.login.signup.presenter;

import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.login.signup.view.SignUp5_2StateView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.dao.model.DBState;

import java.util.ArrayList;
import java.util.List;

public class SignUp5_2StatePresenter {

    private SignUp5_2StateView signUp5_2StateView;

    public SignUp5_2StatePresenter(SignUp5_2StateView signUp5_2StateView) {
        this.signUp5_2StateView = signUp5_2StateView;
    }

    /**
     * code picks the parent country and offset picks the page; the helper's order is kept.
     */
    public List<DBModel> loadStatesSlow(DBHelper dbHelper, int code, int offset) {
        List<DBState> dbs = dbHelper.showStates(code, offset);
        List<DBModel> list = new ArrayList<>();
        for (DBState db : dbs) {
            list.add(new DBModel(db, false));
        }
        return list;
    }

    /**
     * Uses the same letter set as the country step, limited to the given country code.
     */
    public List<String> allStateHeadLetter(DBHelper dbHelper, int code) {
        return dbHelper.allStateHeadLetter(code, ConstantString.letters);
    }

    public List<DBModel> searchStateByLetter(DBHelper dbHelper, int code, String letter) {
        List<DBState> dbs = dbHelper.searchStateByLetter(code, letter);
        List<DBModel> list = new ArrayList<>();
        for (DBState db : dbs) {
            list.add(new DBModel(db, false));
        }
        return list;
    }

    /**
     * Takes the code as a String, unlike the int codes of the state methods, and returns the
     * helper's count unchanged.
     */
    public int citySize(DBHelper dbHelper, String code) {
        return dbHelper.citySize(code);
    }

}
