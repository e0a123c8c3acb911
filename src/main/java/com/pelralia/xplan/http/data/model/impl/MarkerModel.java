/*
 * Stores markers through greenDAO, filtered by user sign and sorted on marker time. Saves replace
 * rows with the same key. The upload queue hands out up to 20 unsynced markers at a time, and
 * saveUploadedMarker sets their Sync flag and rewrites them so they leave the queue.
 */
package com.pelralia.xplan.http.data.model.impl;

import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.dao.MarkerDao;
import com.pelralia.xplan.http.data.model.CommonModel;
import com.pelralia.xplan.http.data.model.IMarkerModel;

import java.util.List;

public class MarkerModel extends CommonModel implements IMarkerModel {

    public MarkerModel(DaoSession daoSession) {
        super(daoSession);
    }

    @Override
    public List<Marker> findMarkerBySignDesc(String sign) {
        // Newest marker time first; findMarkerBySignAsc runs the same query in the reverse order.
        return getDaoSession().getMarkerDao().queryBuilder()
                .where(MarkerDao.Properties.Sign.eq(sign))
                .orderDesc(MarkerDao.Properties.MarkerTime).list();
    }

    @Override
    public List<Marker> findMarkerBySignAsc(String sign) {
        return getDaoSession().getMarkerDao().queryBuilder()
                .where(MarkerDao.Properties.Sign.eq(sign))
                .orderAsc(MarkerDao.Properties.MarkerTime).list();
    }

    @Override
    public void saveMarker(Marker marker) {
        getDaoSession().getMarkerDao().insertOrReplace(marker);
    }

    @Override
    public void saveMarkers(List<Marker> markerList) {
        getDaoSession().getMarkerDao().insertOrReplaceInTx(markerList);
    }

    @Override
    public List<Marker> getToUploadMarkerList(String sign) {
        // No order is set, so which 20 pending markers come back is left to the database.
        return getDaoSession().getMarkerDao().queryBuilder()
                .where(MarkerDao.Properties.Sync.eq(false),
                        MarkerDao.Properties.Sign.eq(sign))
                .limit(20).list();
    }

    @Override
    public void saveUploadedMarker(List<Marker> markerList) {
        // Null is ignored; the flags are set in memory, then written in one transaction.
        if (markerList == null) return;
        MarkerDao dao = getDaoSession().getMarkerDao();
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            marker.setSync(true);
        }
        dao.insertOrReplaceInTx(markerList);
    }
}
