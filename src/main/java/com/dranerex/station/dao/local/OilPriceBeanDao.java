/*
 * Maps OilPriceBean objects to and from the OIL_PRICE_BEAN SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues turns an entity into
 * statement parameters 1 to 8 for insert or update, and the two readEntity methods turn a cursor
 * row back into an entity. Column position is the shared contract: the Properties ordinals, the
 * CREATE TABLE order, the bind indices (ordinal plus one) and the cursor offsets must all stay in
 * step. The key is the Long id held in the _id column.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OIL_PRICE_BEAN".
 */
public class OilPriceBeanDao extends AbstractDao<OilPriceBean, Long> {

    public static final String TABLENAME = "OIL_PRICE_BEAN";

    /**
     * Properties of entity OilPriceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, the Java type, the field name, the primary-key flag and
         * the column name. Ordinal 0 is the _id key, which readKey reads at cursor offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Stationid = new Property(1, Long.class, "stationid", false, "STATIONID");
        public final static Property Oilname = new Property(2, String.class, "oilname", false, "OILNAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Marketprice = new Property(4, float.class, "marketprice", false, "MARKETPRICE");
        public final static Property Myprice = new Property(5, float.class, "myprice", false, "MYPRICE");
        public final static Property Createtime = new Property(6, Long.class, "createtime", false, "CREATETIME");
        public final static Property Updatetime = new Property(7, Long.class, "updatetime", false, "UPDATETIME");
    }


    public OilPriceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OilPriceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'OIL_PRICE_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATIONID' INTEGER ," + // 1: stationid
                "'OILNAME' TEXT ," + // 2: oilname
                "'TYPE' INTEGER NOT NULL ," + // 3: type
                "'MARKETPRICE' REAL NOT NULL ," + // 4: marketprice
                "'MYPRICE' REAL NOT NULL ," + // 5: myprice
                "'CREATETIME' INTEGER ," + // 6: createtime
                "'UPDATETIME' INTEGER );"); // 7: updatetime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is already gone does nothing instead of
        // raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OIL_PRICE_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OilPriceBean entity) {
        // The statement is reused across entities, and each null field below leaves its slot
        // unbound. Without this clear, that slot would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns a new rowid to the INTEGER
        // PRIMARY KEY column. updateKeyAfterInsert then copies that rowid back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long stationid = entity.getStationid();
        if (stationid != null) {
            stmt.bindLong(2, stationid);
        }
 
        String oilname = entity.getOilname();
        if (oilname != null) {
            stmt.bindString(3, oilname);
        }
 
        // type is a primitive int, so it is always bound. This matches the NOT NULL TYPE column.
        stmt.bindLong(4, entity.getType());
 
        // The float price is widened to double for binding, and readEntity narrows it back with
        // getFloat. For example, 7.35f binds as 7.349999904632568 and reads back as 7.35f.
        stmt.bindDouble(5, entity.getMarketprice());
 
        stmt.bindDouble(6, entity.getMyprice());
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(7, createtime);
        }
 
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(8, updatetime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first keeps a NULL key as null instead of turning it into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OilPriceBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor position of this table's first column, so with offset 3 the type
        // comes from column 6. Nullable columns go through isNull so that a NULL stays null. type
        // and the prices go straight to primitives because their columns are NOT NULL.
        OilPriceBean entity = new OilPriceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // stationid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // oilname
            cursor.getInt(offset + 3), // type
            cursor.getFloat(offset + 4), // marketprice
            cursor.getFloat(offset + 5), // myprice
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createtime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // updatetime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OilPriceBean entity, int offset) {
        // Uses the same column mapping as the other readEntity but fills an existing instance in
        // place, overwriting all eight fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStationid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOilname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setMarketprice(cursor.getFloat(offset + 4));
        entity.setMyprice(cursor.getFloat(offset + 5));
        entity.setCreatetime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUpdatetime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OilPriceBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowId of the insert is the key itself, so this
        // gives a newly inserted entity its generated id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OilPriceBean entity) {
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
