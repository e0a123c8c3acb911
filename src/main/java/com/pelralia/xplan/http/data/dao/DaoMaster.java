/*
 * Holds schema version 6 and registers seven DAO classes so their configs land in daoConfigMap,
 * which it hands to each new DaoSession. createAllTables and dropAllTables call each DAO's static
 * create or drop method. OpenHelper runs createAllTables when the database is first created.
 * DevOpenHelper handles any version change by dropping and recreating every table, which discards
 * stored rows. newDevSession chains these steps: open a writable database, build the master, start
 * a session.
 */
package com.pelralia.xplan.http.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper and the base class; raising it makes an existing database go
     * through onUpgrade the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 6;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BloodGlucoseDao.createTable(db, ifNotExists);
        CurrentDeviceDao.createTable(db, ifNotExists);
        MarkerDao.createTable(db, ifNotExists);
        PersonDao.createTable(db, ifNotExists);
        ReferenceDao.createTable(db, ifNotExists);
        SwitchSettingDao.createTable(db, ifNotExists);
        TestEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BloodGlucoseDao.dropTable(db, ifExists);
        CurrentDeviceDao.dropTable(db, ifExists);
        MarkerDao.dropTable(db, ifExists);
        PersonDao.dropTable(db, ifExists);
        ReferenceDao.dropTable(db, ifExists);
        SwitchSettingDao.dropTable(db, ifExists);
        TestEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it supplies onCreate but no onUpgrade, which each subclass must provide.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough because onCreate runs only for a new database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when a table was never created in the old
            // schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Uses DevOpenHelper, so a schema version change wipes all data; the session gets the default
     * Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in StandardDatabase and defers to the Database-based
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap. DaoSession looks up every one of
        // them, so a DAO left out here makes session creation fail.
        registerDaoClass(BloodGlucoseDao.class);
        registerDaoClass(CurrentDeviceDao.class);
        registerDaoClass(MarkerDao.class);
        registerDaoClass(PersonDao.class);
        registerDaoClass(ReferenceDao.class);
        registerDaoClass(SwitchSettingDao.class);
        registerDaoClass(TestEntityDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
