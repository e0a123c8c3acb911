/*
 * Read-only holder for a person's profile: user name, phone, real name, sex and birth day, an
 * address split into province, city and county, each with a name and an id, a physical condition
 * with its own id and name, a diagnosis date, a portrait and a type.
 */
package com.pelralia.xplan.http.response;

/**
 * 个人信息
 */
public class PersonResponse {

    private String username;
    private String phone;
    private String realName;
    /**
     * Sex and type are plain ints; their coded values are not defined in this class.
     */
    private int sex;
    /**
     * Dates are kept as unparsed strings, so their format is whatever the source supplied.
     */
    private String birthDay;
    private String address;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String county;
    private String countyId;
    private String physicalCondition;
    private String physicalId;
    private String physicalName;
    private String diagnosisDate;
    private String portrait;
    private int type;

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getPhysicalCondition() {
        return physicalCondition;
    }

    public String getPhysicalId() {
        return physicalId;
    }

    public String getPhysicalName() {
        return physicalName;
    }

    public String getDiagnosisDate() {
        return diagnosisDate;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getType() {
        return type;
    }
}
