/*
 * Checks the copied location database against the pickers' expectations. Before each test, the
 * setup confirms the copy exists and opens it with DBHelper.init. One test pages and filters
 * countries through the sign-up presenter. The other pages a country's states and looks up a
 * state's cities. Every expected name and count depends on the contents of the copied file.
 */
package com.zaldevex.libres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zaldevex.hookder.login.signup.presenter.SignUp5_1CountryPresenter;
import com.zaldevex.libres.dao.model.DBCity;
import com.zaldevex.libres.dao.model.DBCountry;
import com.zaldevex.libres.dao.model.DBModel;
import com.zaldevex.libres.dao.model.DBState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Location.db as the pickers reach it: MyApplication copies the asset at start, DBHelper opens
 * the copy through greenDAO.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationDataTest {

    private DBHelper dbHelper;

    @Before
    public void openTheCopy() {
        Context context = RuntimeEnvironment.getApplication();
        // Asserting the file first makes a missing copy fail here, not in a later query.
        assertTrue(context.getDatabasePath("Location.db").isFile());
        dbHelper = new DBHelper();
        dbHelper.init(context);
    }

    @Test
    public void countriesByPageAndByLetter() {
        // No view is passed, since only the presenter's loading and search methods are called.
        SignUp5_1CountryPresenter presenter = new SignUp5_1CountryPresenter(null);
        // The first page: the four featured countries, then every country in name order.
        List<String> first = names(presenter.loadCountrySlow(dbHelper, 0));
        // Australia appears twice, once among the featured four and once in its alphabetical
        // place.
        assertEquals(Arrays.asList("United States", "Canada", "United Kingdom", "Australia", "Argentina", "Australia"),
                first.subList(0, 6));
        // 20 entries means the four featured countries plus 16 in name order, so United States
        // comes last at index 19.
        assertEquals(20, first.size());
        assertEquals("United States", first.get(19));
        // Loading more from there finds nothing, which ends paging.
        assertTrue(presenter.loadCountrySlow(dbHelper, first.size()).isEmpty());

        assertEquals(Arrays.asList("India", "Ireland", "Italy"), names(presenter.searchCountryByLetter(dbHelper, "I")));
        assertEquals(Arrays.asList("A", "B", "C", "F", "G", "I", "J", "M", "S", "U"), presenter.allCountryHeadLetter(dbHelper));
        // Id 1 matches no row, so this lookup returns null.
        assertNull(dbHelper.loadSpiCountry(1));
    }

    @Test
    public void statesOfACountryAndCitiesOfAState() {
        // 51 states: a page of 30, then the other 21.
        List<DBState> first = dbHelper.showStates(231, 0);
        // The second argument is an offset: 30 skips the first page, leaving 51 − 30 = 21 states.
        List<DBState> second = dbHelper.showStates(231, 30);
        assertEquals(30, first.size());
        assertEquals("New Hampshire", first.get(29).getName());
        assertEquals(21, second.size());
        assertEquals("New Jersey", second.get(0).getName());

        DBState california = first.get(4);
        assertEquals("California", california.getName());
        assertEquals(Arrays.asList("Los Angeles", "San Francisco"),
                dbHelper.showCities(california.getId(), 0).stream().map(DBCity::getName).collect(Collectors.toList()));
        // A state without cities: the picker takes the state itself.
        DBState districtOfColumbia = first.get(8);
        assertEquals("District of Columbia", districtOfColumbia.getName());
        // A count of zero is what tells the picker to use the state itself.
        assertEquals(0, dbHelper.citySize(districtOfColumbia.getId()));
    }

    /**
     * Each model's object is cast to DBCountry, so this helper only suits country lists.
     */
    private static List<String> names(List<DBModel> models) {
        return models.stream().map(model -> ((DBCountry) model.getObject()).getName()).collect(Collectors.toList());
    }
}
