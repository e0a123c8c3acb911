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
         * Loads the markers of the device with this sign and keeps those of the given marker type;
         * startTime and endTime are passed as strings.
         */
        void loadMark(String sign, String startTime, String endTime, int type);
    }
}
