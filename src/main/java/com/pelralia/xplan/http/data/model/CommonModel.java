/*
 * Base for the table models: it keeps the DaoSession given at construction, which subclasses query
 * through getDaoSession, and offers i for info logging under the "_DB_" tag.
 */
package com.pelralia.xplan.http.data.model;

import android.util.Log;

import com.pelralia.xplan.http.data.dao.DaoSession;

/**
 * 默认构造 持有DaoSession
 */
public class CommonModel {
    private static final boolean DEBUG = true;
    private DaoSession daoSession;

    public CommonModel(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    protected void i(String msg) {
        if (DEBUG) {
            Log.i("_DB_", msg);
        }
    }
}
