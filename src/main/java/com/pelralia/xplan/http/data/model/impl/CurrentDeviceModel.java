/*
 * Keeps device rows through greenDAO. The deprecated methods read the first row for a username or
 * wipe the table, and log through i; the newer ones save and delete single devices, find one by
 * its Sign column, and list rows whose Sync is false. Null inputs are ignored or answered with
 * null.
 */
package com.pelralia.xplan.http.data.model.impl;

import android.text.TextUtils;

import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.dao.CurrentDeviceDao;
import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.model.CommonModel;
import com.pelralia.xplan.http.data.model.ICurrentDeviceModel;

import java.util.List;

/**
 * 获取当前设备表
 */

public class CurrentDeviceModel extends CommonModel implements ICurrentDeviceModel {

    public CurrentDeviceModel(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    public void saveCurrentDevice(CurrentDevice currentDevice) {
        i("saveCurrentDevice: " + currentDevice);
        getDaoSession().getCurrentDeviceDao().insertOrReplace(currentDevice);
    }

    @Override
    public void saveCurrentDevices(List<CurrentDevice> currentDeviceList) {
        i("saveCurrentDevices: " + currentDeviceList);
        // One transaction; rows sharing a key with existing ones replace them.
        getDaoSession().getCurrentDeviceDao().insertOrReplaceInTx(currentDeviceList);
    }


    @Override
    @Deprecated
    public CurrentDevice getCurrentDevice(String username) {
        // A null or empty username returns null before any query.
        if(TextUtils.isEmpty(username)){
            return null;
        }

        List<CurrentDevice> list = getDaoSession().getCurrentDeviceDao().queryBuilder().where(CurrentDeviceDao.Properties.UserName.eq(username)).list();

        i("getCurrentDevice: " + list);

        // Several devices may match a username; only the first in result order is returned.
        return list == null || list.size() == 0 ? null : list.get(0);
    }

    @Override
    @Deprecated
    public void deleteCurrentDevice() {
        // Removes the rows of every user, not just one.
        getDaoSession().getCurrentDeviceDao().deleteAll();
        i("deleteCurrentDevice: ");

    }

    @Override
    public void saveDevice(CurrentDevice device) {
        if (device == null) {
            return;
        }

        getDaoSession().getCurrentDeviceDao().insertOrReplace(device);

    }

    @Override
    public List<CurrentDevice> listDeviceNotSync() {
        // Not filtered by user: returns the unsynced devices of all signs.
        return getDaoSession().getCurrentDeviceDao()
                .queryBuilder().where(CurrentDeviceDao.Properties.Sync.eq(false))
                .list();
    }

    @Override
    public CurrentDevice getDevice(String signature) {
        if (signature == null) {
            return null;
        }
        // unique gives null when no row has this sign and throws when more than one does.
        return getDaoSession().getCurrentDeviceDao().queryBuilder()
                .where(CurrentDeviceDao.Properties.Sign.eq(signature))
                .unique();
    }

    @Override
    public void deleteDevice(CurrentDevice device) {
        // A null device is skipped instead of being passed to the DAO.
        if (device != null) {
            getDaoSession().getCurrentDeviceDao().delete(device);
        }
    }
}
