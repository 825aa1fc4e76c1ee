/*
 * Maps CommentBean objects to the COMMENT_BEAN table through greenDAO. Fifteen fields each get an
 * ordinal, 0 to 14, which fixes the column's position in createTable, its bind slot in bindValues
 * (ordinal + 1) and its cursor index in the readers (offset + ordinal); all four must stay in
 * step. The seven Long and String fields map to nullable columns and are bound only when set,
 * while the eight int fields map to NOT NULL columns and are always bound. Inserts write the new
 * rowid back into the bean's id.
 */
package com.dranerex.station.dao.local;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_BEAN".
 */
public class CommentBeanDao extends AbstractDao<CommentBean, Long> {

    public static final String TABLENAME = "COMMENT_BEAN";

    /**
     * Properties of entity CommentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Stationid = new Property(1, Long.class, "stationid", false, "STATIONID");
        /**
         * Field userId is stored in column USER_ID: raw SQL must use the column name, while
         * Properties resolve it for query builders.
         */
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Userphoto = new Property(4, String.class, "userphoto", false, "USERPHOTO");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * int.class marks a primitive field, so its column is declared NOT NULL and bound without
         * a null check.
         */
        public final static Property Oilscore = new Property(6, int.class, "oilscore", false, "OILSCORE");
        public final static Property Envscore = new Property(7, int.class, "envscore", false, "ENVSCORE");
        public final static Property Servicescore = new Property(8, int.class, "servicescore", false, "SERVICESCORE");
        public final static Property Totalscore = new Property(9, int.class, "totalscore", false, "TOTALSCORE");
        public final static Property Createtime = new Property(10, Long.class, "createtime", false, "CREATETIME");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property Hideup = new Property(12, int.class, "hideup", false, "HIDEUP");
        public final static Property Scorelevel = new Property(13, int.class, "scorelevel", false, "SCORELEVEL");
        /**
         * Ordinal 14 is the last, so the readers touch offsets up to offset + 14 and the cursor
         * must hold all fifteen columns.
         */
        public final static Property Isdeleted = new Property(14, int.class, "isdeleted", false, "ISDELETED");
    }


    public CommentBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CommentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order; readEntity reads them by position, so inserting a
        // column mid-list would shift every later field.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STATIONID' INTEGER ," + // 1: stationid
                "'USER_ID' INTEGER ," + // 2: userId
                "'USERNAME' TEXT ," + // 3: username
                "'USERPHOTO' TEXT ," + // 4: userphoto
                "'CONTENT' TEXT ," + // 5: content
                "'OILSCORE' INTEGER NOT NULL ," + // 6: oilscore
                "'ENVSCORE' INTEGER NOT NULL ," + // 7: envscore
                "'SERVICESCORE' INTEGER NOT NULL ," + // 8: servicescore
                "'TOTALSCORE' INTEGER NOT NULL ," + // 9: totalscore
                "'CREATETIME' INTEGER ," + // 10: createtime
                "'STATUS' INTEGER NOT NULL ," + // 11: status
                "'HIDEUP' INTEGER NOT NULL ," + // 12: hideup
                "'SCORELEVEL' INTEGER NOT NULL ," + // 13: scorelevel
                "'ISDELETED' INTEGER NOT NULL );"); // 14: isdeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT_BEAN'";
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommentBean entity) {
        // Clears all fifteen slots first, so a null Long or String field skipped below reaches the
        // row as NULL rather than as a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, and SQLite then assigns the next rowid to the INTEGER
            // PRIMARY KEY column.
            stmt.bindLong(1, id);
        }
 
        Long stationid = entity.getStationid();
        if (stationid != null) {
            stmt.bindLong(2, stationid);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String userphoto = entity.getUserphoto();
        if (userphoto != null) {
            stmt.bindString(5, userphoto);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        // Primitive scores are bound directly as longs; a bean never given scores writes 0 into
        // these NOT NULL columns.
        stmt.bindLong(7, entity.getOilscore());
 
        stmt.bindLong(8, entity.getEnvscore());
 
        stmt.bindLong(9, entity.getServicescore());
 
        stmt.bindLong(10, entity.getTotalscore());
 
        // createtime is a Long, so unlike the scores it is bound only when set and may stay NULL.
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(11, createtime);
        }
 
        // status, hideup, scorelevel and isdeleted go to slots 12 to 15, which are ordinals 11 to
        // 14.
        stmt.bindLong(12, entity.getStatus());
 
        stmt.bindLong(13, entity.getHideup());
 
        stmt.bindLong(14, entity.getScorelevel());
 
        stmt.bindLong(15, entity.getIsdeleted());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key; offset is the index of this entity's first column, 0 when the query
        // selects this table alone.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommentBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 14 and match the CommentBean constructor's parameter
        // order. Nullable columns pass through isNull checks so that NULL stays null instead of
        // becoming 0, while the int columns are read directly.
        CommentBean entity = new CommentBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // stationid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userphoto
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.getInt(offset + 6), // oilscore
            cursor.getInt(offset + 7), // envscore
            cursor.getInt(offset + 8), // servicescore
            cursor.getInt(offset + 9), // totalscore
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // createtime
            cursor.getInt(offset + 11), // status
            cursor.getInt(offset + 12), // hideup
            cursor.getInt(offset + 13), // scorelevel
            cursor.getInt(offset + 14) // isdeleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommentBean entity, int offset) {
        // Refreshes a bean already in memory from the current row, overwriting all fifteen fields
        // with the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStationid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserphoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOilscore(cursor.getInt(offset + 6));
        entity.setEnvscore(cursor.getInt(offset + 7));
        entity.setServicescore(cursor.getInt(offset + 8));
        entity.setTotalscore(cursor.getInt(offset + 9));
        entity.setCreatetime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setHideup(cursor.getInt(offset + 12));
        entity.setScorelevel(cursor.getInt(offset + 13));
        entity.setIsdeleted(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommentBean entity, long rowId) {
        // Writes the rowid SQLite chose, e.g. 42, into the bean and returns it as the key for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommentBean entity) {
        // Null for a null entity and for one not yet inserted.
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
