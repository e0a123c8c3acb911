/*
 * Maps Reference objects to rows of the SQLite table REFERENCE through greenDAO's AbstractDao,
 * keyed by the Long id. Columns run from _id at 0 to SYNC at 7. The Properties ordinals, the
 * CREATE TABLE list, the bind indexes (ordinal + 1) and the cursor offsets must all keep that
 * order. bindValues writes an entity into a prepared statement, updateKeyAfterInsert copies
 * SQLite's row id back, and the readEntity methods rebuild or refill an entity from a cursor at a
 * given offset.
 */
package com.pelralia.xplan.http.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelralia.xplan.http.data.Reference;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "REFERENCE".
*/
public class ReferenceDao extends AbstractDao<Reference, Long> {

    public static final String TABLENAME = "REFERENCE";

    /**
     * Properties of entity Reference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The three float fields are bound with bindDouble and read with getFloat. A float such as
         * 5.6f widens to 5.599999904632568 when stored and narrows back to 5.6f when read, so
         * these values come back unchanged.
         */
        public final static Property Reference = new Property(1, float.class, "reference", false, "REFERENCE");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Sign = new Property(3, String.class, "sign", false, "SIGN");
        public final static Property Ratio = new Property(4, float.class, "ratio", false, "RATIO");
        public final static Property IsFull = new Property(5, boolean.class, "isFull", false, "IS_FULL");
        public final static Property ReferenceB = new Property(6, float.class, "referenceB", false, "REFERENCE_B");
        public final static Property Sync = new Property(7, boolean.class, "sync", false, "SYNC");
    }


    public ReferenceDao(DaoConfig config) {
        super(config);
    }
    
    public ReferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIME is INTEGER NOT NULL UNIQUE, so two Reference rows with the same time cannot both be
        // stored; inserting the second one violates the constraint. SIGN is the only nullable
        // column besides _id.
        db.execSQL("CREATE TABLE " + constraint + "\"REFERENCE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REFERENCE\" REAL NOT NULL ," + // 1: reference
                "\"TIME\" INTEGER NOT NULL UNIQUE ," + // 2: time
                "\"SIGN\" TEXT," + // 3: sign
                "\"RATIO\" REAL NOT NULL ," + // 4: ratio
                "\"IS_FULL\" INTEGER NOT NULL ," + // 5: isFull
                "\"REFERENCE_B\" REAL NOT NULL ," + // 6: referenceB
                "\"SYNC\" INTEGER NOT NULL );"); // 7: sync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REFERENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Reference entity) {
        // Clears the previous bindings because sign, the only nullable field besides id, is bound
        // only when non-null and would otherwise keep the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getReference());
        stmt.bindLong(3, entity.getTime());
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(4, sign);
        }
        stmt.bindDouble(5, entity.getRatio());
        // The booleans isFull and sync are stored as 1 or 0 and read back as true for any non-zero
        // value.
        stmt.bindLong(6, entity.getIsFull() ? 1L: 0L);
        stmt.bindDouble(7, entity.getReferenceB());
        stmt.bindLong(8, entity.getSync() ? 1L: 0L);
    }

    /**
     * Mirrors the DatabaseStatement overload for android.database.sqlite.SQLiteStatement; both
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Reference entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getReference());
        stmt.bindLong(3, entity.getTime());
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(4, sign);
        }
        stmt.bindDouble(5, entity.getRatio());
        stmt.bindLong(6, entity.getIsFull() ? 1L: 0L);
        stmt.bindDouble(7, entity.getReferenceB());
        stmt.bindLong(8, entity.getSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Reference readEntity(Cursor cursor, int offset) {
        // Arguments follow the Reference constructor's parameter order. Only id and sign can come
        // back as null, and a stored non-zero IS_FULL or SYNC becomes true.
        Reference entity = new Reference(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // reference
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sign
            cursor.getFloat(offset + 4), // ratio
            cursor.getShort(offset + 5) != 0, // isFull
            cursor.getFloat(offset + 6), // referenceB
            cursor.getShort(offset + 7) != 0 // sync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Reference entity, int offset) {
        // Refills an existing Reference from the same offsets the constructor-based readEntity
        // uses, and replaces its id as well.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReference(cursor.getFloat(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setSign(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRatio(cursor.getFloat(offset + 4));
        entity.setIsFull(cursor.getShort(offset + 5) != 0);
        entity.setReferenceB(cursor.getFloat(offset + 6));
        entity.setSync(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Reference entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Reference entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Reference entity) {
        // The entity must not be null here, unlike in getKey; the result is false until an id is
        // set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
