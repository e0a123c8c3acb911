/*
 * Plain holder for one custody manager's name, phone, state and id; no setter checks its value.
 */
package com.pelralia.meiqimonitor.data;

/**
 * A custody manager row. state 1 is applying, 2 is monitoring.
 */
public class ManagerData {

    private String name;
    private String phone;
    /**
     * Defaults to 0, which is neither applying nor monitoring, until setState is called.
     */
    private int state;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setId(String id) {
        this.id = id;
    }
}
