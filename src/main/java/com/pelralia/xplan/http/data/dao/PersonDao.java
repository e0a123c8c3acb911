/*
 * Maps Person objects to rows of the SQLite table PERSON and back, on top of greenDAO's
 * AbstractDao with a Long key. The static createTable and dropTable methods manage the schema. The
 * Properties constants, the CREATE TABLE column list, the bind indexes and the cursor offsets all
 * follow one column order, from _id at 0 to SYNC at 19, so a column that is added or moved must
 * change in all four places. On writes the base class calls bindValues to fill a prepared
 * statement, then updateKeyAfterInsert to copy the new row id into the entity. On reads it calls
 * readKey and readEntity with a cursor offset, and hasKey reports false for an entity whose id is
 * null.
 */
package com.pelralia.xplan.http.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelralia.xplan.http.data.Person;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PERSON".
*/
public class PersonDao extends AbstractDao<Person, Long> {

    /**
     * Table name. createTable and dropTable repeat the same quoted literal in their SQL rather
     * than reading this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "PERSON";

    /**
     * Properties of entity Person.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset read in readEntity and is one less than the
         * statement parameter index in bindValues: Phone is ordinal 2, is read from offset + 2 and
         * is bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
        /**
         * Sex and Type use the primitive int, so they can never be null; the table marks both
         * columns NOT NULL and bindValues binds them without a null check.
         */
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property BirthDay = new Property(5, String.class, "birthDay", false, "BIRTH_DAY");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Province = new Property(7, String.class, "province", false, "PROVINCE");
        public final static Property ProvinceId = new Property(8, String.class, "provinceId", false, "PROVINCE_ID");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property CityId = new Property(10, String.class, "cityId", false, "CITY_ID");
        public final static Property County = new Property(11, String.class, "county", false, "COUNTY");
        public final static Property CountyId = new Property(12, String.class, "countyId", false, "COUNTY_ID");
        public final static Property PhysicalCondition = new Property(13, String.class, "physicalCondition", false, "PHYSICAL_CONDITION");
        public final static Property PhysicalId = new Property(14, String.class, "physicalId", false, "PHYSICAL_ID");
        public final static Property PhysicalName = new Property(15, String.class, "physicalName", false, "PHYSICAL_NAME");
        public final static Property DiagnosisDate = new Property(16, String.class, "diagnosisDate", false, "DIAGNOSIS_DATE");
        public final static Property Portrait = new Property(17, String.class, "portrait", false, "PORTRAIT");
        public final static Property Type = new Property(18, int.class, "type", false, "TYPE");
        /**
         * Sync is a boolean kept in an INTEGER column as 1 or 0, since SQLite has no boolean type.
         */
        public final static Property Sync = new Property(19, boolean.class, "sync", false, "SYNC");
    }


    public PersonDao(DaoConfig config) {
        super(config);
    }
    
    public PersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "PERSON", so
        // running it on a database that already has the table does nothing; with false the same
        // call fails when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills in a new row id when an insert leaves it
        // NULL. USERNAME is UNIQUE, so two rows with the same non-null username violate the
        // constraint, while any number of rows may have a null username.
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERNAME\" TEXT UNIQUE ," + // 1: username
                "\"PHONE\" TEXT," + // 2: phone
                "\"REAL_NAME\" TEXT," + // 3: realName
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"BIRTH_DAY\" TEXT," + // 5: birthDay
                "\"ADDRESS\" TEXT," + // 6: address
                "\"PROVINCE\" TEXT," + // 7: province
                "\"PROVINCE_ID\" TEXT," + // 8: provinceId
                "\"CITY\" TEXT," + // 9: city
                "\"CITY_ID\" TEXT," + // 10: cityId
                "\"COUNTY\" TEXT," + // 11: county
                "\"COUNTY_ID\" TEXT," + // 12: countyId
                "\"PHYSICAL_CONDITION\" TEXT," + // 13: physicalCondition
                "\"PHYSICAL_ID\" TEXT," + // 14: physicalId
                "\"PHYSICAL_NAME\" TEXT," + // 15: physicalName
                "\"DIAGNOSIS_DATE\" TEXT," + // 16: diagnosisDate
                "\"PORTRAIT\" TEXT," + // 17: portrait
                "\"TYPE\" INTEGER NOT NULL ," + // 18: type
                "\"SYNC\" INTEGER NOT NULL );"); // 19: sync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the statement is DROP TABLE "PERSON" and fails when the table is
        // missing; with it the call does nothing in that case. Dropping removes every stored
        // Person row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON\"";
        db.execSQL(sql);
    }

    /**
     * Fills the 20 parameters of a prepared insert or update statement from the entity, in column
     * order, for greenDAO's DatabaseStatement. The SQLiteStatement overload below does the same
     * for the Android class, and the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Person entity) {
        // Clears values left over from the entity bound before, because each nullable field is
        // bound only when non-null. Without this step, a Person with a null phone would be written
        // with the previous entity's phone instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite choose the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
        // Primitive fields are bound with no null check; the int widens to long for bindLong, so a
        // sex of 2 is written as 2L.
        stmt.bindLong(5, entity.getSex());
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(6, birthDay);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(8, province);
        }
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(9, provinceId);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(11, cityId);
        }
 
        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(12, county);
        }
 
        String countyId = entity.getCountyId();
        if (countyId != null) {
            stmt.bindString(13, countyId);
        }
 
        String physicalCondition = entity.getPhysicalCondition();
        if (physicalCondition != null) {
            stmt.bindString(14, physicalCondition);
        }
 
        String physicalId = entity.getPhysicalId();
        if (physicalId != null) {
            stmt.bindString(15, physicalId);
        }
 
        String physicalName = entity.getPhysicalName();
        if (physicalName != null) {
            stmt.bindString(16, physicalName);
        }
 
        String diagnosisDate = entity.getDiagnosisDate();
        if (diagnosisDate != null) {
            stmt.bindString(17, diagnosisDate);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(18, portrait);
        }
        stmt.bindLong(19, entity.getType());
        // Parameter 20 stores sync as 1 for true and 0 for false; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(20, entity.getSync() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, written against
     * android.database.sqlite.SQLiteStatement; a column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Person entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
        stmt.bindLong(5, entity.getSex());
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(6, birthDay);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(8, province);
        }
 
        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(9, provinceId);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(11, cityId);
        }
 
        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(12, county);
        }
 
        String countyId = entity.getCountyId();
        if (countyId != null) {
            stmt.bindString(13, countyId);
        }
 
        String physicalCondition = entity.getPhysicalCondition();
        if (physicalCondition != null) {
            stmt.bindString(14, physicalCondition);
        }
 
        String physicalId = entity.getPhysicalId();
        if (physicalId != null) {
            stmt.bindString(15, physicalId);
        }
 
        String physicalName = entity.getPhysicalName();
        if (physicalName != null) {
            stmt.bindString(16, physicalName);
        }
 
        String diagnosisDate = entity.getDiagnosisDate();
        if (diagnosisDate != null) {
            stmt.bindString(17, diagnosisDate);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(18, portrait);
        }
        stmt.bindLong(19, entity.getType());
        stmt.bindLong(20, entity.getSync() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset. A NULL there yields a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Person readEntity(Cursor cursor, int offset) {
        // Builds a new Person through its all-fields constructor, reading columns offset to offset
        // + 19, so the argument order must match that constructor's parameters. Nullable columns
        // are checked with isNull first so that an absent value becomes null, while the int and
        // boolean columns are read directly. With offset 0 the id comes from column 0; if the
        // Person columns start at column 5 of a cursor, the id comes from column 5 and sync from
        // column 24.
        Person entity = new Person(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realName
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthDay
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // province
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // provinceId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cityId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // county
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // countyId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // physicalCondition
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // physicalId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // physicalName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // diagnosisDate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // portrait
            cursor.getInt(offset + 18), // type
            cursor.getShort(offset + 19) != 0 // sync
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing Person, id included, from the same columns the other
     * readEntity reads, so the two methods must use identical offsets.
     */
    @Override
    public void readEntity(Cursor cursor, Person entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setBirthDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProvince(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvinceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCityId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCounty(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCountyId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhysicalCondition(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPhysicalId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhysicalName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDiagnosisDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPortrait(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setType(cursor.getInt(offset + 18));
        // getShort(...) != 0 maps a stored 1 to true and a stored 0 to false.
        entity.setSync(cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Person entity, long rowId) {
        // After an insert, stores SQLite's new row id in the entity and returns it as the key, so
        // the caller's object now carries the id of its row. For example, inserting a Person with
        // a null id into an empty table gives id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Person entity) {
        // Returns null for a null entity instead of throwing. Otherwise it returns the id, which
        // is still null if it was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Person entity) {
        // Unlike getKey, this method dereferences the entity, so the entity must not be null; the
        // result is false while the id is unset.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that stored Person rows may be updated after insert.
        return true;
    }
    
}
