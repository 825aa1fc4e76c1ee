/*
 * Maps CardBean coupon records to the CARD_BEAN table through greenDAO. Each field has one ordinal
 * from 0 to 9, which sets its column position in createTable, its bind slot (ordinal + 1) and its
 * cursor index (offset + ordinal). Object-typed fields may be null and map to nullable columns.
 * The float and int fields, the two prices and leftover, map to NOT NULL columns and are always
 * bound. The row id assigned on insert becomes the bean's id.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CARD_BEAN".
 */
public class CardBeanDao extends AbstractDao<CardBean, Long> {

    public static final String TABLENAME = "CARD_BEAN";

    /**
     * Properties of entity CardBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * STATIONID is a plain nullable INTEGER; createTable adds no constraint tying it to
         * another table.
         */
        public final static Property Stationid = new Property(1, Long.class, "stationid", false, "STATIONID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Couponno = new Property(3, String.class, "couponno", false, "COUPONNO");
        /**
         * Declared float.class, a primitive, so the entity can never hold null here; the matching
         * column is REAL NOT NULL.
         */
        public final static Property Valueprice = new Property(4, float.class, "valueprice", false, "VALUEPRICE");
        public final static Property Realprice = new Property(5, float.class, "realprice", false, "REALPRICE");
        /**
         * UPDATETIME and EXPIRETIME are Long objects in nullable INTEGER columns; this code stores
         * whatever number the bean holds and does not interpret it.
         */
        public final static Property Updatetime = new Property(6, Long.class, "updatetime", false, "UPDATETIME");
        public final static Property Expiretime = new Property(7, Long.class, "expiretime", false, "EXPIRETIME");
        public final static Property Leftover = new Property(8, int.class, "leftover", false, "LEFTOVER");
        public final static Property Description = new Property(9, String.class, "description", false, "DESCRIPTION");
    }


    public CardBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CardBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals, because readEntity reads by position,
        // not by name.
        db.execSQL("CREATE TABLE " + constraint + "'CARD_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATIONID' INTEGER ," + // 1: stationid
                "'TITLE' TEXT ," + // 2: title
                "'COUPONNO' TEXT ," + // 3: couponno
                "'VALUEPRICE' REAL NOT NULL ," + // 4: valueprice
                "'REALPRICE' REAL NOT NULL ," + // 5: realprice
                "'UPDATETIME' INTEGER ," + // 6: updatetime
                "'EXPIRETIME' INTEGER ," + // 7: expiretime
                "'LEFTOVER' INTEGER NOT NULL ," + // 8: leftover
                "'DESCRIPTION' TEXT );"); // 9: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CARD_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CardBean entity) {
        // Clearing ensures that any field skipped below because it is null goes in as NULL, not as
        // the value left from a previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long stationid = entity.getStationid();
        if (stationid != null) {
            stmt.bindLong(2, stationid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String couponno = entity.getCouponno();
        if (couponno != null) {
            stmt.bindString(4, couponno);
        }
 
        // Primitive prices are bound without a null check. bindDouble widens the float: 9.9f is
        // stored as 9.899999618530273, and getFloat later narrows it back to 9.9f, so values
        // round-trip but raw SQL sees the wider number.
        stmt.bindDouble(5, entity.getValueprice());
 
        stmt.bindDouble(6, entity.getRealprice());
 
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(7, updatetime);
        }
 
        Long expiretime = entity.getExpiretime();
        if (expiretime != null) {
            stmt.bindLong(8, expiretime);
        }
 
        // leftover is an int widened to long for the INTEGER NOT NULL column.
        stmt.bindLong(9, entity.getLeftover());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CardBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 9; the primitive columns at positions 4, 5 and 8 are
        // read without isNull checks because the schema declares them NOT NULL.
        CardBean entity = new CardBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // stationid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // couponno
            cursor.getFloat(offset + 4), // valueprice
            cursor.getFloat(offset + 5), // realprice
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // updatetime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // expiretime
            cursor.getInt(offset + 8), // leftover
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // description
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CardBean entity, int offset) {
        // Overwrites every field of a bean already in memory from the current row, using the same
        // offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStationid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCouponno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValueprice(cursor.getFloat(offset + 4));
        entity.setRealprice(cursor.getFloat(offset + 5));
        entity.setUpdatetime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setExpiretime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLeftover(cursor.getInt(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CardBean entity, long rowId) {
        // Stores the rowid SQLite assigned, so a bean inserted with a null id that lands at rowid
        // 12 now has id 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CardBean entity) {
        // Null for a null entity and for one never inserted.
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
