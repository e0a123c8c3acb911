/*
 * Stores reference records for a user sign through greenDAO. Bulk saves go through saveReferences,
 * which runs in one transaction and skips any incoming record whose sign and time match a local
 * row still waiting for upload, so pending local changes survive. Upload works in batches of 20
 * unsynced rows that saveUploadedReferences marks as synced.
 */
package com.pelralia.xplan.http.data.model.impl;

import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.dao.ReferenceDao;
import com.pelralia.xplan.http.data.model.CommonModel;
import com.pelralia.xplan.http.data.model.IReferenceModel;

import java.util.List;

/**
 * 体征
 */

public class ReferenceModel extends CommonModel implements IReferenceModel {

    public ReferenceModel(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    public List<Reference> getReferenceList(String sign) {
        return getDaoSession().getReferenceDao().queryBuilder()
                .where(ReferenceDao.Properties.Sign.eq(sign))
                .list();
    }

    @Override
    public void saveReference(Reference reference) {
        getDaoSession().getReferenceDao().insertOrReplace(reference);
    }

    @Override
    public synchronized void saveReferences(final List<Reference> references) {

        // Null or empty input returns before a transaction is opened.
        if(references == null || references.size() == 0){
            return;
        }

        final ReferenceDao dao = getDaoSession().getReferenceDao();

        // The whole loop runs in one transaction, and the method is synchronized so two bulk saves
        // on this model cannot interleave their check-then-save steps.
        getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                i("saveReferences start ...size = " + references.size());
                long start = System.currentTimeMillis();
                int sum = 0;
                for (int i = 0; i < references.size(); i++) {
                    Reference reference = references.get(i);
                    long time = reference.getTime();
                    String sign = reference.getSign();
                    boolean needSave = true;
                    // Only the first row with the same sign and time is checked. Example: three
                    // incoming records, one of which matches a local row with Sync false, give sum
                    // 2 in the log.
                    List<Reference> list = dao.queryBuilder()
                            .where(ReferenceDao.Properties.Sign.eq(sign), ReferenceDao.Properties.Time.eq(time))
                            .list();
                    if (list != null && list.size() > 0) {
                        Reference oldReference = list.get(0);
                        // 本地已有且尚未同步的记录不覆盖
                        needSave = oldReference.getSync();
                    }

                    if (needSave) {
                       // Calls insertOrReplace inside the surrounding transaction.
                       saveReference(reference);
                        sum ++;
                    }

                }
                long over = System.currentTimeMillis();

                i("saveReferences over! 保存sum = " + sum + "," +
                        "耗时 = " + (over - start) + "毫秒");
            }
        });

    }

    @Override
    public void saveUploadedReferences(List<Reference> referenceList) {
        // Null is ignored; Sync is set on each object before one transactional write.
        if (referenceList == null) return;
        ReferenceDao dao = getDaoSession().getReferenceDao();
        for (int i = 0; i < referenceList.size(); i++) {
            Reference ref = referenceList.get(i);
            ref.setSync(true);
        }
        dao.insertOrReplaceInTx(referenceList);
    }


    @Override
    public void deleteAllRefernece(Reference reference) {
        // Clears every reference row of every sign.
        getDaoSession().getReferenceDao().deleteAll();
    }


    @Override
    public List<Reference> getToUploadReferenceList(String sign) {

        // At most 20 unsynced rows for the sign, in no set order.
        List<Reference> allRefernece = getDaoSession().getReferenceDao().queryBuilder()
                .where(ReferenceDao.Properties.Sync.eq(false), ReferenceDao.Properties.Sign.eq(sign))
                .limit(20).list();

        i("getToUploadReferenceList: " + allRefernece);

        return allRefernece;
    }

    @Override
    public List<Reference> findReferenceBySignDesc(String sign) {

        // Newest time first, and the result is logged before it is returned.
        List<Reference> referenceList = getDaoSession().getReferenceDao().queryBuilder()
                .where(ReferenceDao.Properties.Sign.eq(sign))
                .orderDesc(ReferenceDao.Properties.Time)
                .list();
        i("findReferenceBySignDesc" + referenceList);

        return referenceList;

    }
}
