/*
 * Maps BloodGlucose objects to rows of the BLOOD_GLUCOSE table and back for greenDAO's
 * AbstractDao, keyed by a nullable Long id. One sixteen-column order is shared by the Properties
 * ordinals, the column order in createTable, the 1-based bind positions in bindValues and the
 * cursor offsets in readEntity. Adding or moving a field therefore means changing all four
 * together. The base class calls bindValues when writing, readEntity or readKey when loading, and
 * updateKeyAfterInsert once an insert returns a row id. DaoMaster calls the static createTable and
 * dropTable.
 */
package com.pelralia.xplan.http.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelralia.xplan.http.data.BloodGlucose;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BLOOD_GLUCOSE".
*/
public class BloodGlucoseDao extends AbstractDao<BloodGlucose, Long> {

    /**
     * Table name as used by the base class; the SQL in createTable, dropTable and the index spells
     * the name out separately, so changing it here alone leaves those statements on the old name.
     */
    public static final String TABLENAME = "BLOOD_GLUCOSE";

    /**
     * Properties of entity BloodGlucose.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column read at cursor offset + ordinal. Id is the only primary key
         * and lives in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property BGBytes = new Property(2, byte[].class, "BGBytes", false, "BGBYTES");
        public final static Property Index = new Property(3, int.class, "index", false, "INDEX");
        public final static Property BGValue = new Property(4, float.class, "BGValue", false, "BGVALUE");
        public final static Property Power = new Property(5, float.class, "power", false, "POWER");
        public final static Property Sign = new Property(6, String.class, "sign", false, "SIGN");
        public final static Property BGElectric = new Property(7, float.class, "BGElectric", false, "BGELECTRIC");
        public final static Property OriginalElectric = new Property(8, int.class, "originalElectric", false, "ORIGINAL_ELECTRIC");
        /**
         * Boolean fields such as IsFull, Sync and OriginalSync are stored as INTEGER 0 or 1.
         */
        public final static Property IsFull = new Property(9, boolean.class, "isFull", false, "IS_FULL");
        public final static Property ReferenceTime = new Property(10, long.class, "referenceTime", false, "REFERENCE_TIME");
        public final static Property Marker = new Property(11, int.class, "marker", false, "MARKER");
        public final static Property MarkerTime = new Property(12, long.class, "markerTime", false, "MARKER_TIME");
        public final static Property RealBGValue = new Property(13, float.class, "realBGValue", false, "REAL_BGVALUE");
        public final static Property Sync = new Property(14, boolean.class, "sync", false, "SYNC");
        public final static Property OriginalSync = new Property(15, boolean.class, "originalSync", false, "ORIGINAL_SYNC");
    }


    public BloodGlucoseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used by DaoSession, which passes its own cloned config so this DAO works with
     * that session's identity scope.
     */
    public BloodGlucoseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and its TIME index get IF NOT EXISTS, so a
        // repeated call is a no-op. With false, a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME is UNIQUE on the column and also has a unique index, so two readings with the same
        // time value cannot both be stored. BGBYTES and SIGN are the only nullable data columns,
        // matching the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOOD_GLUCOSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" INTEGER NOT NULL UNIQUE ," + // 1: time
                "\"BGBYTES\" BLOB," + // 2: BGBytes
                "\"INDEX\" INTEGER NOT NULL ," + // 3: index
                "\"BGVALUE\" REAL NOT NULL ," + // 4: BGValue
                "\"POWER\" REAL NOT NULL ," + // 5: power
                "\"SIGN\" TEXT," + // 6: sign
                "\"BGELECTRIC\" REAL NOT NULL ," + // 7: BGElectric
                "\"ORIGINAL_ELECTRIC\" INTEGER NOT NULL ," + // 8: originalElectric
                "\"IS_FULL\" INTEGER NOT NULL ," + // 9: isFull
                "\"REFERENCE_TIME\" INTEGER NOT NULL ," + // 10: referenceTime
                "\"MARKER\" INTEGER NOT NULL ," + // 11: marker
                "\"MARKER_TIME\" INTEGER NOT NULL ," + // 12: markerTime
                "\"REAL_BGVALUE\" REAL NOT NULL ," + // 13: realBGValue
                "\"SYNC\" INTEGER NOT NULL ," + // 14: sync
                "\"ORIGINAL_SYNC\" INTEGER NOT NULL );"); // 15: originalSync
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BLOOD_GLUCOSE_TIME" +
                " ON \"BLOOD_GLUCOSE\"" +
                " (\"TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from throwing when the table was never created; SQLite removes
        // the TIME index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOOD_GLUCOSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodGlucose entity) {
        // The statement is reused between entities, so bindings are cleared first. Suppose the
        // previous entity had sign "A" and this one has null. The skipped bind then leaves
        // position 7 NULL instead of "A".
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so NULL goes into the INTEGER PRIMARY KEY and SQLite
        // assigns the next rowid; updateKeyAfterInsert later copies that rowid back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are the Properties ordinal plus one because SQL parameters start at 1;
        // time is ordinal 1, so it goes to position 2.
        stmt.bindLong(2, entity.getTime());
 
        byte[] BGBytes = entity.getBGBytes();
        if (BGBytes != null) {
            stmt.bindBlob(3, BGBytes);
        }
        stmt.bindLong(4, entity.getIndex());
        // Float fields are widened to double for binding and narrowed back by getFloat when read.
        stmt.bindDouble(5, entity.getBGValue());
        stmt.bindDouble(6, entity.getPower());
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(7, sign);
        }
        stmt.bindDouble(8, entity.getBGElectric());
        stmt.bindLong(9, entity.getOriginalElectric());
        // Booleans become 1 or 0 here and read back as true for any non-zero value.
        stmt.bindLong(10, entity.getIsFull() ? 1L: 0L);
        stmt.bindLong(11, entity.getReferenceTime());
        stmt.bindLong(12, entity.getMarker());
        stmt.bindLong(13, entity.getMarkerTime());
        stmt.bindDouble(14, entity.getRealBGValue());
        stmt.bindLong(15, entity.getSync() ? 1L: 0L);
        stmt.bindLong(16, entity.getOriginalSync() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodGlucose entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
 
        byte[] BGBytes = entity.getBGBytes();
        if (BGBytes != null) {
            stmt.bindBlob(3, BGBytes);
        }
        stmt.bindLong(4, entity.getIndex());
        stmt.bindDouble(5, entity.getBGValue());
        stmt.bindDouble(6, entity.getPower());
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(7, sign);
        }
        stmt.bindDouble(8, entity.getBGElectric());
        stmt.bindLong(9, entity.getOriginalElectric());
        stmt.bindLong(10, entity.getIsFull() ? 1L: 0L);
        stmt.bindLong(11, entity.getReferenceTime());
        stmt.bindLong(12, entity.getMarker());
        stmt.bindLong(13, entity.getMarkerTime());
        stmt.bindDouble(14, entity.getRealBGValue());
        stmt.bindLong(15, entity.getSync() ? 1L: 0L);
        stmt.bindLong(16, entity.getOriginalSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset shifts the whole block when it
        // does not start at cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BloodGlucose readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor in ordinal order, each field
        // reading column offset + ordinal. With offset 16, for example, id is column 16 and time
        // is column 17. Only id, BGBytes and sign check isNull, because the other columns are NOT
        // NULL in the schema.
        BloodGlucose entity = new BloodGlucose(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2), // BGBytes
            cursor.getInt(offset + 3), // index
            cursor.getFloat(offset + 4), // BGValue
            cursor.getFloat(offset + 5), // power
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sign
            cursor.getFloat(offset + 7), // BGElectric
            cursor.getInt(offset + 8), // originalElectric
            cursor.getShort(offset + 9) != 0, // isFull
            cursor.getLong(offset + 10), // referenceTime
            cursor.getInt(offset + 11), // marker
            cursor.getLong(offset + 12), // markerTime
            cursor.getFloat(offset + 13), // realBGValue
            cursor.getShort(offset + 14) != 0, // sync
            cursor.getShort(offset + 15) != 0 // originalSync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BloodGlucose entity, int offset) {
        // Refills an existing entity in place using the same column layout as the
        // constructor-based readEntity, so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setBGBytes(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setIndex(cursor.getInt(offset + 3));
        entity.setBGValue(cursor.getFloat(offset + 4));
        entity.setPower(cursor.getFloat(offset + 5));
        entity.setSign(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBGElectric(cursor.getFloat(offset + 7));
        entity.setOriginalElectric(cursor.getInt(offset + 8));
        entity.setIsFull(cursor.getShort(offset + 9) != 0);
        entity.setReferenceTime(cursor.getLong(offset + 10));
        entity.setMarker(cursor.getInt(offset + 11));
        entity.setMarkerTime(cursor.getLong(offset + 12));
        entity.setRealBGValue(cursor.getFloat(offset + 13));
        entity.setSync(cursor.getShort(offset + 14) != 0);
        entity.setOriginalSync(cursor.getShort(offset + 15) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BloodGlucose entity, long rowId) {
        // Receives the row id from the insert and stores it, so an entity inserted with a null id
        // now carries its assigned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BloodGlucose entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(BloodGlucose entity) {
        // Unlike getKey, expects a non-null entity; false means no id has been assigned to it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows through this DAO.
        return true;
    }
    
}
