/*
 * Handles the user's profile: loading it, saving edits, uploading a picture and cancelling the
 * account. loadPersonInfo reads the Person through the injected ILoadDataModel and shows the
 * progress dialog depending on the loading flag. The other three calls go to UserService with the
 * stored token, parse a Boolean from the response code and wrap the request in the progress
 * dialog. In each of them, true reports success, false reports failure with an empty message, and
 * errors pass the message from CommonThrowableConsumer. savePerson writes to the local database
 * only after the server answers true.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.PersonContract;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.ILoadDataModel;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.http.data.Person;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.service.UserService;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonPresenter extends BasePresenter<PersonContract.View> implements PersonContract.Presenter {

    /**
     * Source of the Person shown by loadPersonInfo; inject() fills it along with userService.
     */
    @Inject
    ILoadDataModel loadDataModel;
    @Inject
    UserService userService;

    @Override
    protected void inject() {
        super.inject();
        // Both injected fields must be set before any public method runs.
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void loadPersonInfo(boolean loading) {
        // loadPerson already yields a Person, so no response-code parsing is applied here, unlike
        // the UserService calls.
        addSubscribe(loadDataModel.loadPerson()
                .compose(RxUtil.<Person>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Person>rxCheck(loading, RxUtilCompat.<Person>rxProgressDialogForMaybe(mView)))
                .subscribe(new Consumer<Person>() {
                    @Override
                    public void accept(Person person) throws Exception {
                        // A null person is reported as failure with an empty message.
                        if (person == null){
                            mView.onLoadPersonInfoFail("");
                        }else {
                            mView.onLoadPersonInfoSuccess(person);
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        mView.onLoadPersonInfoFail(errorMsg);
                    }
                }));
    }

    @Override
    public void savePerson(final Person person) {
        String token = SharedPreference.getInstance().getToken();
        // The whole Person is serialized with Gson and sent as one JSON string.
        String json = new Gson().toJson(person);
        addSubscribe(userService.updateUserInfo(token, json)
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            //保存数据
                            DbUtil.getInstance().getPersonModel().savePerson(person);
                            mView.onSaveSuccess();
                        }else {
                            mView.onSaveFail("");
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        mView.onSaveFail(errorMsg);
                    }
                }));
    }

    @Override
    public void uploadImg(final File file) {
        // Builds a multipart form with two parts: the token as a plain field, and the file.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        multipartBody.addFormDataPart("token", SharedPreference.getInstance().getToken());
        // The file's content type is guessed from its name. The file itself is read when the
        // request body is written, so it must still exist at that point.
        multipartBody.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));

        addSubscribe(userService.uploadUserPic(multipartBody.build())
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            // The same File is handed back so the view can display it.
                            mView.onUploadSuccess(file);
                        }else {
                            mView.onUpLoadFail("");
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        mView.onUpLoadFail(errorMsg);
                    }
                }));
    }

    @Override
    public void cancellation() {
        String token = SharedPreference.getInstance().getToken();
        // Uses the same Boolean handling as savePerson, but nothing local is cleared here.
        addSubscribe(userService.cancellation(token)
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            mView.onCancellationSuccess();
                        }else {
                            mView.onCancellationFail("");
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        mView.onCancellationFail(errorMsg);
                    }
                }));
    }

    /**
     * Looks up the name's extension in the JDK file-name map. For example, a name ending in .png
     * gives image/png if the map knows that extension, while an unknown extension falls back to
     * application/octet-stream.
     */
    private String guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(path);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }
}
