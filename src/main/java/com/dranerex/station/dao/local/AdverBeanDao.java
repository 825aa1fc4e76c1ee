/*
 * Maps AdverBean objects to the ADVER_BEAN SQLite table through greenDAO. Properties fixes each
 * field's ordinal and column. createTable lists the columns in that same order, bindValues writes
 * fields to statement slots at ordinal + 1, and the readers take cursor columns at offset +
 * ordinal, so all four must change together. After an insert, the database row id is written back
 * into the bean, which then serves as its key for later updates and deletes.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ADVER_BEAN".
 */
public class AdverBeanDao extends AbstractDao<AdverBean, Long> {

    public static final String TABLENAME = "ADVER_BEAN";

    /**
     * Properties of entity AdverBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; the _id column is an INTEGER PRIMARY KEY, so it is
         * SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pic = new Property(1, String.class, "pic", false, "PIC");
    }


    public AdverBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AdverBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ADVER_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PIC' TEXT );"); // 1: pic
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ADVER_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AdverBean entity) {
        // Clearing first matters because a null field skips its bind below and must reach the row
        // as NULL, not as a value left from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, slot 1 stays NULL and SQLite assigns the next rowid to the INTEGER
            // PRIMARY KEY column.
            stmt.bindLong(1, id);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdverBean readEntity(Cursor cursor, int offset) {
        AdverBean entity = new AdverBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // pic
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdverBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AdverBean entity, long rowId) {
        // Copies the new rowid, e.g. 7, into the bean so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdverBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
