/*
 * Dagger module that builds the single ILoadDataModel from a MonitorService and a UserService,
 * both supplied by other bindings, and logs the instance it creates.
 */
package com.pelralia.meiqimonitor.di.module;

import android.util.Log;

import com.pelralia.meiqimonitor.mvp.model.ILoadDataModel;
import com.pelralia.meiqimonitor.mvp.model.LoadDataModel;
import com.pelralia.xplan.http.service.MonitorService;
import com.pelralia.xplan.http.service.UserService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
@Singleton
public class ModelModule {

    @Provides
    @Singleton
    ILoadDataModel providesLoadDataModel(MonitorService monitorService, UserService userService) {
        LoadDataModel model = new LoadDataModel(monitorService, userService);
        // Logs under the tag _dagger_ each time this provider runs, which shows how often the
        // binding is actually created.
        Log.i("_dagger_", "providesILoadDataModel: " + model.toString());
        return model;
    }

}
