/*
 * A greenDAO data-access object mapping Ad to the one-column table AD, whose _id column is the
 * INTEGER PRIMARY KEY. The static methods create and drop the table. The overrides translate
 * between an Ad and a statement or cursor row, with the id in the entity's first column, and write
 * SQLite's row id back into the entity after an insert.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AD".
 */
public class AdDao extends AbstractDao<Ad, Long> {

    public static final String TABLENAME = "AD";

    /**
     * Properties of entity Ad.
     */
    public static class Properties {
        /**
         * Property ordinal 0 is the id, Long and primary key, in column _id; it is bound at index
         * 1 because SQLite bindings are 1-based, and read at cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public AdDao(DaoConfig config) {
        super(config);
    }

    public AdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS stops the statement from failing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Ad entity) {
        // Clearing first stops a reused statement from keeping the previous id. A null id then
        // leaves the column unbound, so it is NULL, and SQLite assigns a new row id for the
        // INTEGER PRIMARY KEY.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the id is read from
        // that column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Ad readEntity(Cursor cursor, int offset) {
        return new Ad(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public void readEntity(Cursor cursor, Ad entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(Ad entity, long rowId) {
        // Stores the id SQLite generated so the entity can be found and updated by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Ad entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity.
        return true;
    }
}
