/*
 * Maps PushMessage to the PUSH_MESSAGE table for greenDAO's AbstractDao, which calls the overrides
 * below to bind insert parameters, turn cursor rows into entities and fetch keys. The table has
 * one column, _id, declared INTEGER PRIMARY KEY and so an alias for SQLite's rowid. An insert with
 * a null id gets a rowid from SQLite, and updateKeyAfterInsert copies it to the entity. Property
 * ordinal 0, bind index 1 and cursor offset + 0 all refer to that column.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MESSAGE".
 */
public class PushMessageDao extends AbstractDao<PushMessage, Long> {

    /**
     * The same name appears quoted in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "PUSH_MESSAGE";

    /**
     * Properties of entity PushMessage.
     */
    public static class Properties {
        /**
         * Ordinal 0, Long, field "id", primary key flag true, column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public PushMessageDao(DaoConfig config) {
        super(config);
    }

    public PushMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true turns an existing table into a no-op rather than an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PushMessage entity) {
        // A reused statement keeps earlier bindings, so without clearing, a null id here would
        // insert the previous entity's id.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound inserts NULL, and SQLite fills the key with a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first of this entity's columns in the cursor row, and a NULL key reads
        // as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PushMessage readEntity(Cursor cursor, int offset) {
        return new PushMessage(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Updates the given instance's id from the cursor instead of creating a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, PushMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(PushMessage entity, long rowId) {
        // The entity takes the rowid the insert produced, for example 1 in an empty table, and
        // that value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushMessage entity) {
        // Returns null for a null entity instead of throwing.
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
