/*
 * Maps StationBean objects to and from the STATION_BEAN table for greenDAO's AbstractDao. The
 * schema has twelve columns. bindValues writes them as parameters 1 to 12, and the readEntity
 * methods read them from cursor columns offset to offset plus 11. The Properties ordinals, CREATE
 * TABLE order, bind indices and cursor offsets must stay aligned, so adding a field means changing
 * all four together. The key is the Long id in the _id column, which SQLite fills when it is null
 * on insert.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STATION_BEAN".
 */
public class StationBeanDao extends AbstractDao<StationBean, Long> {

    public static final String TABLENAME = "STATION_BEAN";

    /**
     * Properties of entity StationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 give each field's column position. Bind indices are these ordinals plus
         * one, because SQLite parameters start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property Longitude = new Property(3, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(4, String.class, "latitude", false, "LATITUDE");
        public final static Property Isooperate = new Property(5, int.class, "isooperate", false, "ISOOPERATE");
        public final static Property Hasonlinepay = new Property(6, int.class, "hasonlinepay", false, "HASONLINEPAY");
        public final static Property Commentnum = new Property(7, int.class, "commentnum", false, "COMMENTNUM");
        public final static Property Score = new Property(8, int.class, "score", false, "SCORE");
        public final static Property Isapprove = new Property(9, int.class, "isapprove", false, "ISAPPROVE");
        public final static Property Distance = new Property(10, int.class, "distance", false, "DISTANCE");
        public final static Property Stationphone = new Property(11, String.class, "stationphone", false, "STATIONPHONE");
    }


    public StationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the text columns and the key may hold NULL. The six int fields are NOT NULL and
        // match the primitive int fields of StationBean.
        db.execSQL("CREATE TABLE " + constraint + "'STATION_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT ," + // 1: title
                "'ADDRESS' TEXT ," + // 2: address
                "'LONGITUDE' TEXT ," + // 3: longitude
                "'LATITUDE' TEXT ," + // 4: latitude
                "'ISOOPERATE' INTEGER NOT NULL ," + // 5: isooperate
                "'HASONLINEPAY' INTEGER NOT NULL ," + // 6: hasonlinepay
                "'COMMENTNUM' INTEGER NOT NULL ," + // 7: commentnum
                "'SCORE' INTEGER NOT NULL ," + // 8: score
                "'ISAPPROVE' INTEGER NOT NULL ," + // 9: isapprove
                "'DISTANCE' INTEGER NOT NULL ," + // 10: distance
                "'STATIONPHONE' TEXT );"); // 11: stationphone
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STATION_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StationBean entity) {
        // Null strings below leave their slots unbound. Clearing first makes those slots NULL
        // instead of keeping values from the previous entity bound through this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new rowid that
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
 
        // Longitude and latitude are bound as text, so SQLite stores exactly the string given,
        // such as "116.40", with no rounding.
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(4, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }
 
        // The six int fields are always bound at indices 6 to 11. This satisfies their NOT NULL
        // columns even when a field was never set and is still 0.
        stmt.bindLong(6, entity.getIsooperate());
 
        stmt.bindLong(7, entity.getHasonlinepay());
 
        stmt.bindLong(8, entity.getCommentnum());
 
        stmt.bindLong(9, entity.getScore());
 
        stmt.bindLong(10, entity.getIsapprove());
 
        stmt.bindLong(11, entity.getDistance());
 
        // The phone is the last column, index 12 here and offset plus 11 on read.
        String stationphone = entity.getStationphone();
        if (stationphone != null) {
            stmt.bindString(12, stationphone);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id is returned as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StationBean readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor. With offset 0, distance is
        // column 10; with offset 5 it would be column 15. Strings use isNull to keep NULL as null,
        // while the NOT NULL int columns are read straight with getInt.
        StationBean entity = new StationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // latitude
            cursor.getInt(offset + 5), // isooperate
            cursor.getInt(offset + 6), // hasonlinepay
            cursor.getInt(offset + 7), // commentnum
            cursor.getInt(offset + 8), // score
            cursor.getInt(offset + 9), // isapprove
            cursor.getInt(offset + 10), // distance
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // stationphone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StationBean entity, int offset) {
        // Refills an existing instance using the same column mapping, overwriting all twelve
        // fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsooperate(cursor.getInt(offset + 5));
        entity.setHasonlinepay(cursor.getInt(offset + 6));
        entity.setCommentnum(cursor.getInt(offset + 7));
        entity.setScore(cursor.getInt(offset + 8));
        entity.setIsapprove(cursor.getInt(offset + 9));
        entity.setDistance(cursor.getInt(offset + 10));
        entity.setStationphone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StationBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowId of the insert is the key, so this gives a new
        // entity its assigned id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StationBean entity) {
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
