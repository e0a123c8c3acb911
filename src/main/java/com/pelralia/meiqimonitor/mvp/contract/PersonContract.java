/*
 * Profile contract whose presenter uploads an image file, saves a Person, loads person info and
 * performs cancellation. Each of these four actions reports back through its own pair of success
 * and failure callbacks on the view. Every failure callback carries a message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.platform.clove.mvp.IView;
import com.pelralia.xplan.http.data.Person;

import java.io.File;

public interface PersonContract {

    interface View extends IView {

        /**
         * The upload success callback receives a File, the same type uploadImg accepts.
         */
        void onUploadSuccess(File file);

        void onUpLoadFail(String msg);

        void onSaveSuccess();

        void onSaveFail(String msg);

        /**
         * Loaded info arrives as a Person, the same type savePerson takes.
         */
        void onLoadPersonInfoSuccess(Person data);

        void onCancellationFail(String msg);

        void onCancellationSuccess();

        void onLoadPersonInfoFail(String msg);

    }

    interface Presenter extends IPresenter<View> {

        void uploadImg(File file);

        void savePerson(Person person);

        void loadPersonInfo(boolean firstLoad);

        void cancellation();
    }
}
