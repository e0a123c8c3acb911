/*
 * Maps SwitchSetting objects to rows of the SQLite table SWITCH_SETTING through greenDAO's
 * AbstractDao, keyed by the Long id. Besides the username and a sync flag, each row holds two
 * float limits, six boolean flags, three int values and four nullable time strings, in column
 * order from _id at 0 to SYNC at 17. The Properties ordinals, the CREATE TABLE list, the bind
 * indexes (the ordinal plus one) and the cursor offsets in both readEntity methods must keep that
 * order. The base class binds entities through bindValues and reads them through readKey and
 * readEntity; after an insert, updateKeyAfterInsert puts the new row id into the entity.
 */
package com.pelralia.xplan.http.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelralia.xplan.http.data.SwitchSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SWITCH_SETTING".
*/
public class SwitchSettingDao extends AbstractDao<SwitchSetting, Long> {

    /**
     * Table name; the SQL in createTable and dropTable repeats it as a literal.
     */
    public static final String TABLENAME = "SWITCH_SETTING";

    /**
     * Properties of entity SwitchSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n here maps to cursor column offset + n and to statement parameter n + 1:
         * AdjustPercent is ordinal 12, is read from offset + 12 and is bound at index 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property UpperLimit = new Property(2, float.class, "upperLimit", false, "UPPER_LIMIT");
        public final static Property LowerLimit = new Property(3, float.class, "lowerLimit", false, "LOWER_LIMIT");
        /**
         * The six boolean settings, from ReferenceClockSetting to DataInterruptSetting, occupy
         * ordinals 4 to 9 and are stored as INTEGER 1 or 0.
         */
        public final static Property ReferenceClockSetting = new Property(4, boolean.class, "referenceClockSetting", false, "REFERENCE_CLOCK_SETTING");
        public final static Property BloodGlucoseSetting = new Property(5, boolean.class, "bloodGlucoseSetting", false, "BLOOD_GLUCOSE_SETTING");
        public final static Property AnomalySetting = new Property(6, boolean.class, "anomalySetting", false, "ANOMALY_SETTING");
        public final static Property ElecQtySetting = new Property(7, boolean.class, "elecQtySetting", false, "ELEC_QTY_SETTING");
        public final static Property CloudSetting = new Property(8, boolean.class, "cloudSetting", false, "CLOUD_SETTING");
        public final static Property DataInterruptSetting = new Property(9, boolean.class, "dataInterruptSetting", false, "DATA_INTERRUPT_SETTING");
        /**
         * InitislizeTime, CorrectMinute and AdjustPercent are primitive ints stored in NOT NULL
         * INTEGER columns.
         */
        public final static Property InitislizeTime = new Property(10, int.class, "initislizeTime", false, "INITISLIZE_TIME");
        public final static Property CorrectMinute = new Property(11, int.class, "correctMinute", false, "CORRECT_MINUTE");
        public final static Property AdjustPercent = new Property(12, int.class, "adjustPercent", false, "ADJUST_PERCENT");
        /**
         * The four time values are nullable strings, unlike the numeric settings, so together with
         * _id and USERNAME they are the only columns that can hold NULL.
         */
        public final static Property BgStartTime = new Property(13, String.class, "bgStartTime", false, "BG_START_TIME");
        public final static Property BgEndTime = new Property(14, String.class, "bgEndTime", false, "BG_END_TIME");
        public final static Property ReferenceClockStartTime = new Property(15, String.class, "referenceClockStartTime", false, "REFERENCE_CLOCK_START_TIME");
        public final static Property ReferenceClockEndTime = new Property(16, String.class, "referenceClockEndTime", false, "REFERENCE_CLOCK_END_TIME");
        public final static Property Sync = new Property(17, boolean.class, "sync", false, "SYNC");
    }


    public SwitchSettingDao(DaoConfig config) {
        super(config);
    }
    
    public SwitchSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so a repeated call on an existing table succeeds and
        // changes nothing; passing false makes that call fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USERNAME is UNIQUE, so at most one settings row can exist per non-null username. A
        // second insert with the same name violates the constraint, while rows with a null
        // username are not limited.
        db.execSQL("CREATE TABLE " + constraint + "\"SWITCH_SETTING\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERNAME\" TEXT UNIQUE ," + // 1: username
                "\"UPPER_LIMIT\" REAL NOT NULL ," + // 2: upperLimit
                "\"LOWER_LIMIT\" REAL NOT NULL ," + // 3: lowerLimit
                "\"REFERENCE_CLOCK_SETTING\" INTEGER NOT NULL ," + // 4: referenceClockSetting
                "\"BLOOD_GLUCOSE_SETTING\" INTEGER NOT NULL ," + // 5: bloodGlucoseSetting
                "\"ANOMALY_SETTING\" INTEGER NOT NULL ," + // 6: anomalySetting
                "\"ELEC_QTY_SETTING\" INTEGER NOT NULL ," + // 7: elecQtySetting
                "\"CLOUD_SETTING\" INTEGER NOT NULL ," + // 8: cloudSetting
                "\"DATA_INTERRUPT_SETTING\" INTEGER NOT NULL ," + // 9: dataInterruptSetting
                "\"INITISLIZE_TIME\" INTEGER NOT NULL ," + // 10: initislizeTime
                "\"CORRECT_MINUTE\" INTEGER NOT NULL ," + // 11: correctMinute
                "\"ADJUST_PERCENT\" INTEGER NOT NULL ," + // 12: adjustPercent
                "\"BG_START_TIME\" TEXT," + // 13: bgStartTime
                "\"BG_END_TIME\" TEXT," + // 14: bgEndTime
                "\"REFERENCE_CLOCK_START_TIME\" TEXT," + // 15: referenceClockStartTime
                "\"REFERENCE_CLOCK_END_TIME\" TEXT," + // 16: referenceClockEndTime
                "\"SYNC\" INTEGER NOT NULL );"); // 17: sync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table fails; with it the call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SWITCH_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SwitchSetting entity) {
        // Clears earlier bindings because username and the four time strings are bound only when
        // non-null. Without clearing, a SwitchSetting with no bgEndTime would be saved with the
        // previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        // The limits are floats widened to double for binding; 7.8f is stored as 7.800000190734863
        // and read back by getFloat as 7.8f.
        stmt.bindDouble(3, entity.getUpperLimit());
        stmt.bindDouble(4, entity.getLowerLimit());
        // Each flag becomes 1L when true and 0L when false; readEntity reads any non-zero value as
        // true.
        stmt.bindLong(5, entity.getReferenceClockSetting() ? 1L: 0L);
        stmt.bindLong(6, entity.getBloodGlucoseSetting() ? 1L: 0L);
        stmt.bindLong(7, entity.getAnomalySetting() ? 1L: 0L);
        stmt.bindLong(8, entity.getElecQtySetting() ? 1L: 0L);
        stmt.bindLong(9, entity.getCloudSetting() ? 1L: 0L);
        stmt.bindLong(10, entity.getDataInterruptSetting() ? 1L: 0L);
        // The int settings are bound with no null check, matching their NOT NULL columns.
        stmt.bindLong(11, entity.getInitislizeTime());
        stmt.bindLong(12, entity.getCorrectMinute());
        stmt.bindLong(13, entity.getAdjustPercent());
 
        String bgStartTime = entity.getBgStartTime();
        if (bgStartTime != null) {
            stmt.bindString(14, bgStartTime);
        }
 
        String bgEndTime = entity.getBgEndTime();
        if (bgEndTime != null) {
            stmt.bindString(15, bgEndTime);
        }
 
        String referenceClockStartTime = entity.getReferenceClockStartTime();
        if (referenceClockStartTime != null) {
            stmt.bindString(16, referenceClockStartTime);
        }
 
        String referenceClockEndTime = entity.getReferenceClockEndTime();
        if (referenceClockEndTime != null) {
            stmt.bindString(17, referenceClockEndTime);
        }
        // Parameter 18, the last one, stores sync as 1 or 0.
        stmt.bindLong(18, entity.getSync() ? 1L: 0L);
    }

    /**
     * Same binding for android.database.sqlite.SQLiteStatement; any column change must be copied
     * into both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SwitchSetting entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        stmt.bindDouble(3, entity.getUpperLimit());
        stmt.bindDouble(4, entity.getLowerLimit());
        stmt.bindLong(5, entity.getReferenceClockSetting() ? 1L: 0L);
        stmt.bindLong(6, entity.getBloodGlucoseSetting() ? 1L: 0L);
        stmt.bindLong(7, entity.getAnomalySetting() ? 1L: 0L);
        stmt.bindLong(8, entity.getElecQtySetting() ? 1L: 0L);
        stmt.bindLong(9, entity.getCloudSetting() ? 1L: 0L);
        stmt.bindLong(10, entity.getDataInterruptSetting() ? 1L: 0L);
        stmt.bindLong(11, entity.getInitislizeTime());
        stmt.bindLong(12, entity.getCorrectMinute());
        stmt.bindLong(13, entity.getAdjustPercent());
 
        String bgStartTime = entity.getBgStartTime();
        if (bgStartTime != null) {
            stmt.bindString(14, bgStartTime);
        }
 
        String bgEndTime = entity.getBgEndTime();
        if (bgEndTime != null) {
            stmt.bindString(15, bgEndTime);
        }
 
        String referenceClockStartTime = entity.getReferenceClockStartTime();
        if (referenceClockStartTime != null) {
            stmt.bindString(16, referenceClockStartTime);
        }
 
        String referenceClockEndTime = entity.getReferenceClockEndTime();
        if (referenceClockEndTime != null) {
            stmt.bindString(17, referenceClockEndTime);
        }
        stmt.bindLong(18, entity.getSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, giving null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SwitchSetting readEntity(Cursor cursor, int offset) {
        // Constructs a new SwitchSetting from columns offset to offset + 17, with arguments in its
        // constructor's parameter order. If the settings columns start at column 3 of a cursor,
        // upperLimit is read from column 5 and sync from column 20. Only id, username and the four
        // time strings are checked with isNull.
        SwitchSetting entity = new SwitchSetting(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.getFloat(offset + 2), // upperLimit
            cursor.getFloat(offset + 3), // lowerLimit
            cursor.getShort(offset + 4) != 0, // referenceClockSetting
            cursor.getShort(offset + 5) != 0, // bloodGlucoseSetting
            cursor.getShort(offset + 6) != 0, // anomalySetting
            cursor.getShort(offset + 7) != 0, // elecQtySetting
            cursor.getShort(offset + 8) != 0, // cloudSetting
            cursor.getShort(offset + 9) != 0, // dataInterruptSetting
            cursor.getInt(offset + 10), // initislizeTime
            cursor.getInt(offset + 11), // correctMinute
            cursor.getInt(offset + 12), // adjustPercent
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // bgStartTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bgEndTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // referenceClockStartTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // referenceClockEndTime
            cursor.getShort(offset + 17) != 0 // sync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SwitchSetting entity, int offset) {
        // Overwrites every field of the given instance, including the id, from the same offsets as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpperLimit(cursor.getFloat(offset + 2));
        entity.setLowerLimit(cursor.getFloat(offset + 3));
        entity.setReferenceClockSetting(cursor.getShort(offset + 4) != 0);
        entity.setBloodGlucoseSetting(cursor.getShort(offset + 5) != 0);
        entity.setAnomalySetting(cursor.getShort(offset + 6) != 0);
        entity.setElecQtySetting(cursor.getShort(offset + 7) != 0);
        entity.setCloudSetting(cursor.getShort(offset + 8) != 0);
        entity.setDataInterruptSetting(cursor.getShort(offset + 9) != 0);
        entity.setInitislizeTime(cursor.getInt(offset + 10));
        entity.setCorrectMinute(cursor.getInt(offset + 11));
        entity.setAdjustPercent(cursor.getInt(offset + 12));
        entity.setBgStartTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBgEndTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReferenceClockStartTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReferenceClockEndTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSync(cursor.getShort(offset + 17) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SwitchSetting entity, long rowId) {
        // Copies the row id SQLite produced into the entity and returns it as the key, so the
        // entity carries the id of the row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SwitchSetting entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(SwitchSetting entity) {
        // Requires a non-null entity; returns false while the id is unset.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that stored SwitchSetting rows may be updated.
        return true;
    }
    
}
