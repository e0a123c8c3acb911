/*
 * Dagger MembersInjector for DbUtil. It keeps one Provider per injected field, and injectMembers
 * asks each provider for a value and assigns it to the matching package-private field. The static
 * create method builds the same injector as the constructor, and the static per-field methods
 * assign a single field from a given provider. Every injection calls Provider.get() again, so
 * whether the same object comes back depends on that provider.
 */
package com.pelralia.meiqimonitor.mvp.model;

import com.pelralia.xplan.http.data.model.IBloodGlucoseModel;
import com.pelralia.xplan.http.data.model.ICurrentDeviceModel;
import com.pelralia.xplan.http.data.model.IMarkerModel;
import com.pelralia.xplan.http.data.model.IPersonModel;
import com.pelralia.xplan.http.data.model.IReferenceModel;
import com.pelralia.xplan.http.data.model.ISwitchSettingModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DbUtil_MembersInjector implements MembersInjector<DbUtil> {
  /**
   * Providers are stored rather than values, so nothing is obtained until injection.
   */
  private final Provider<IBloodGlucoseModel> bloodGlucoseModelProvider;
  private final Provider<ICurrentDeviceModel> currentDeviceModelProvider;
  private final Provider<IReferenceModel> referenceModelProvider;
  private final Provider<IMarkerModel> markerModelProvider;
  private final Provider<ISwitchSettingModel> switchSettingModelProvider;
  private final Provider<IPersonModel> personModelProvider;

  public DbUtil_MembersInjector(
      Provider<IBloodGlucoseModel> bloodGlucoseModelProvider,
      Provider<ICurrentDeviceModel> currentDeviceModelProvider,
      Provider<IReferenceModel> referenceModelProvider,
      Provider<IMarkerModel> markerModelProvider,
      Provider<ISwitchSettingModel> switchSettingModelProvider,
      Provider<IPersonModel> personModelProvider) {
    this.bloodGlucoseModelProvider = bloodGlucoseModelProvider;
    this.currentDeviceModelProvider = currentDeviceModelProvider;
    this.referenceModelProvider = referenceModelProvider;
    this.markerModelProvider = markerModelProvider;
    this.switchSettingModelProvider = switchSettingModelProvider;
    this.personModelProvider = personModelProvider;
  }

  /**
   * Same argument order as the constructor; the result is typed as the MembersInjector interface.
   */
  public static MembersInjector<DbUtil> create(
      Provider<IBloodGlucoseModel> bloodGlucoseModelProvider,
      Provider<ICurrentDeviceModel> currentDeviceModelProvider,
      Provider<IReferenceModel> referenceModelProvider,
      Provider<IMarkerModel> markerModelProvider,
      Provider<ISwitchSettingModel> switchSettingModelProvider,
      Provider<IPersonModel> personModelProvider) {
    return new DbUtil_MembersInjector(
        bloodGlucoseModelProvider,
        currentDeviceModelProvider,
        referenceModelProvider,
        markerModelProvider,
        switchSettingModelProvider,
        personModelProvider);
  }

  @Override
  public void injectMembers(DbUtil instance) {
    // Rejects null before any provider runs, so no get() call is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order. If a provider throws, the fields before it are already
    // set and the later ones stay as they were.
    instance.bloodGlucoseModel = bloodGlucoseModelProvider.get();
    instance.currentDeviceModel = currentDeviceModelProvider.get();
    instance.referenceModel = referenceModelProvider.get();
    instance.markerModel = markerModelProvider.get();
    instance.switchSettingModel = switchSettingModelProvider.get();
    instance.personModel = personModelProvider.get();
  }

  /**
   * No null check here, unlike injectMembers; a null instance fails at the assignment.
   */
  public static void injectBloodGlucoseModel(
      DbUtil instance, Provider<IBloodGlucoseModel> bloodGlucoseModelProvider) {
    instance.bloodGlucoseModel = bloodGlucoseModelProvider.get();
  }

  public static void injectCurrentDeviceModel(
      DbUtil instance, Provider<ICurrentDeviceModel> currentDeviceModelProvider) {
    instance.currentDeviceModel = currentDeviceModelProvider.get();
  }

  public static void injectReferenceModel(
      DbUtil instance, Provider<IReferenceModel> referenceModelProvider) {
    instance.referenceModel = referenceModelProvider.get();
  }

  public static void injectMarkerModel(
      DbUtil instance, Provider<IMarkerModel> markerModelProvider) {
    instance.markerModel = markerModelProvider.get();
  }

  public static void injectSwitchSettingModel(
      DbUtil instance, Provider<ISwitchSettingModel> switchSettingModelProvider) {
    instance.switchSettingModel = switchSettingModelProvider.get();
  }

  /**
   * The provider is called anew, so the field may receive a different object than earlier
   * injections gave it.
   */
  public static void injectPersonModel(
      DbUtil instance, Provider<IPersonModel> personModelProvider) {
    instance.personModel = personModelProvider.get();
  }
}
