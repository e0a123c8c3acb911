/*
 * Loads one page at a time of records for a date range from MonitorService and hands the converted
 * list to the view. The page counter is kept across calls. A refresh resets it to the first page,
 * and a load-more advances it. If a load-more fails, the counter is rolled back, so a retry asks
 * for the same page again.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.RecordContract;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.response.CycleResponse;
import com.pelralia.xplan.http.service.MonitorService;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class RecordPresenter extends BasePresenter<RecordContract.View> implements RecordContract.Presenter {

    @Inject
    MonitorService monitorService;
    /**
     * Fixed page size, sent with every request.
     */
    private final int mPageSize = 10;
    /**
     * The 1-based page number last requested. It is shared by refresh and load-more calls.
     */
    private int mPageNo = 1;

    @Override
    protected void inject() {
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void getRecord(final boolean refresh, long startDate, long endDate) {

        String token = SharedPreference.getInstance().getToken();

        // The page is changed before the request is sent. For example, once pages 1 and 2 are
        // loaded, a load-more requests page 3.
        if (refresh) {
            mPageNo = 1;
        } else {
            mPageNo++;
        }

        addSubscribe(monitorService.getRegisterDeviceList(token, startDate, endDate, mPageNo, mPageSize)
                .compose(RxUtil.<CycleResponse>parseMayBeByCode())
                .compose(RxUtil.<CycleResponse>rxSchedulerHelperForMay())
                .subscribe(
                        new Consumer<CycleResponse>() {
                            @Override
                            public void accept(CycleResponse cycleResponse) throws Exception {
                                // The refresh flag goes back to the view so it can tell whether to
                                // replace the list or append to it.
                                mView.onRecord(CommonConvert.toRecordList(cycleResponse), refresh);
                            }
                        },
                        new CommonThrowableConsumer() {
                            @Override
                            public void onError(String message) {
                                // Only a failed load-more undoes its increment: in the example,
                                // page 3 fails and the counter returns to 2. A failed refresh
                                // stays at page 1.
                                if (!refresh) {
                                    mPageNo--;
                                }
                                mView.onRecordFail(message, refresh);
                            }
                        }
                )
        );
    }
}
