/*
 * Maps DBState objects to rows of the DBSTATE table and back for greenDAO. createTable and
 * dropTable manage the table, bindValues writes the three fields into statement slots 1 to 3 in
 * column order, and the readEntity methods read them back from cursor columns offset to offset+2.
 * The entity has no key column, so readKey, getKey and updateKeyAfterInsert return null, and
 * hasKey returns false.
 */
package com.zaldevex.libres.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldevex.libres.dao.model.DBState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBSTATE", in the shape greenDAO's generator gives an entity without a primary
 * key.
 */
public class DBStateDao extends AbstractDao<DBState, Void> {

    /**
     * Table name as it appears, quoted, in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "DBSTATE";

    /**
     * Properties of entity DBState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order: bindValues uses ordinal+1 as the slot and
         * readEntity uses offset+ordinal. Id is text and is not flagged as a primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Country_id = new Property(2, int.class, "country_id", false, "COUNTRY_ID");
    }

    public DBStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, "IF NOT EXISTS " is spliced in, so running this on a database that
     * already has the table does nothing instead of failing. COUNTRY_ID is NOT NULL to match the
     * primitive int field.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSTATE\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"COUNTRY_ID\" INTEGER NOT NULL );"); // 2: country_id
    }

    /**
     * With ifExists false, dropping a missing table makes execSQL throw.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSTATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBState entity) {
        // A statement can be reused across entities. A null id or name skips its bind, so clearing
        // first makes that slot bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // country_id is a primitive and is always bound, which fits the NOT NULL column.
        stmt.bindLong(3, entity.getCountry_id());
    }

    /**
     * Same binding as above for the platform SQLiteStatement path; both overloads must stay in
     * step with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBState entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCountry_id());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DBState readEntity(Cursor cursor, int offset) {
        // isNull is checked so that NULL text comes back as null. COUNTRY_ID is read directly
        // because the column is NOT NULL.
        return new DBState( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2) // country_id
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBState entity, int offset) {
        // Refills an existing entity from the same three columns in the same order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry_id(cursor.getInt(offset + 2));
    }

    /**
     * The row id SQLite assigns on insert is ignored, because there is no key field to write it
     * into.
     */
    @Override
    protected final Void updateKeyAfterInsert(DBState entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DBState entity) {
        return null;
    }

    @Override
    public boolean hasKey(DBState entity) {
        // Returns false for every entity, since none carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
