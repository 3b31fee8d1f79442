/*
 * Maps News to the NEWS table for greenDAO. AbstractDao drives the overrides below: it binds
 * values for insert, builds or refills entities from cursor rows, and reads keys. The one column,
 * _id, is an INTEGER PRIMARY KEY aliasing SQLite's rowid. Inserting with a null id lets SQLite
 * choose it, and updateKeyAfterInsert stores it on the entity. Properties ordinal 0, bind index 1
 * and cursor offset + 0 all name that column.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NEWS".
 */
public class NewsDao extends AbstractDao<News, Long> {

    /**
     * The name is repeated literally in the quoted CREATE and DROP statements.
     */
    public static final String TABLENAME = "NEWS";

    /**
     * Properties of entity News.
     */
    public static class Properties {
        /**
         * Ordinal 0, Long, field "id", marked as primary key, column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public NewsDao(DaoConfig config) {
        super(config);
    }

    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true skips creation when the table already exists instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, News entity) {
        // Reused statements keep old bindings, so clearing stops a prior entity's id leaking into
        // this insert when id is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // No binding means NULL for the key, and SQLite then picks a fresh rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the first of this entity's columns, which can follow other columns in a
        // joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public News readEntity(Cursor cursor, int offset) {
        return new News(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Overwrites the given instance's id from the cursor, with null for a NULL column.
     */
    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(News entity, long rowId) {
        // The row id from the insert, for example 5 after four rows, is set on the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(News entity) {
        // A null entity gives a null key.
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
