/*
 * Reads person rows by username and writes them through greenDAO; lookups need no sign, and an
 * empty username gives null without a query.
 */
package com.pelralia.xplan.http.data.model.impl;

import android.text.TextUtils;

import com.pelralia.xplan.http.data.Person;
import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.dao.PersonDao;
import com.pelralia.xplan.http.data.model.CommonModel;
import com.pelralia.xplan.http.data.model.IPersonModel;

/**
 * 个人信息
 */

public class PersonModel extends CommonModel implements IPersonModel {

    public PersonModel(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    public Person getPerson(String username) {
        if(TextUtils.isEmpty(username)){
            return  null;
        }
        // unique returns null when no person matches and throws when several rows share the
        // username.
        return getDaoSession().getPersonDao().queryBuilder().where(PersonDao.Properties.Username.eq(username)).unique();
    }

    @Override
    public void savePerson(Person person) {
        // The transactional insert takes the single person as its only element; a row with the
        // same key is replaced.
        getDaoSession().getPersonDao().insertOrReplaceInTx(person);
    }
}
