/*
 * Wraps a greenDAO session over the Location.db SQLite database to page through, count and
 * prefix-search countries, the states of a country and the cities of a state. init must run first:
 * it opens the database and stores the session in a static field, which getDaoSession returns to
 * every query here and to other callers. Each query method builds a fresh QueryBuilder, filters by
 * parent id where needed, and fetches results either in pages of 30 or in full.
 */
package com.zaldevex.libres;

import android.content.Context;

import com.zaldevex.libres.dao.gen.DBCityDao;
import com.zaldevex.libres.dao.gen.DBCountryDao;
import com.zaldevex.libres.dao.gen.DBStateDao;
import com.zaldevex.libres.dao.gen.DaoMaster;
import com.zaldevex.libres.dao.gen.DaoSession;
import com.zaldevex.libres.dao.model.DBCity;
import com.zaldevex.libres.dao.model.DBCountry;
import com.zaldevex.libres.dao.model.DBState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelper {
    private DaoMaster.DevOpenHelper helper;
    /**
     * Static, so the session from the most recent init is shared by all DBHelper instances; until
     * init runs it is null, and every query method fails with a NullPointerException.
     */
    private static DaoSession daoSession;


    public void init(Context context) {

        //使用SQLiteOpenHelper， DaoMaster.OpenHelper帮助你创建一个SQlite数据库
        helper = new DaoMaster.DevOpenHelper(context, "Location.db");
        // getWritableDb opens the database, creating it if needed, on the calling thread before
        // the session is built.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();

    }

    /**
     * 获取daoSession实例
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 分页显示国家，每次最多30条
     */
    public List<DBCountry> showCountries(int offset) {
        //从offset开始查询Country中的信息
        return getDaoSession().getDBCountryDao().queryBuilder().offset(offset).limit(30).list();
    }

    /**
     * 分页显示指定国家下的州，每次最多30条
     */
    public List<DBState> showStates(int countryId, int offset) {
        // offset counts rows, not pages, so pass the rows already loaded, e.g. 30 for the second
        // batch of 30.
        QueryBuilder<DBState> builder = getDaoSession().getDBStateDao().queryBuilder();
        builder.where(DBStateDao.Properties.Country_id.eq(countryId));
        return builder.offset(offset).limit(30).list();
    }

    /**
     * 分页显示指定州下的城市，每次最多30条
     */
    public List<DBCity> showCities(String id, int offset) {
        QueryBuilder<DBCity> builder = getDaoSession().getDBCityDao().queryBuilder();
        builder.where(DBCityDao.Properties.State_id.eq(id));
        // Paging works the same way as showStates, and a list shorter than 30 or an empty list
        // marks the end of the cities.
        return builder.offset(offset).limit(30).list();
    }

    /**
     * 按id查询国家
     */
    public DBCountry loadSpiCountry(int countryId) {
        QueryBuilder<DBCountry> builder = getDaoSession().getDBCountryDao().queryBuilder();
        builder.where(DBCountryDao.Properties.Id.eq(countryId));
        // unique returns null when no country has this id and throws if more than one row matches.
        return builder.unique();
    }

    public int allCountrySize() {
        // Counts by loading every country row into memory and taking the list size.
        return getDaoSession().getDBCountryDao().loadAll().size();
    }

    public int citySize(String stateId) {
        QueryBuilder<DBCity> builder = getDaoSession().getDBCityDao().queryBuilder();
        builder.where(DBCityDao.Properties.State_id.eq(stateId));
        // The count comes from fetching all matching cities rather than a SQL count, so it costs
        // as much as listing them.
        return builder.list().size();
    }

    public int allStatesSize(int countryId) {
        QueryBuilder<DBState> builder = getDaoSession().getDBStateDao().queryBuilder();
        builder.where(DBStateDao.Properties.Country_id.eq(countryId));
        return builder.list().size();
    }

    public List<DBCountry> searchCountryByLetter(String letter) {
        QueryBuilder<DBCountry> builder = getDaoSession().getDBCountryDao().queryBuilder();
        // The argument becomes a LIKE prefix pattern, so "B" matches names starting with B, and
        // any % or _ inside it act as wildcards.
        builder.where(DBCountryDao.Properties.Name.like(letter + "%"));
        return builder.list();
    }

    public List<DBState> searchStateByLetter(int countryId, String letter) {
        QueryBuilder<DBState> builder = getDaoSession().getDBStateDao().queryBuilder();
        builder.where(DBStateDao.Properties.Country_id.eq(countryId));
        // The two where calls are combined with AND, so only states of this country whose names
        // start with letter are returned.
        builder.where(DBStateDao.Properties.Name.like(letter + "%"));
        return builder.list();
    }

    public List<DBCity> searchCityByLetter(String stateId, String letter) {
        QueryBuilder<DBCity> builder = getDaoSession().getDBCityDao().queryBuilder();
        builder.where(DBCityDao.Properties.State_id.eq(stateId));
        builder.where(DBCityDao.Properties.Name.like(letter + "%"));
        return builder.list();
    }

    /**
     * Keeps, in the order given, each letter that starts at least one country name, running one
     * query per letter; for example, {"A", "X"} with the countries Albania and Brazil returns only
     * ["A"].
     */
    public List<String> allCountryHeadLetter(String[] letters) {
        List<String> existLetter = new ArrayList<>();
        for (String letter : letters) {
            QueryBuilder<DBCountry> builder = getDaoSession().getDBCountryDao().queryBuilder();
            builder.where(DBCountryDao.Properties.Name.like(letter + "%"));
            // The whole matching list is fetched just to test whether it is empty.
            if (builder.list().size() != 0) {
                existLetter.add(letter);
            }
        }
        return existLetter;
    }

    /**
     * Same per-letter test as allCountryHeadLetter, limited to the states of the given country.
     */
    public List<String> allStateHeadLetter(int countryId, String[] letters) {
        List<String> existLetter = new ArrayList<>();
        for (String letter : letters) {
            QueryBuilder<DBState> builder = getDaoSession().getDBStateDao().queryBuilder();
            builder.where(DBStateDao.Properties.Country_id.eq(countryId));
            builder.where(DBStateDao.Properties.Name.like(letter + "%"));
            if (builder.list().size() != 0) {
                existLetter.add(letter);
            }
        }
        return existLetter;
    }

    /**
     * Same per-letter test as allCountryHeadLetter, limited to the cities of the given state id.
     */
    public List<String> allCityHeadLetter(String stateId, String[] letters) {
        List<String> existLetter = new ArrayList<>();
        for (String letter : letters) {
            QueryBuilder<DBCity> builder = getDaoSession().getDBCityDao().queryBuilder();
            builder.where(DBCityDao.Properties.State_id.eq(stateId));
            builder.where(DBCityDao.Properties.Name.like(letter + "%"));
            if (builder.list().size() != 0) {
                existLetter.add(letter);
            }
        }
        return existLetter;
    }

}
