/*
 * Read-only pair of an id and a display name for one physical condition.
 */
package com.pelralia.xplan.http.response;

/**
 * 系统体征
 */
public class PhysicalConditionResponse {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
