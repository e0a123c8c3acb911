/*
 * Dagger module that opens the SQLite database through GreenDAO and hands one DaoSession to six
 * data model bindings. Each model provider takes the session as a parameter, so Dagger resolves
 * providesDaoSession before it builds any model. When the component honours the @Singleton scope,
 * the database is opened once and every model wraps that same session.
 */
package com.pelralia.meiqimonitor.di.module;

import android.database.sqlite.SQLiteDatabase;

import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.xplan.http.data.dao.DaoMaster;
import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.model.IBloodGlucoseModel;
import com.pelralia.xplan.http.data.model.ICurrentDeviceModel;
import com.pelralia.xplan.http.data.model.IMarkerModel;
import com.pelralia.xplan.http.data.model.IPersonModel;
import com.pelralia.xplan.http.data.model.IReferenceModel;
import com.pelralia.xplan.http.data.model.ISwitchSettingModel;
import com.pelralia.xplan.http.data.model.impl.BloodGlucoseModel;
import com.pelralia.xplan.http.data.model.impl.CurrentDeviceModel;
import com.pelralia.xplan.http.data.model.impl.MarkerModel;
import com.pelralia.xplan.http.data.model.impl.PersonModel;
import com.pelralia.xplan.http.data.model.impl.ReferenceModel;
import com.pelralia.xplan.http.data.model.impl.SwitchSettingModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
@Singleton
public class DbModule {

    @Provides
    @Singleton
    DaoSession providesDaoSession() {
        // Opens or creates the database file cgm_db with the context from
        // MApplication.getInstance(). The null argument means the default cursor factory.
        // GreenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MApplication.getInstance(), "cgm_db", null);
        // getWritableDatabase may create or upgrade the schema on the calling thread, so the first
        // request for any model does disk work.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // Only the session leaves this method; the helper and DaoMaster are not kept, and every
        // model below is built around this session.
        return daoMaster.newSession();
    }

    @Provides
    @Singleton
    IBloodGlucoseModel providesBloodGlucoseModel(DaoSession session) {
        return new BloodGlucoseModel(session);
    }

    @Provides
    @Singleton
    IMarkerModel providesMarkerModel(DaoSession session) {
        return new MarkerModel(session);
    }

    @Provides
    @Singleton
    IReferenceModel providesReferenceModel(DaoSession session) {
        return new ReferenceModel(session);
    }

    @Provides
    @Singleton
    ICurrentDeviceModel providesCurrentDeviceModel(DaoSession session) {
        return new CurrentDeviceModel(session);
    }

    @Provides
    @Singleton
    ISwitchSettingModel providesSwitchSettingModel(DaoSession session) {
        return new SwitchSettingModel(session);
    }

    @Provides
    @Singleton
    IPersonModel providesPersonModel(DaoSession session) {
        return new PersonModel(session);
    }

}
