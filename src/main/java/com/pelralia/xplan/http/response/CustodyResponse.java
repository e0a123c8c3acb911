/*
 * Read-only holder for one custody entry: its id, the monitor's user name and nickname, and an
 * integer status whose values are not defined here.
 */
package com.pelralia.xplan.http.response;

/**
 * 托管人
 */
public class CustodyResponse {

    private String id;
    private String monitorUserName;
    private String monitorNickName;
    private int status;

    public String getId() {
        return id;
    }

    public String getMonitorUserName() {
        return monitorUserName;
    }

    public String getMonitorNickName() {
        return monitorNickName;
    }

    public int getStatus() {
        return status;
    }
}
