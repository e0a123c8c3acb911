/*
 * Pairs a view that receives marker and reference entries with a presenter whose loadAllData takes
 * a sign string. The entries come as mixed-type adapter items, and a failure comes back as a
 * message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface CGMDetailContract {

    interface View extends IActivity {

        void onLoadMarkerAndReference(List<MultiItemEntity> markerAndReference);

        void onLoadMarkerAndReferenceFail(String msg);
    }

    interface Presenter extends IPresenter<View> {

        void loadAllData(String sign);
    }
}
