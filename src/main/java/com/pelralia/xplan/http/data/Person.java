/*
 * greenDAO entity holding one user's profile: the login name, contact and address with region ids,
 * health condition fields, portrait, type and a sync flag. The all-field constructor sets every
 * value at once. The empty one leaves the object and String fields null, the ints 0 and sync
 * false.
 */
package com.pelralia.xplan.http.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 个人信息bean
 * */
@Entity
public class Person {

    /**
     * Null until the row is inserted; with autoincrement the database picks the key, and greenDAO
     * writes it back into this field.
     */
    @Id(autoincrement = true)
    Long id;

    @Unique
    private String username;
    private String phone;
    private String realName;
    private int sex;
    /**
     * Kept as text; nothing here enforces a date format.
     */
    private String birthDay;
    private String address;
    /**
     * Each region is stored both as a name and as an id string; their setters are separate, so
     * changing one does not update the other.
     */
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String county;
    private String countyId;
    private String physicalCondition;
    private String physicalId;
    private String physicalName;
    /**
     * Also free text, like birthDay.
     */
    private String diagnosisDate;
    private String portrait;
    private int type;
    private boolean sync;

    /**
     * Arguments follow the field order, and many neighbouring ones are Strings, so a swapped pair
     * such as city and cityId compiles and silently lands in the wrong fields.
     */
    public Person(Long id, String username, String phone, String realName, int sex,
            String birthDay, String address, String province, String provinceId,
            String city, String cityId, String county, String countyId,
            String physicalCondition, String physicalId, String physicalName,
            String diagnosisDate, String portrait, int type, boolean sync) {
        this.id = id;
        this.username = username;
        this.phone = phone;
        this.realName = realName;
        this.sex = sex;
        this.birthDay = birthDay;
        this.address = address;
        this.province = province;
        this.provinceId = provinceId;
        this.city = city;
        this.cityId = cityId;
        this.county = county;
        this.countyId = countyId;
        this.physicalCondition = physicalCondition;
        this.physicalId = physicalId;
        this.physicalName = physicalName;
        this.diagnosisDate = diagnosisDate;
        this.portrait = portrait;
        this.type = type;
        this.sync = sync;
    }

    /**
     * Used to build a new record field by field; id stays null, so an insert assigns one.
     */
    public Person() {
    }

    public Long getId() {
        return this.id;
    }
    /**
     * Setting a non-null id makes a later insert-or-replace target the row with that key.
     */
    public void setId(Long id) {
        this.id = id;
    }
    public String getUsername() {
        return this.username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getPhone() {
        return this.phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getRealName() {
        return this.realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }
    public int getSex() {
        return this.sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public String getBirthDay() {
        return this.birthDay;
    }
    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }
    public String getAddress() {
        return this.address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getProvince() {
        return this.province;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public String getProvinceId() {
        return this.provinceId;
    }
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
    public String getCity() {
        return this.city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getCityId() {
        return this.cityId;
    }
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    public String getCounty() {
        return this.county;
    }
    public void setCounty(String county) {
        this.county = county;
    }
    public String getCountyId() {
        return this.countyId;
    }
    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }
    public String getPhysicalCondition() {
        return this.physicalCondition;
    }
    public void setPhysicalCondition(String physicalCondition) {
        this.physicalCondition = physicalCondition;
    }
    public String getPhysicalId() {
        return this.physicalId;
    }
    public void setPhysicalId(String physicalId) {
        this.physicalId = physicalId;
    }
    public String getPhysicalName() {
        return this.physicalName;
    }
    public void setPhysicalName(String physicalName) {
        this.physicalName = physicalName;
    }
    public String getDiagnosisDate() {
        return this.diagnosisDate;
    }
    public void setDiagnosisDate(String diagnosisDate) {
        this.diagnosisDate = diagnosisDate;
    }
    public String getPortrait() {
        return this.portrait;
    }
    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    /**
     * Named getSync rather than isSync; greenDAO's generated code calls getSync(), as MarkerDao
     * does for Marker.
     */
    public boolean getSync() {
        return this.sync;
    }
    /**
     * Stored as an INTEGER column holding 1 for true and 0 for false.
     */
    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
