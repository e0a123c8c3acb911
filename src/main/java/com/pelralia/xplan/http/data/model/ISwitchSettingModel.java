/*
 * Contract for switch settings looked up by email or phone number, with a separate save path for
 * copies from the server.
 */
package com.pelralia.xplan.http.data.model;

import com.pelralia.xplan.http.data.SwitchSetting;

public interface ISwitchSettingModel {

    void save(SwitchSetting switchSetting,String emailOrPhoneNumber);

    void saveFromRemote(SwitchSetting switchSetting,String emailOrPhoneNumber);

    SwitchSetting getSwitchSetting(String emailOrPhoneNumber);

}
