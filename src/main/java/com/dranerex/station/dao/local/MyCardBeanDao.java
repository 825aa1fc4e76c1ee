/*
 * Maps MyCardBean objects to the twelve-column MY_CARD_BEAN table through greenDAO's AbstractDao.
 * The pattern is the same as the other DAOs: schema creation and removal, 1-based binding of an
 * entity into a prepared statement, 0-based cursor reads, and writing the new row id back after
 * insert. Two columns differ from the rest: valueprice and realprice are REAL NOT NULL and move
 * through float accessors on the entity. The Properties ordinals, column order, bind indexes and
 * read offsets must all be kept in step.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MY_CARD_BEAN".
 */
public class MyCardBeanDao extends AbstractDao<MyCardBean, Long> {

    /**
     * The same name appears as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "MY_CARD_BEAN";

    /**
     * Properties of entity MyCardBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true. All other properties pass false, and
         * their ordinals give the cursor offsets read in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Productid = new Property(1, Long.class, "productid", false, "PRODUCTID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Couponno = new Property(3, String.class, "couponno", false, "COUPONNO");
        /**
         * Declared as float.class, so queries built on this property compare against the REAL
         * column.
         */
        public final static Property Valueprice = new Property(4, float.class, "valueprice", false, "VALUEPRICE");
        public final static Property Realprice = new Property(5, float.class, "realprice", false, "REALPRICE");
        public final static Property Orderno = new Property(6, String.class, "orderno", false, "ORDERNO");
        public final static Property Buytime = new Property(7, Long.class, "buytime", false, "BUYTIME");
        public final static Property Usetime = new Property(8, Long.class, "usetime", false, "USETIME");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Stationid = new Property(10, Long.class, "stationid", false, "STATIONID");
        public final static Property Stationname = new Property(11, String.class, "stationname", false, "STATIONNAME");
    }


    public MyCardBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MyCardBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. Without it, creating a table that
        // already exists raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MY_CARD_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PRODUCTID' INTEGER ," + // 1: productid
                "'NAME' TEXT ," + // 2: name
                "'COUPONNO' TEXT ," + // 3: couponno
                "'VALUEPRICE' REAL NOT NULL ," + // 4: valueprice
                "'REALPRICE' REAL NOT NULL ," + // 5: realprice
                "'ORDERNO' TEXT ," + // 6: orderno
                "'BUYTIME' INTEGER ," + // 7: buytime
                "'USETIME' INTEGER ," + // 8: usetime
                "'STATUS' INTEGER NOT NULL ," + // 9: status
                "'STATIONID' INTEGER ," + // 10: stationid
                "'STATIONNAME' TEXT );"); // 11: stationname
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_CARD_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyCardBean entity) {
        // Nullable fields below are skipped rather than bound as NULL, so without this reset a
        // reused statement would keep the last entity's value in those slots.
        stmt.clearBindings();
 
        // Leaving id unbound when null lets SQLite assign the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long productid = entity.getProductid();
        if (productid != null) {
            stmt.bindLong(2, productid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String couponno = entity.getCouponno();
        if (couponno != null) {
            stmt.bindString(4, couponno);
        }
 
        // The float is widened to double for binding. For example, 9.9f is stored as
        // 9.899999618530273, and getFloat in readEntity narrows it back to 9.9f.
        stmt.bindDouble(5, entity.getValueprice());
 
        stmt.bindDouble(6, entity.getRealprice());
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(7, orderno);
        }
 
        Long buytime = entity.getBuytime();
        if (buytime != null) {
            stmt.bindLong(8, buytime);
        }
 
        Long usetime = entity.getUsetime();
        if (usetime != null) {
            stmt.bindLong(9, usetime);
        }
 
        // Always bound, since status is a primitive int.
        stmt.bindLong(10, entity.getStatus());
 
        Long stationid = entity.getStationid();
        if (stationid != null) {
            stmt.bindLong(11, stationid);
        }
 
        String stationname = entity.getStationname();
        if (stationname != null) {
            stmt.bindString(12, stationname);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null for an SQL NULL key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyCardBean readEntity(Cursor cursor, int offset) {
        // The constructor call passes twelve values in column order 0 to 11, so MyCardBean's
        // constructor must take them in exactly this order. For example, with offset 2 the id is
        // read from column 2 and stationname from column 13.
        MyCardBean entity = new MyCardBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // productid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // couponno
            cursor.getFloat(offset + 4), // valueprice
            cursor.getFloat(offset + 5), // realprice
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // orderno
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // buytime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // usetime
            cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // stationid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // stationname
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyCardBean entity, int offset) {
        // Every setter is called, nulls included, so the instance keeps nothing from its earlier
        // state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCouponno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValueprice(cursor.getFloat(offset + 4));
        entity.setRealprice(cursor.getFloat(offset + 5));
        entity.setOrderno(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuytime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUsetime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setStationid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setStationname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyCardBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity. For example, an entity inserted with
        // a null id that lands in row 4 reports getId() as 4 afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyCardBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true permits in-place updates of existing rows through this DAO.
        return true;
    }
    
}
