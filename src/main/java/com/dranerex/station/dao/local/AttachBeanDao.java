/*
 * Maps AttachBean objects to the ATTACH_BEAN table through greenDAO: a rowid key plus an attach
 * id, an activity id and a photo address, all nullable. The Properties ordinals, the column order
 * in createTable, the bind slots and the cursor offsets follow one sequence, 0 to 3, so any column
 * added or moved must be changed in each. Inserts write the new rowid back into the bean, and that
 * id is the key for later updates and deletes.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ATTACH_BEAN".
 */
public class AttachBeanDao extends AbstractDao<AttachBean, Long> {

    public static final String TABLENAME = "ATTACH_BEAN";

    /**
     * Properties of entity AttachBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ATTACHID and ACTIVITYID are plain nullable INTEGER columns, separate from the _id key;
         * createTable declares no foreign key or index on them.
         */
        public final static Property Attachid = new Property(1, Long.class, "attachid", false, "ATTACHID");
        public final static Property Activityid = new Property(2, Long.class, "activityid", false, "ACTIVITYID");
        public final static Property Photourl = new Property(3, String.class, "photourl", false, "PHOTOURL");
    }


    public AttachBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AttachBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ATTACH_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ATTACHID' INTEGER ," + // 1: attachid
                "'ACTIVITYID' INTEGER ," + // 2: activityid
                "'PHOTOURL' TEXT );"); // 3: photourl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ATTACH_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AttachBean entity) {
        // Resets every slot, so a field left null below is written as NULL instead of keeping the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long attachid = entity.getAttachid();
        // Slot numbers are one-based while ordinals are zero-based: attachid is ordinal 1 and
        // binds at slot 2.
        if (attachid != null) {
            stmt.bindLong(2, attachid);
        }
 
        Long activityid = entity.getActivityid();
        if (activityid != null) {
            stmt.bindLong(3, activityid);
        }
 
        String photourl = entity.getPhotourl();
        if (photourl != null) {
            stmt.bindString(4, photourl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns start in the cursor, 0
        // for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AttachBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments come in column order: id, attachid, activityid, photourl. The
        // isNull checks turn a NULL column into a null field rather than the 0 a plain getLong
        // would give.
        AttachBean entity = new AttachBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // attachid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // activityid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // photourl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AttachBean entity, int offset) {
        // Refills an existing bean in place, overwriting every field, and sets a field to null
        // wherever the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivityid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPhotourl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AttachBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AttachBean entity) {
        // A null entity yields a null key, and so does a bean not yet inserted.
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
