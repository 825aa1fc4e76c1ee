/*
 * Ties the local schema together through greenDAO. Static helpers create or drop all thirteen
 * tables by calling each DAO's own method, and the open helpers run those helpers when Android
 * creates or upgrades the database file. An instance registers the same thirteen DAO classes over
 * an open database so that sessions can be made. SQLiteOpenHelper compares SCHEMA_VERSION with the
 * version stored in the file.
 */
package com.dranerex.station.dao.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases; with
     * DevOpenHelper, going from 1 to 2 drops and recreates every table, and all stored rows are
     * lost.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes execSQL throw and stops the
        // creations that follow.
        UserBeanDao.createTable(db, ifNotExists);
        MyCardBeanDao.createTable(db, ifNotExists);
        AdverBeanDao.createTable(db, ifNotExists);
        HotGiftBeanDao.createTable(db, ifNotExists);
        GiftBeanDao.createTable(db, ifNotExists);
        StationBeanDao.createTable(db, ifNotExists);
        OilPriceBeanDao.createTable(db, ifNotExists);
        CardBeanDao.createTable(db, ifNotExists);
        OilStationBeanDao.createTable(db, ifNotExists);
        CommentBeanDao.createTable(db, ifNotExists);
        CommentNumBeanDao.createTable(db, ifNotExists);
        AttachBeanDao.createTable(db, ifNotExists);
        TimeBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserBeanDao.dropTable(db, ifExists);
        MyCardBeanDao.dropTable(db, ifExists);
        AdverBeanDao.dropTable(db, ifExists);
        HotGiftBeanDao.dropTable(db, ifExists);
        GiftBeanDao.dropTable(db, ifExists);
        StationBeanDao.dropTable(db, ifExists);
        OilPriceBeanDao.dropTable(db, ifExists);
        CardBeanDao.dropTable(db, ifExists);
        OilStationBeanDao.dropTable(db, ifExists);
        CommentBeanDao.dropTable(db, ifExists);
        CommentNumBeanDao.dropTable(db, ifExists);
        AttachBeanDao.dropTable(db, ifExists);
        TimeBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves onUpgrade to subclasses; its constructor pins the database
     * version to SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs for a new database file and after DevOpenHelper's drop, when no table exists,
            // so IF NOT EXISTS is not needed.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table is missing, so onCreate can then
            // rebuild all of them.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registering builds a DaoConfig for each DAO class in daoConfigMap, which every session
        // made below shares.
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(MyCardBeanDao.class);
        registerDaoClass(AdverBeanDao.class);
        registerDaoClass(HotGiftBeanDao.class);
        registerDaoClass(GiftBeanDao.class);
        registerDaoClass(StationBeanDao.class);
        registerDaoClass(OilPriceBeanDao.class);
        registerDaoClass(CardBeanDao.class);
        registerDaoClass(OilStationBeanDao.class);
        registerDaoClass(CommentBeanDao.class);
        registerDaoClass(CommentNumBeanDao.class);
        registerDaoClass(AttachBeanDao.class);
        registerDaoClass(TimeBeanDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session loading the same key again
        // returns the cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
