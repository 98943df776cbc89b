/*
 * greenDAO's AbstractDao uses this class to map DBCity objects to rows of DBCITY. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into a statement, and
 * readEntity rebuilds or refills an entity from a cursor. Column order is the same in all of them:
 * id, name, state_id. Every key method returns null or false, because the table has no primary
 * key.
 */
package com.zaldevex.libres.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldevex.libres.dao.model.DBCity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCITY", in the shape greenDAO's generator gives an entity without a primary
 * key.
 */
public class DBCityDao extends AbstractDao<DBCity, Void> {

    public static final String TABLENAME = "DBCITY";

    /**
     * Properties of entity DBCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index: readEntity reads it at offset + index, and
         * bindValues binds it at index + 1.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property State_id = new Property(2, String.class, "state_id", false, "STATE_ID");
    }

    public DBCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so a repeat call on an existing table is no error. ID is NOT
     * NULL but neither primary nor unique, so duplicate ids can be stored.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCITY\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"STATE_ID\" TEXT);"); // 2: state_id
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCity entity) {
        // Clears the previous row's values first, so a null name or state_id leaves its slot NULL
        // rather than reusing stale data. Bind indexes are 1-based: 1 id, 2 name, 3 state_id.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String state_id = entity.getState_id();
        if (state_id != null) {
            stmt.bindString(3, state_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String state_id = entity.getState_id();
        if (state_id != null) {
            stmt.bindString(3, state_id);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column to read.
        return null;
    }

    @Override
    public DBCity readEntity(Cursor cursor, int offset) {
        return new DBCity( //
                cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // state_id
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBCity entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(DBCity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DBCity entity) {
        return null;
    }

    @Override
    public boolean hasKey(DBCity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
