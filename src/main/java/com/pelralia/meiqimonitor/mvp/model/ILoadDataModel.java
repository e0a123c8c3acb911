/*
 * Contract for loading a device, its references, blood-glucose readings, markers, switch settings
 * and the person record as RxJava Maybe streams; the list loaders take a device sign and a time
 * value that LoadDataModel passes to the server requests.
 */
package com.pelralia.meiqimonitor.mvp.model;

import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Person;
import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.http.data.SwitchSetting;

import io.reactivex.Maybe;

import java.util.List;

public interface ILoadDataModel {

    Maybe<CurrentDevice> loadCurrentDevice();

    Maybe<List<Reference>> loadReferences(String sign, long time);

    Maybe<List<BloodGlucose>> loadBloodGlucoses(String sign, long time, boolean isMobileTime);

    Maybe<List<Marker>> loadMarkers(String sign, long time);

    Maybe<SwitchSetting> loadSettings();

    Maybe<Person> loadPerson();
}
