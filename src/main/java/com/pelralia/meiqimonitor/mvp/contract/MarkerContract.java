package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface MarkerContract {

    interface View extends IActivity {

        void onLoadMarker(List<MultiItemEntity> entities);

        void onLoadMarkerFail(String msg);
    }

    interface Presenter {

        /**
         * mDate and mDate1 are passed as strings, and nowPage picks which page of markers to load.
         */
        void loadMark(String mDate, String mDate1, String deviceId, int nowPage);
    }
}
