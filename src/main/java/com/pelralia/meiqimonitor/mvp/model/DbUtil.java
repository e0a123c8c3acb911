/*
 * Lazily created singleton whose constructor asks the presenter component to fill six injected
 * model fields, which the getters then expose. Loading the nested Holder class on the first
 * getInstance call is what creates the instance, so construction and injection both happen once,
 * at first use.
 */
package com.pelralia.meiqimonitor.mvp.model;

import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.xplan.http.data.model.IBloodGlucoseModel;
import com.pelralia.xplan.http.data.model.ICurrentDeviceModel;
import com.pelralia.xplan.http.data.model.IMarkerModel;
import com.pelralia.xplan.http.data.model.IPersonModel;
import com.pelralia.xplan.http.data.model.IReferenceModel;
import com.pelralia.xplan.http.data.model.ISwitchSettingModel;

import javax.inject.Inject;

public class DbUtil {
    private DbUtil(){
        // Injection runs inside the constructor, so every field is set before getInstance first
        // returns.
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    public static DbUtil getInstance(){
        return Holder.INSTANCE;
    }

    private static final class Holder {
        /**
         * Built during Holder's class initialisation, which the JVM performs once, on first
         * access.
         */
        private static final DbUtil INSTANCE = new DbUtil();
    }

    /**
     * Package-private and non-final so DbUtil_MembersInjector, in the same package, can assign it
     * directly.
     */
    @Inject
    IBloodGlucoseModel bloodGlucoseModel;

    @Inject
    ICurrentDeviceModel currentDeviceModel;

    @Inject
    IReferenceModel referenceModel;

    @Inject
    IMarkerModel markerModel;

    @Inject
    ISwitchSettingModel switchSettingModel;

    @Inject
    IPersonModel personModel;

    public IBloodGlucoseModel getBloodGlucoseModel() {
        return bloodGlucoseModel;
    }

    public ICurrentDeviceModel getCurrentDeviceModel() {
        return currentDeviceModel;
    }

    public IReferenceModel getReferenceModel() {
        return referenceModel;
    }

    public IMarkerModel getMarkerModel() {
        return markerModel;
    }

    public IPersonModel getPersonModel() {
        return personModel;
    }

    public ISwitchSettingModel getSwitchSettingModel() {
        return switchSettingModel;
    }
}
