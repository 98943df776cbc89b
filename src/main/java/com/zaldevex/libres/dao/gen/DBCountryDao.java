/*
 * greenDAO's AbstractDao uses this class to map DBCountry objects to rows of DBCOUNTRY.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * statement, and readEntity builds or refills an entity from a cursor. The column order is shared
 * by all of them: id, sortname, name, phonecode. Every key method returns null or false, because
 * the table has no primary key.
 */
package com.zaldevex.libres.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaldevex.libres.dao.model.DBCountry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBCOUNTRY", in the shape greenDAO's generator gives an entity without a
 * primary key.
 */
public class DBCountryDao extends AbstractDao<DBCountry, Void> {

    public static final String TABLENAME = "DBCOUNTRY";

    /**
     * Properties of entity DBCountry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index: readEntity reads it at offset + index, and
         * bindValues binds it at index + 1.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Sortname = new Property(1, String.class, "sortname", false, "SORTNAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Phonecode = new Property(3, int.class, "phonecode", false, "PHONECODE");
    }

    public DBCountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so calling this on an existing table is no error. ID and
     * PHONECODE are NOT NULL, but there is no primary key or unique constraint, so duplicate ids
     * are accepted.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCOUNTRY\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"SORTNAME\" TEXT," + // 1: sortname
                "\"NAME\" TEXT," + // 2: name
                "\"PHONECODE\" INTEGER NOT NULL );"); // 3: phonecode
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCOUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCountry entity) {
        // Clears the previous row's values so a null sortname or name stays NULL. Bind indexes are
        // 1-based: 1 id, 2 sortname, 3 name, 4 phonecode.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String sortname = entity.getSortname();
        if (sortname != null) {
            stmt.bindString(2, sortname);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // phonecode is an int and always bound, which matches its NOT NULL column.
        stmt.bindLong(4, entity.getPhonecode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCountry entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String sortname = entity.getSortname();
        if (sortname != null) {
            stmt.bindString(2, sortname);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getPhonecode());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column to read.
        return null;
    }

    @Override
    public DBCountry readEntity(Cursor cursor, int offset) {
        return new DBCountry( //
                cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sortname
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3) // phonecode
        );
    }

    @Override
    public void readEntity(Cursor cursor, DBCountry entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setSortname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhonecode(cursor.getInt(offset + 3));
    }

    @Override
    protected final Void updateKeyAfterInsert(DBCountry entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(DBCountry entity) {
        return null;
    }

    @Override
    public boolean hasKey(DBCountry entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
