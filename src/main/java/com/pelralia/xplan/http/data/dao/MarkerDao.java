/*
 * greenDAO data access object mapping Marker to table MARKER. Properties gives each field's
 * ordinal, type and column. createTable builds the table plus a unique index on time and type. The
 * bindValues and readEntity methods translate between Marker fields and statement or cursor
 * positions in that same order, so a new column has to be added consistently in all of them. The
 * key is the nullable _id, filled in from the row id after an insert.
 */
package com.pelralia.xplan.http.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelralia.xplan.http.data.Marker;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MARKER".
*/
public class MarkerDao extends AbstractDao<Marker, Long> {

    public static final String TABLENAME = "MARKER";

    /**
     * Properties of entity Marker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key, stored in column _id; the ordinal
         * fixes its place in the bind and read order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Sign = new Property(2, String.class, "sign", false, "SIGN");
        /**
         * A primitive long, so the column is NOT NULL and no null check is needed when binding or
         * reading it.
         */
        public final static Property MarkerTime = new Property(3, long.class, "markerTime", false, "MARKER_TIME");
        public final static Property MarkerDesc = new Property(4, String.class, "markerDesc", false, "MARKER_DESC");
        public final static Property MarkerType = new Property(5, int.class, "markerType", false, "MARKER_TYPE");
        public final static Property MarkerName = new Property(6, String.class, "markerName", false, "MARKER_NAME");
        public final static Property MarkerCount = new Property(7, int.class, "markerCount", false, "MARKER_COUNT");
        /**
         * A boolean stored as an INTEGER holding 0 or 1.
         */
        public final static Property Sync = new Property(8, boolean.class, "sync", false, "SYNC");
    }


    public MarkerDao(DaoConfig config) {
        super(config);
    }
    
    public MarkerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the index statements get IF NOT EXISTS.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's row id, so inserting with a null id gets the
        // next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"SIGN\" TEXT," + // 2: sign
                "\"MARKER_TIME\" INTEGER NOT NULL ," + // 3: markerTime
                "\"MARKER_DESC\" TEXT," + // 4: markerDesc
                "\"MARKER_TYPE\" INTEGER NOT NULL ," + // 5: markerType
                "\"MARKER_NAME\" TEXT," + // 6: markerName
                "\"MARKER_COUNT\" INTEGER NOT NULL ," + // 7: markerCount
                "\"SYNC\" INTEGER NOT NULL );"); // 8: sync
        // Add Indexes: one event per time and type, so the server's events saved again replace their rows
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MARKER_MARKER_TIME_MARKER_TYPE ON \"MARKER\"" +
                " (\"MARKER_TIME\" ASC,\"MARKER_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Marker entity) {
        // Statements are reused, so a null field left unbound would otherwise keep the previous
        // entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Positions are 1-based, one more than the Property ordinal: ordinal 0 binds at 1 and
            // ordinal 8 at 9.
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }
        stmt.bindLong(4, entity.getMarkerTime());
 
        String markerDesc = entity.getMarkerDesc();
        if (markerDesc != null) {
            stmt.bindString(5, markerDesc);
        }
        stmt.bindLong(6, entity.getMarkerType());
 
        String markerName = entity.getMarkerName();
        if (markerName != null) {
            stmt.bindString(7, markerName);
        }
        stmt.bindLong(8, entity.getMarkerCount());
        // true binds 1, false binds 0.
        stmt.bindLong(9, entity.getSync() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Marker entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }
        stmt.bindLong(4, entity.getMarkerTime());
 
        String markerDesc = entity.getMarkerDesc();
        if (markerDesc != null) {
            stmt.bindString(5, markerDesc);
        }
        stmt.bindLong(6, entity.getMarkerType());
 
        String markerName = entity.getMarkerName();
        if (markerName != null) {
            stmt.bindString(7, markerName);
        }
        stmt.bindLong(8, entity.getMarkerCount());
        stmt.bindLong(9, entity.getSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Marker readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because getLong on a NULL column returns
        // 0 and would turn a missing id into key 0.
        Marker entity = new Marker(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sign
            cursor.getLong(offset + 3), // markerTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // markerDesc
            cursor.getInt(offset + 5), // markerType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // markerName
            cursor.getInt(offset + 7), // markerCount
            cursor.getShort(offset + 8) != 0 // sync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Marker entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSign(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMarkerTime(cursor.getLong(offset + 3));
        entity.setMarkerDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMarkerType(cursor.getInt(offset + 5));
        entity.setMarkerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMarkerCount(cursor.getInt(offset + 7));
        // Any nonzero value reads as true.
        entity.setSync(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Marker entity, long rowId) {
        // The new row id becomes the entity's id: an insert with a null id that gets row 7 leaves
        // the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Marker entity) {
        // A null entity gives a null key here.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Marker entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to write values such as the new key back into the entity
        // object.
        return true;
    }
    
}
