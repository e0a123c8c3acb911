package com.pelralia.meiqimonitor.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.data.def.BGUnit;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.xplan.http.data.SwitchSetting;

/**
 * The signed-in session and app choices, kept in the "cgm" preferences file of the current
 * application. Unset strings read as "", the unit as mmol/L. The warm-up, correction and percent
 * values are not kept here: they are read from the current user's SwitchSetting.
 */
public class SharedPreference {

    private static final String NAME = "cgm";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_BG_UNIT = "bg_unit";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_WE_CHAT = "we_chat";

    private final SharedPreferenceUtil mSharedPreferenceUtil = new SharedPreferenceUtil();

    private SharedPreference() {
    }

    public static SharedPreference getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final SharedPreference INSTANCE = new SharedPreference();
    }

    public SharedPreferenceUtil getmSharedPreferenceUtil() {
        return mSharedPreferenceUtil;
    }

    public String getToken() {
        return mSharedPreferenceUtil.getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        mSharedPreferenceUtil.putString(KEY_TOKEN, token);
    }

    /**
     * The sign of the device being worn; "" when none.
     */
    public String getSign() {
        return mSharedPreferenceUtil.getString(KEY_SIGN);
    }

    public void setSign(String sign) {
        mSharedPreferenceUtil.putString(KEY_SIGN, sign);
    }

    public String getUserName() {
        return mSharedPreferenceUtil.getString(KEY_USER_NAME);
    }

    public void setUserName(String userName) {
        mSharedPreferenceUtil.putString(KEY_USER_NAME, userName);
    }

    /**
     * BGUnit.ML ("mmol/L") or BGUnit.DL ("mg/dl"); mmol/L until the user picks one.
     */
    public String getBgUnit() {
        return mSharedPreferenceUtil.preferences().getString(KEY_BG_UNIT, BGUnit.ML);
    }

    public void setBgUnit(String bgUnit) {
        mSharedPreferenceUtil.putString(KEY_BG_UNIT, bgUnit);
    }

    /**
     * The LanguageEnum text picked on the login or register screen.
     */
    public String getCountry() {
        return mSharedPreferenceUtil.getString(KEY_COUNTRY);
    }

    public void setCountry(String country) {
        mSharedPreferenceUtil.putString(KEY_COUNTRY, country);
    }

    /**
     * The WeChat user info JSON from the last WeChat sign-in.
     */
    public String getWeChat() {
        return mSharedPreferenceUtil.getString(KEY_WE_CHAT);
    }

    public void setWeChat(String weChat) {
        mSharedPreferenceUtil.putString(KEY_WE_CHAT, weChat);
    }

    /**
     * Removes everything stored, session and choices alike.
     */
    public void clear() {
        mSharedPreferenceUtil.preferences().edit().clear().apply();
    }

    /**
     * Warm-up minutes after the initial time: SwitchSetting.initislizeTime.
     */
    public int getInitialize() {
        return getSwitchSetting().getInitislizeTime();
    }

    /**
     * Correction minutes: SwitchSetting.correctMinute.
     */
    public int getLastTime() {
        return getSwitchSetting().getCorrectMinute();
    }

    /**
     * Adjust percent: SwitchSetting.adjustPercent, a stored 0 counting as 9 as RemindSettingActivity
     * shows it.
     */
    public int getPrecent() {
        int adjustPercent = getSwitchSetting().getAdjustPercent();
        return adjustPercent == 0 ? 9 : adjustPercent;
    }

    /**
     * The current user's stored setting, or the defaults when there is none.
     */
    private SwitchSetting getSwitchSetting() {
        SwitchSetting setting = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(getUserName());
        return setting == null ? CommonConvert.createDefaultSwitchSetting() : setting;
    }

    /**
     * String values of the preferences file. The file is looked up on each call, so it always
     * belongs to the running application.
     */
    public static class SharedPreferenceUtil {

        private SharedPreferences preferences() {
            return MApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        public void putString(String key, String value) {
            preferences().edit().putString(key, value).apply();
        }

        /**
         * "" when the key is unset.
         */
        public String getString(String key) {
            return preferences().getString(key, "");
        }
    }
}
