/*
 * Maps CurrentDevice objects to the ten-column CURRENT_DEVICE table, keyed by a nullable Long id
 * that SQLite assigns on insert when absent. One order is shared by the Properties ordinals, the
 * createTable column order, the 1-based bind positions and the cursor offsets, so a new field must
 * go in at the same position in all of them. Writes go through bindValues, loads through
 * readEntity and readKey, and updateKeyAfterInsert puts the new row id back on the object.
 * DaoMaster creates and drops the table.
 */
package com.pelralia.xplan.http.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelralia.xplan.http.data.CurrentDevice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CURRENT_DEVICE".
*/
public class CurrentDeviceDao extends AbstractDao<CurrentDevice, Long> {

    public static final String TABLENAME = "CURRENT_DEVICE";

    /**
     * Properties of entity CurrentDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * Id is the only primary key and uses the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sign = new Property(1, String.class, "sign", false, "SIGN");
        public final static Property DeviceMac = new Property(2, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property InitialTime = new Property(5, long.class, "initialTime", false, "INITIAL_TIME");
        public final static Property StartTime = new Property(6, long.class, "startTime", false, "START_TIME");
        /**
         * Sync is stored as INTEGER 0 or 1.
         */
        public final static Property Sync = new Property(7, boolean.class, "sync", false, "SYNC");
        public final static Property UpperLimit = new Property(8, float.class, "upperLimit", false, "UPPER_LIMIT");
        public final static Property FloorLimit = new Property(9, float.class, "floorLimit", false, "FLOOR_LIMIT");
    }


    public CurrentDeviceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession with its cloned per-session config.
     */
    public CurrentDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists applies to both the table and its SIGN index, so repeated creation with true
        // is a no-op, while false fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DEVICE_NAME is the only NOT NULL text column; SIGN, DEVICE_MAC and USER_NAME may be NULL
        // and are bound only when present. The unique index allows at most one row per non-null
        // sign, but SQLite lets any number of rows share a NULL sign.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENT_DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SIGN\" TEXT," + // 1: sign
                "\"DEVICE_MAC\" TEXT," + // 2: deviceMac
                "\"DEVICE_NAME\" TEXT NOT NULL ," + // 3: deviceName
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"INITIAL_TIME\" INTEGER NOT NULL ," + // 5: initialTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 6: startTime
                "\"SYNC\" INTEGER NOT NULL ," + // 7: sync
                "\"UPPER_LIMIT\" REAL NOT NULL ," + // 8: upperLimit
                "\"FLOOR_LIMIT\" REAL NOT NULL );"); // 9: floorLimit
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CURRENT_DEVICE_SIGN" +
                " ON \"CURRENT_DEVICE\"" +
                " (\"SIGN\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENT_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrentDevice entity) {
        // Bindings are cleared because the statement is reused; without this, a null userName
        // would keep the previous entity's value at position 5.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving _id unbound inserts NULL, so SQLite picks the rowid.
            stmt.bindLong(1, id);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(2, sign);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(3, deviceMac);
        }
        // deviceName is bound without a null check, so it must be set before writing, in line with
        // the NOT NULL column.
        stmt.bindString(4, entity.getDeviceName());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
        stmt.bindLong(6, entity.getInitialTime());
        stmt.bindLong(7, entity.getStartTime());
        // Position is ordinal plus one; true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getSync() ? 1L: 0L);
        // Float limits are widened to double for binding and read back with getFloat.
        stmt.bindDouble(9, entity.getUpperLimit());
        stmt.bindDouble(10, entity.getFloorLimit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrentDevice entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(2, sign);
        }
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(3, deviceMac);
        }
        stmt.bindString(4, entity.getDeviceName());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
        stmt.bindLong(6, entity.getInitialTime());
        stmt.bindLong(7, entity.getStartTime());
        stmt.bindLong(8, entity.getSync() ? 1L: 0L);
        stmt.bindDouble(9, entity.getUpperLimit());
        stmt.bindDouble(10, entity.getFloorLimit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CurrentDevice readEntity(Cursor cursor, int offset) {
        // Field i reads column offset + i. The id, sign, deviceMac and userName fields map NULL to
        // null, and sync is true for any non-zero value.
        CurrentDevice entity = new CurrentDevice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sign
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceMac
            cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.getLong(offset + 5), // initialTime
            cursor.getLong(offset + 6), // startTime
            cursor.getShort(offset + 7) != 0, // sync
            cursor.getFloat(offset + 8), // upperLimit
            cursor.getFloat(offset + 9) // floorLimit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CurrentDevice entity, int offset) {
        // Overwrites every field of an existing entity using the same layout as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSign(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceMac(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInitialTime(cursor.getLong(offset + 5));
        entity.setStartTime(cursor.getLong(offset + 6));
        entity.setSync(cursor.getShort(offset + 7) != 0);
        entity.setUpperLimit(cursor.getFloat(offset + 8));
        entity.setFloorLimit(cursor.getFloat(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CurrentDevice entity, long rowId) {
        // Stores the row id returned by the insert on the entity, so the object carries its
        // assigned key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CurrentDevice entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CurrentDevice entity) {
        // Expects a non-null entity; true once an id has been set by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows through this DAO.
        return true;
    }
    
}
