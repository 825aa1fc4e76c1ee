/*
 * Maps GiftBean objects to rows of the GIFT_BEAN table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity into a prepared statement by 1-based
 * parameter index, and both readEntity methods read a cursor row by 0-based offset. After an
 * insert, updateKeyAfterInsert copies the new row id back into the entity. The Properties
 * ordinals, the column order in createTable, the bind indexes and the read offsets all follow the
 * same order, so a column added or moved must be changed in all four places at once.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GIFT_BEAN".
 */
public class GiftBeanDao extends AbstractDao<GiftBean, Long> {

    /**
     * createTable and dropTable spell the same name out in their own SQL literals, so renaming the
     * table means editing those too.
     */
    public static final String TABLENAME = "GIFT_BEAN";

    /**
     * Properties of entity GiftBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal and matches its cursor offset in readEntity.
         * Only Id passes true, marking it as the primary key, which is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Stationid = new Property(1, Long.class, "stationid", false, "STATIONID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Logo = new Property(4, String.class, "logo", false, "LOGO");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Createtime = new Property(6, Long.class, "createtime", false, "CREATETIME");
        public final static Property Starttime = new Property(7, Long.class, "starttime", false, "STARTTIME");
        public final static Property Endtime = new Property(8, Long.class, "endtime", false, "ENDTIME");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Stationname = new Property(10, String.class, "stationname", false, "STATIONNAME");
        public final static Property Stationphone = new Property(11, String.class, "stationphone", false, "STATIONPHONE");
        public final static Property Time = new Property(12, String.class, "time", false, "TIME");
        public final static Property ActivityattachvoList = new Property(13, String.class, "activityattachvoList", false, "ACTIVITYATTACHVO_LIST");
    }


    public GiftBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GiftBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'GIFT_BEAN' (...), so a
        // call on an existing table does nothing. With false, such a call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so a row inserted without an
        // id gets one assigned. TYPE and STATUS are NOT NULL because their fields are primitive
        // ints that always have a value.
        db.execSQL("CREATE TABLE " + constraint + "'GIFT_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATIONID' INTEGER ," + // 1: stationid
                "'TITLE' TEXT ," + // 2: title
                "'DESC' TEXT ," + // 3: desc
                "'LOGO' TEXT ," + // 4: logo
                "'TYPE' INTEGER NOT NULL ," + // 5: type
                "'CREATETIME' INTEGER ," + // 6: createtime
                "'STARTTIME' INTEGER ," + // 7: starttime
                "'ENDTIME' INTEGER ," + // 8: endtime
                "'STATUS' INTEGER NOT NULL ," + // 9: status
                "'STATIONNAME' TEXT ," + // 10: stationname
                "'STATIONPHONE' TEXT ," + // 11: stationphone
                "'TIME' TEXT ," + // 12: time
                "'ACTIVITYATTACHVO_LIST' TEXT );"); // 13: activityattachvoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false and the table is missing, execSQL throws instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GIFT_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GiftBean entity) {
        // The statement is reused for many entities, and null fields below are skipped rather than
        // bound as NULL. Without this reset, a null field would keep the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        // Left unbound when null, so SQLite picks the key on insert and updateKeyAfterInsert then
        // copies it back.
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
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(5, logo);
        }
 
        // Bound without a null check because the getter returns a primitive int, widened here to
        // long.
        stmt.bindLong(6, entity.getType());
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(7, createtime);
        }
 
        Long starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindLong(8, starttime);
        }
 
        Long endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindLong(9, endtime);
        }
 
        // Like type, status is a primitive and is bound on every call, which satisfies the NOT
        // NULL column.
        stmt.bindLong(10, entity.getStatus());
 
        String stationname = entity.getStationname();
        if (stationname != null) {
            stmt.bindString(11, stationname);
        }
 
        String stationphone = entity.getStationphone();
        if (stationphone != null) {
            stmt.bindString(12, stationphone);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(13, time);
        }
 
        String activityattachvoList = entity.getActivityattachvoList();
        if (activityattachvoList != null) {
            stmt.bindString(14, activityattachvoList);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, giving null for an SQL NULL instead of
        // the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GiftBean readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start later in a wider row. For example, with
        // offset 3 the id comes from column 3 and activityattachvoList from column 16. Each
        // nullable column is checked with isNull first, so SQL NULL becomes a Java null rather
        // than 0 or an empty value.
        GiftBean entity = new GiftBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // stationid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logo
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createtime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // starttime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // endtime
            cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // stationname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // stationphone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // time
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // activityattachvoList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GiftBean entity, int offset) {
        // Every field is assigned, including null ones, so no value from the instance's earlier
        // state survives the reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStationid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check is needed here because the TYPE column is declared NOT NULL and the
        // field is a primitive int.
        entity.setType(cursor.getInt(offset + 5));
        entity.setCreatetime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStarttime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEndtime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setStationname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStationphone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setActivityattachvoList(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GiftBean entity, long rowId) {
        // Example: inserting an entity whose id is null, where SQLite assigns row 7, leaves
        // getId() returning 7 afterwards, so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GiftBean entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows existing rows to be changed through this DAO rather than only
        // inserted or deleted.
        return true;
    }
    
}
