/*
 * Custody management contract: the presenter lists custody entries and deletes or adds them by
 * username. Each of the three calls has its own success and failure callback on the view, and
 * every failure carries a message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.meiqimonitor.data.ManagerData;
import com.pelralia.platform.clove.mvp.IActivity;
import com.pelralia.platform.clove.mvp.IPresenter;

import java.util.List;

public interface ManagerContract {

    interface View extends IActivity {

        /**
         * A successful list call delivers the entries as ManagerData.
         */
        void onCustodyList(List<ManagerData> list);

        void onCustodyListFail(String msg);

        void onDeleteCustodySuccess();

        void onDeleteCustodyFail(String msg);

        void onAddCustodySuccess();

        void onAddCustodyFail(String msg);
    }

    interface Presenter extends IPresenter<View> {

        void custodyList();

        void deleteCustody(String username);

        void addCustody(String username);
    }
}
