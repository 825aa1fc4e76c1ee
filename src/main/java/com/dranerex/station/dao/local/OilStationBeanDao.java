/*
 * Maps OilStationBean objects to and from the OIL_STATION_BEAN table for greenDAO's AbstractDao.
 * bindValues writes an entity into parameters 1 to 7, and readEntity reads it back from cursor
 * columns offset to offset plus 6. The Properties ordinals, the CREATE TABLE order and both of
 * these must stay aligned. The key is the station id itself, stored in STATION_ID rather than in a
 * separate generated id, so saving a second entity with the same stationId targets the same row.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OIL_STATION_BEAN".
 */
public class OilStationBeanDao extends AbstractDao<OilStationBean, Long> {

    public static final String TABLENAME = "OIL_STATION_BEAN";

    /**
     * Properties of entity OilStationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property maps to STATION_ID, so queries by key use that column and not an _id
         * column.
         */
        public final static Property StationId = new Property(0, Long.class, "stationId", true, "STATION_ID");
        public final static Property StationName = new Property(1, String.class, "stationName", false, "STATION_NAME");
        public final static Property StationPhone = new Property(2, String.class, "stationPhone", false, "STATION_PHONE");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Oilprice = new Property(4, float.class, "oilprice", false, "OILPRICE");
        public final static Property Score = new Property(5, int.class, "score", false, "SCORE");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
    }


    public OilStationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OilStationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'OIL_STATION_BEAN' (" + //
                "'STATION_ID' INTEGER PRIMARY KEY ," + // 0: stationId
                "'STATION_NAME' TEXT ," + // 1: stationName
                "'STATION_PHONE' TEXT ," + // 2: stationPhone
                "'ADDRESS' TEXT ," + // 3: address
                "'OILPRICE' REAL NOT NULL ," + // 4: oilprice
                "'SCORE' INTEGER NOT NULL ," + // 5: score
                "'TYPE' INTEGER NOT NULL );"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OIL_STATION_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OilStationBean entity) {
        // Clearing is required because null strings below are left unbound. Without it, they would
        // carry over the previous entity's values instead of becoming NULL.
        stmt.clearBindings();
 
        Long stationId = entity.getStationId();
        // A null stationId leaves parameter 1 NULL, so SQLite picks a new rowid for the INTEGER
        // PRIMARY KEY.
        if (stationId != null) {
            stmt.bindLong(1, stationId);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(2, stationName);
        }
 
        String stationPhone = entity.getStationPhone();
        if (stationPhone != null) {
            stmt.bindString(3, stationPhone);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        // The float price is widened to double for the REAL column and narrowed back by getFloat
        // in readEntity.
        stmt.bindDouble(5, entity.getOilprice());
 
        // score and type are ints bound as longs. readEntity reads them back with getInt, so
        // values stay within int range.
        stmt.bindLong(6, entity.getScore());
 
        stmt.bindLong(7, entity.getType());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OilStationBean readEntity(Cursor cursor, int offset) {
        // With offset 0 the price is read from column 4. With offset 2, when this table's columns
        // start at cursor position 2, it is read from column 6. The three strings keep NULL as
        // null, and the NOT NULL numeric columns go straight into primitives.
        OilStationBean entity = new OilStationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // stationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // stationName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stationPhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.getFloat(offset + 4), // oilprice
            cursor.getInt(offset + 5), // score
            cursor.getInt(offset + 6) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OilStationBean entity, int offset) {
        // Refills an existing instance with the same mapping, overwriting all seven fields.
        entity.setStationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStationName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStationPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOilprice(cursor.getFloat(offset + 4));
        entity.setScore(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OilStationBean entity, long rowId) {
        // The rowId of an INTEGER PRIMARY KEY row equals its key. An entity inserted with
        // stationId 42 gets rowId 42, so this changes nothing, while an entity inserted with a
        // null stationId receives its new value.
        entity.setStationId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OilStationBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getStationId();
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
