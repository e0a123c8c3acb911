/*
 * Keeps switch settings keyed by username, which callers pass as an email or phone number. save
 * always writes and stamps the username first. saveFromRemote writes a server copy only when no
 * local setting exists or the local one is already synced.
 */
package com.pelralia.xplan.http.data.model.impl;

import android.text.TextUtils;

import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.dao.SwitchSettingDao;
import com.pelralia.xplan.http.data.model.CommonModel;
import com.pelralia.xplan.http.data.model.ISwitchSettingModel;

import java.util.List;

public class SwitchSettingModel extends CommonModel implements ISwitchSettingModel {


    public SwitchSettingModel(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    public void save(SwitchSetting switchSetting,String emailOrPhoneNumber) {
        SwitchSettingDao dao = getDaoSession().getSwitchSettingDao();
        // The username is set on the passed object so getSwitchSetting can find the row.
        switchSetting.setUsername(emailOrPhoneNumber);
        dao.insertOrReplaceInTx(switchSetting);
    }

    /**
     * remote 同步下来的数据 可能不需要更新本地所以需要判断
     */
    @Override
    public void saveFromRemote(SwitchSetting switchSetting,String emailOrPhoneNumber) {

        SwitchSettingDao dao = getDaoSession().getSwitchSettingDao();
        SwitchSetting local = getSwitchSetting(emailOrPhoneNumber);

        // Example: a local setting with Sync false keeps its unsent change and the remote copy is
        // dropped; with Sync true or no local row, the remote copy is written.
        boolean localNeedUpdate = local == null ||  local.getSync()==true;

        if(localNeedUpdate){
            dao.insertOrReplaceInTx(switchSetting);
        }

    }

    @Override
    public SwitchSetting getSwitchSetting(String emailOrPhoneNumber) {
        if (TextUtils.isEmpty(emailOrPhoneNumber)) {
            return null;
        }

        List<SwitchSetting> list = getDaoSession().getSwitchSettingDao().queryBuilder()
                .where(SwitchSettingDao.Properties.Username.eq(emailOrPhoneNumber)).list();

        i("getSwitchSetting: " + list);

        // When several rows share the username, the first in result order is returned.
        return list == null || list.size() == 0 ? null : list.get(0);
    }

}
