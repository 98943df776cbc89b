/*
 * Builds one session's three DAOs from the master's config map. Each DaoConfig is cloned, and an
 * identity scope of the requested type is set up on the clone, so the shared map's entries stay
 * untouched. Each DAO is then created with its config and this session, and registered under its
 * entity class.
 */
package com.zaldevex.libres.dao.gen;

import com.zaldevex.libres.dao.model.DBCity;
import com.zaldevex.libres.dao.model.DBCountry;
import com.zaldevex.libres.dao.model.DBState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAOs of one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DBCountryDao dBCountryDao;
    private final DBStateDao dBStateDao;
    private final DBCityDao dBCityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the three DAO classes, as the DaoMaster
        // constructor registers them. If an entry is missing, get returns null and clone throws.
        DaoConfig dBCountryDaoConfig = daoConfigMap.get(DBCountryDao.class).clone();
        dBCountryDaoConfig.initIdentityScope(type);

        DaoConfig dBStateDaoConfig = daoConfigMap.get(DBStateDao.class).clone();
        dBStateDaoConfig.initIdentityScope(type);

        DaoConfig dBCityDaoConfig = daoConfigMap.get(DBCityDao.class).clone();
        dBCityDaoConfig.initIdentityScope(type);

        // All three configs are prepared before any DAO is built from them.
        dBCountryDao = new DBCountryDao(dBCountryDaoConfig, this);
        dBStateDao = new DBStateDao(dBStateDaoConfig, this);
        dBCityDao = new DBCityDao(dBCityDaoConfig, this);

        // Links each entity class to its DAO in the base session.
        registerDao(DBCountry.class, dBCountryDao);
        registerDao(DBState.class, dBStateDao);
        registerDao(DBCity.class, dBCityDao);
    }

    public DBCountryDao getDBCountryDao() {
        return dBCountryDao;
    }

    public DBStateDao getDBStateDao() {
        return dBStateDao;
    }

    public DBCityDao getDBCityDao() {
        return dBCityDao;
    }
}
