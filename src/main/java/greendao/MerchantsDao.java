/*
 * Maps Merchants to the MERCHANTS table through greenDAO's AbstractDao, which calls these
 * overrides to bind inserts, read rows from cursors and track keys. The table's single column,
 * _id, is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid. An entity with a null id gets a
 * value on insert, and updateKeyAfterInsert writes that value back. Property ordinal 0 matches
 * bind index 1 and cursor column offset + 0.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MERCHANTS".
 */
public class MerchantsDao extends AbstractDao<Merchants, Long> {

    /**
     * The DDL strings below spell the table name out again, so a rename must change all three.
     */
    public static final String TABLENAME = "MERCHANTS";

    /**
     * Properties of entity Merchants.
     */
    public static class Properties {
        /**
         * Ordinal 0, type Long, field "id", true marks it as the primary key, stored in column
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public MerchantsDao(DaoConfig config) {
        super(config);
    }

    public MerchantsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes a repeated call harmless on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANTS\" (" +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANTS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Merchants entity) {
        // Clears bindings first because the statement can be reused, and otherwise a previous
        // entity's id would stay bound when this one's id is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next rowid, for example 1 in
        // an empty table.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so other columns may come
        // before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Merchants readEntity(Cursor cursor, int offset) {
        return new Merchants(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Refills an existing instance instead of allocating one, overwriting its id and setting null
     * when the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Merchants entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(Merchants entity, long rowId) {
        // rowId is what the insert returned, for example 1 for a first new Merchants(), and it
        // becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Merchants entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets AbstractDao run updates for this entity.
        return true;
    }
}
