/*
 * Maps OilPrice to the OIL_PRICE table through greenDAO's AbstractDao, which calls these methods
 * when it inserts, loads and updates. The table has only _id, an INTEGER PRIMARY KEY that aliases
 * the rowid, so every id comes either from the caller or, when null, from SQLite on insert. That
 * rowid is then copied back onto the entity. Column position 0 is used consistently for the
 * property, the bind index 1 and cursor offset + 0.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OIL_PRICE".
 */
public class OilPriceDao extends AbstractDao<OilPrice, Long> {

    /**
     * The quoted DDL strings repeat this name, so all must change together.
     */
    public static final String TABLENAME = "OIL_PRICE";

    /**
     * Properties of entity OilPrice.
     */
    public static class Properties {
        /**
         * Ordinal 0, Long, field "id", primary key, column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public OilPriceDao(DaoConfig config) {
        super(config);
    }

    public OilPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes creation a no-op for an existing table; false makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OIL_PRICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OIL_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OilPrice entity) {
        // Without clearing, a reused statement would still carry the previous entity's id whenever
        // this entity's id is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, which is NULL, so SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at offset, where this entity's columns begin in the cursor, giving
        // null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OilPrice readEntity(Cursor cursor, int offset) {
        return new OilPrice(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Refills the caller's instance in place, setting null when the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, OilPrice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(OilPrice entity, long rowId) {
        // Copies the new row id onto the entity, for example 3 for the third row inserted into an
        // empty table, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OilPrice entity) {
        // A null entity returns null.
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
