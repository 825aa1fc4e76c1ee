/*
 * Maps TimeBean objects to and from the TIME_BEAN table for greenDAO's AbstractDao. Unlike the
 * other tables here, the key is a caller-chosen text id, so SQLite never generates it. Both
 * columns are NOT NULL, which is why the binding and reading code skips null checks. bindValues
 * and both readEntity methods share the column order: ID first, then TIME.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TIME_BEAN".
 */
public class TimeBeanDao extends AbstractDao<TimeBean, String> {

    public static final String TABLENAME = "TIME_BEAN";

    /**
     * Properties of entity TimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to a text column named ID, not to _id, so the key type of this DAO is
         * String.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
    }


    public TimeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because the id column is a TEXT key, rowids are not used as keys, and a null id cannot
        // be stored.
        db.execSQL("CREATE TABLE " + constraint + "'TIME_BEAN' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'TIME' INTEGER NOT NULL );"); // 1: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TIME_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TimeBean entity) {
        // Both parameters are always bound, so no value from an earlier entity can carry over.
        stmt.clearBindings();
 
        // The id is bound without a null check, so callers must set it before inserting or
        // updating.
        stmt.bindString(1, entity.getId());
 
        stmt.bindLong(2, entity.getTime());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the ID column is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimeBean readEntity(Cursor cursor, int offset) {
        // With offset 0 the id comes from column 0 and the time from column 1. The time reads as a
        // primitive long, matching the NOT NULL TIME column.
        TimeBean entity = new TimeBean( //
            cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimeBean entity, int offset) {
        // Refills an existing instance with the same two-column mapping.
        entity.setId(cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TimeBean entity, long rowId) {
        // The rowId of an insert is not the key for a TEXT primary key, so the entity's own id is
        // returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TimeBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls for this entity type.
        return true;
    }
    
}
