package com.pelralia.meiqimonitor.data;

/**
 * A reminder to show: level as in RemindLevel (a higher level replaces a lower one) and its text.
 */
public class RemindData {

    private int level;
    private String msg;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
