/*
 * Maps CommentNumBean onto the COMMENT_NUM_BEAN table through the greenDAO base class. stationid
 * is the INTEGER PRIMARY KEY, and the four counts are NOT NULL integers. Column positions 0 to 4
 * are shared by Properties, createTable, bindValues (as 1 to 5) and both readEntity methods.
 * Reordering or adding a column means changing all of them together.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_NUM_BEAN".
 */
public class CommentNumBeanDao extends AbstractDao<CommentNumBean, Long> {

    public static final String TABLENAME = "COMMENT_NUM_BEAN";

    /**
     * Properties of entity CommentNumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are the ordinal, Java type, field name, primary-key flag and column
         * name; only Stationid has the flag set.
         */
        public final static Property Stationid = new Property(0, Long.class, "stationid", true, "STATIONID");
        public final static Property Totalnums = new Property(1, int.class, "totalnums", false, "TOTALNUMS");
        public final static Property Normalnums = new Property(2, int.class, "normalnums", false, "NORMALNUMS");
        public final static Property Badnums = new Property(3, int.class, "badnums", false, "BADNUMS");
        public final static Property Goodnums = new Property(4, int.class, "goodnums", false, "GOODNUMS");
    }


    public CommentNumBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CommentNumBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true lets the call run against a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT_NUM_BEAN' (" + //
                "'STATIONID' INTEGER PRIMARY KEY ," + // 0: stationid
                "'TOTALNUMS' INTEGER NOT NULL ," + // 1: totalnums
                "'NORMALNUMS' INTEGER NOT NULL ," + // 2: normalnums
                "'BADNUMS' INTEGER NOT NULL ," + // 3: badnums
                "'GOODNUMS' INTEGER NOT NULL );"); // 4: goodnums
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT_NUM_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommentNumBean entity) {
        // Bindings are cleared first because a null stationid is skipped below. Without the clear,
        // a reused statement would keep the previous entity's key. Left unbound, the key goes in
        // as NULL, and SQLite assigns a new rowid.
        stmt.clearBindings();
 
        Long stationid = entity.getStationid();
        if (stationid != null) {
            stmt.bindLong(1, stationid);
        }
        // Bind positions are 1-based, one above the Property ordinals: totalnums is ordinal 1 and
        // bind index 2.
        stmt.bindLong(2, entity.getTotalnums());
        stmt.bindLong(3, entity.getNormalnums());
        stmt.bindLong(4, entity.getBadnums());
        stmt.bindLong(5, entity.getGoodnums());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same code reads
        // rows whose columns don't start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommentNumBean readEntity(Cursor cursor, int offset) {
        // Only the key is null-checked, since the table declares the four counts NOT NULL.
        CommentNumBean entity = new CommentNumBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // stationid
            cursor.getInt(offset + 1), // totalnums
            cursor.getInt(offset + 2), // normalnums
            cursor.getInt(offset + 3), // badnums
            cursor.getInt(offset + 4) // goodnums
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommentNumBean entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same column order as the
        // constructor path.
        entity.setStationid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTotalnums(cursor.getInt(offset + 1));
        entity.setNormalnums(cursor.getInt(offset + 2));
        entity.setBadnums(cursor.getInt(offset + 3));
        entity.setGoodnums(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommentNumBean entity, long rowId) {
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so the inserted rowid is the
        // station key. Inserting with a null stationid that SQLite numbers 7 leaves the entity
        // with stationid 7.
        entity.setStationid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommentNumBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getStationid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits updates by key, which relies on stationid being the primary key.
        return true;
    }
    
}
