/*
 * Maps Student to the STUDENT table for greenDAO. AbstractDao calls these overrides to bind values
 * on insert, read entities and keys from cursor rows and record generated keys. The single column,
 * _id, is an INTEGER PRIMARY KEY and so stands for SQLite's rowid. A Student inserted with a null
 * id receives one from SQLite, and updateKeyAfterInsert sets it on the object. Ordinal 0, bind
 * index 1 and cursor offset + 0 all address that one column.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STUDENT".
 */
public class StudentDao extends AbstractDao<Student, Long> {

    /**
     * The CREATE and DROP strings below repeat this name literally.
     */
    public static final String TABLENAME = "STUDENT";

    /**
     * Properties of entity Student.
     */
    public static class Properties {
        /**
         * Ordinal 0, Long, field "id", primary key, column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public StudentDao(DaoConfig config) {
        super(config);
    }

    public StudentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true avoids an error when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Student entity) {
        // Clearing keeps a previous entity's id from staying bound in a reused statement when this
        // entity's id is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null the key goes in as NULL, and SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset, the start of this entity's columns in the cursor, and NULL maps
        // to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Student readEntity(Cursor cursor, int offset) {
        return new Student(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Reuses the given instance, replacing its id with the cursor's value or null.
     */
    @Override
    public void readEntity(Cursor cursor, Student entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(Student entity, long rowId) {
        // The insert's row id, for example 2 for the second row, becomes the entity's id and its
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Student entity) {
        // A null entity yields a null key.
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
