/*
 * Record loading contract: getRecord takes a refresh flag and a start and end time as long values.
 * The refresh flag is handed back with either the result list or the failure message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.meiqimonitor.data.RecordData;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.platform.clove.mvp.IView;

import java.util.List;

public interface RecordContract {

    interface View extends IView {

        void onRecord(List<RecordData> result, boolean refresh);

        void onRecordFail(String msg, boolean refresh);

    }

    interface Presenter extends IPresenter<View> {

        void getRecord(boolean refresh, long startTime, long endTime);
    }
}
