/*
 * Stores glucose readings through greenDAO, scoped by user sign. Reads filter on sign and sort by
 * reading time, and saves use insert-or-replace, so an entity with an existing key overwrites its
 * row. Two independent upload flags, Sync and OriginalSync, each have a query returning up to 20
 * pending rows and a method that sets the flag and writes the rows back, which takes them out of
 * the next query.
 */
package com.pelralia.xplan.http.data.model.impl;

import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.dao.BloodGlucoseDao;
import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.model.CommonModel;
import com.pelralia.xplan.http.data.model.IBloodGlucoseModel;

import java.util.List;

public class BloodGlucoseModel extends CommonModel implements IBloodGlucoseModel {

    public BloodGlucoseModel(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    public BloodGlucose findLatestBloodGlucose(String sign) {
        // Loads every reading for the sign newest first and keeps only the head; an empty result
        // gives null.
        List<BloodGlucose> list = getDaoSession().getBloodGlucoseDao().queryBuilder()
                .where(BloodGlucoseDao.Properties.Sign.eq(sign))
                .orderDesc(BloodGlucoseDao.Properties.Time).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<BloodGlucose> findBloodGlucoses(String sign) {
        // Same query and ascending time order as findBloodGlucosesAsc.
        return getDaoSession().getBloodGlucoseDao().queryBuilder()
                .where(BloodGlucoseDao.Properties.Sign.eq(sign))
                .orderAsc( BloodGlucoseDao.Properties.Time).list();
    }

    @Override
    public List<BloodGlucose> findBloodGlucosesAsc(String sign) {
        return getDaoSession().getBloodGlucoseDao().queryBuilder()
                .where(BloodGlucoseDao.Properties.Sign.eq(sign))
                .orderAsc(BloodGlucoseDao.Properties.Time).list();
    }

    @Override
    public boolean isBloodGlucoseHasMarker(long time, String sign) {
        // True when any reading of this sign has a marker time exactly equal to time; the sort
        // order does not affect the answer.
        List<BloodGlucose> list = getDaoSession().getBloodGlucoseDao().queryBuilder()
                .where(BloodGlucoseDao.Properties.Sign.eq(sign)
                        , BloodGlucoseDao.Properties.MarkerTime.eq(time))
                .orderDesc(BloodGlucoseDao.Properties.Time).list();
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void saveBloodGlucose(BloodGlucose bloodGlucose) {
        // insertOrReplace overwrites the row with the same key, so saving an edited reading
        // updates it in place.
        getDaoSession().getBloodGlucoseDao().insertOrReplace(bloodGlucose);
    }

    @Override
    public void saveBloodGlucoses(List<BloodGlucose> bloodGlucoseList) {
        // All rows are written in one transaction.
        getDaoSession().getBloodGlucoseDao().insertOrReplaceInTx(bloodGlucoseList);
    }


    /**
     * ============================================网络请求参数===================================================================
     */

    @Override
    public List<BloodGlucose> getToUploadBloodGlucoseList(String sign) {
        // At most 20 readings of this sign with Sync false, in no set order; with 45 pending rows,
        // three rounds of this query followed by saveUploadedBloodGlucoses return 20, 20 and 5.
        return getDaoSession().getBloodGlucoseDao().queryBuilder()
                .where(BloodGlucoseDao.Properties.Sync.eq(false), BloodGlucoseDao.Properties.Sign.eq(sign))
                .limit(20).list();
    }

    @Override
    public List<BloodGlucose> getToUploadOriginalBloodGlucoseList(String sign) {
        return getDaoSession().getBloodGlucoseDao().queryBuilder()
                .where(BloodGlucoseDao.Properties.OriginalSync.eq(false), BloodGlucoseDao.Properties.Sign.eq(sign))
                .limit(20).list();
    }

    @Override
    public void saveUploadedBloodGlucoses(List<BloodGlucose> bloodGlucoseList) {
        // A null list is ignored; the flags are set on the passed objects before the single
        // transactional write.
        if (bloodGlucoseList == null) return;
        BloodGlucoseDao dao = getDaoSession().getBloodGlucoseDao();
        for (int i = 0; i < bloodGlucoseList.size(); i++) {
            BloodGlucose bloodGlucose = bloodGlucoseList.get(i);
            bloodGlucose.setSync(true);
        }
        dao.insertOrReplaceInTx(bloodGlucoseList);
    }


    //originalSync
    @Override
    public void saveUploadedBloodGlucosesOriginalSync(List<BloodGlucose> bloodGlucoseList) {
        // Works like saveUploadedBloodGlucoses but sets OriginalSync and leaves Sync untouched, so
        // a reading can be done in one queue and still pending in the other.
        if (bloodGlucoseList == null) return;
        BloodGlucoseDao dao = getDaoSession().getBloodGlucoseDao();
        for (int i = 0; i < bloodGlucoseList.size(); i++) {
            BloodGlucose bloodGlucose = bloodGlucoseList.get(i);
            bloodGlucose.setOriginalSync(true);
        }
        dao.insertOrReplaceInTx(bloodGlucoseList);
    }

}
