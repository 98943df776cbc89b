/*
 * Supplies the states of one country from DBHelper, each DBState wrapped in an unchecked DBModel,
 * along with a head-letter index and a per-letter search. citySize reports the helper's city count
 * for a state code. The stored view is never called here.
 */
package com.zaldevex.hookder.main.fragment.me.presenter;

import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.main.fragment.me.view.MeEdit3_2StateView;
import com.zaldevex.libres.DBHelper;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.dao.model.DBState;

import java.util.ArrayList;
import java.util.List;

public class MeEdit3_2StatePresenter {
    private MeEdit3_2StateView meEdit3_2StateView;

    public MeEdit3_2StatePresenter(MeEdit3_2StateView meEdit3_2StateView) {
        this.meEdit3_2StateView = meEdit3_2StateView;
    }

    /**
     * Wraps every state that showStates returns for countryId, all unchecked. offset is only passed
     * through.
     */
    public List<DBModel> loadStatesSlow(DBHelper helper, int countryId, int offset) {
        List<DBState> states = helper.showStates(countryId, offset);
        List<DBModel> dbModels = new ArrayList<>();
        for (DBState state : states) {
            DBModel dbModel = new DBModel(state, false);
            dbModels.add(dbModel);
        }
        return dbModels;
    }

    /**
     * The letters come from ConstantString.letters and are scoped to countryId.
     */
    public List<String> allStateHeadLetter(DBHelper helper, int countryId) {
        return helper.allStateHeadLetter(countryId, ConstantString.letters);
    }

    /**
     * Also scoped to countryId, so the same letter can return different rows for different
     * countries.
     */
    public List<DBModel> searchStateByLetter(DBHelper helper, int countryId, String letter) {
        List<DBState> states = helper.searchStateByLetter(countryId, letter);
        List<DBModel> dbModels = new ArrayList<>();
        for (DBState state : states) {
            DBModel dbModel = new DBModel(state, false);
            dbModels.add(dbModel);
        }
        return dbModels;
    }

    /**
     * Takes a state code string rather than the numeric countryId used above, and returns the
     * helper's count unchanged.
     */
    public int citySize(DBHelper helper, String stateCode) {
        return helper.citySize(stateCode);
    }
}
