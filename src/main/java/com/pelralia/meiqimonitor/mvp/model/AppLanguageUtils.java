/*
 * Maps short language codes to Locale objects, keeps the user's chosen code in a private
 * SharedPreferences file, and pushes a locale into a Context's resources. A stored code is read
 * back, or derived from the device locale when nothing is stored. It is then turned into a Locale
 * and applied in one of two ways: by rewriting the existing Resources configuration in place, or,
 * on API 24 and up, by building a new configuration Context for use as a base context. Integer
 * positions 0 to 3 translate to and from codes for a language picker. Unknown codes become the
 * system locale when resolved to a Locale, but English when passed through getSupportLanguage.
 */
package com.pelralia.meiqimonitor.mvp.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.pelralia.meiqimonitor.R;

import java.util.HashMap;
import java.util.Locale;

public class AppLanguageUtils {


    private static final String TAG = "AppLanguageUtil";

    /**
     * Picker positions; DEFAULT and any unknown position map to English in getAppLocaleStr, and
     * getAppLocalePosition never returns DEFAULT.
     */
    public static final int EN = 0;
    public static final int ZH = 1;
    public static final int KOR =2;
    public static final int DEFAULT =3;
    /**
     * SharedPreferences file name; the code itself is stored under the key from the
     * app_language_pref_key string resource.
     */
    private static String preferenceName = "language";

    /**
     * A code counts as supported only if it is a key here. "kor" maps to Locale.KOREA (ko_KR), and
     * Hindi is built by hand because Locale has no constant for it.
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(7) {
        {
            put(ConstantLanguages.ENGLISH, Locale.ENGLISH);
            put(ConstantLanguages.SIMPLIFIED_CHINESE, Locale.SIMPLIFIED_CHINESE);
            put(ConstantLanguages.TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);
            put(ConstantLanguages.KOR, Locale.KOREA);
            put(ConstantLanguages.FRANCE, Locale.FRANCE);
            put(ConstantLanguages.GERMAN, Locale.GERMANY);
            put(ConstantLanguages.HINDI, new Locale("hi", "IN"));
            put(ConstantLanguages.ITALIAN, Locale.ITALY);
        }
    };

    /**
     * APP语言进行切换
     *
     * @param language 语言种类
     */
    public static void changeAppLanguage(Context context, String language) {
        // 本地语言设置
        Resources resources = context.getResources();
        // The Configuration is changed directly and then written back by updateConfiguration, so
        // both steps are needed.
        Configuration configuration = resources.getConfiguration();

        Locale newLocale = getLocaleByLanguage(language);
        // setLocale exists only from API 17; older versions assign the public locale field
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(newLocale);
        } else {
            configuration.locale = newLocale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    public static String getSupportLanguage(String language) {
        // For example, "kor" stays "kor", while "ja", "" or null becomes "en".
        language = isSupportLanguage(language) ? language : ConstantLanguages.ENGLISH;
        return language;
    }

    /**
     * 获取语言对象
     * @param language 传入"en","zh","zh-hant"来获取对应的语言对象
     * @return Locale
     */
    public static Locale getLocaleByLanguage(String language) {
        Locale locale = null;
        if (isSupportLanguage(language)) {
            locale = mAllLanguages.get(language);
        } else {
            // Used for unknown codes, including the "" that getAppLanguage can return. On API 24+
            // this takes the first device locale from Resources.getSystem(); otherwise it takes
            // the JVM default.
            locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Resources.getSystem().getConfiguration().getLocales().get(0) : Locale.getDefault();
        }
        return locale;
    }

    /**
     * 绑定语言
     * @param context Context
     * @param language 传入"en","zh","zh-hant"来更新context的语言
     * @return Context
     */
    public static Context attachBaseContext(Context context, String language) {
        // Below API 24 the context is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = updateResources(context, language);
        }
        return context;
    }

    /**
     * Android 7.0语言切换
     * @param context Context
     * @return Context
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = getLocaleByLanguage(language);

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Sets a one-entry LocaleList so the chosen locale is the only one in the configuration's
        // list.
        configuration.setLocales(new LocaleList(locale));
        // Returns a new Context; the passed context's resources are not changed, so the caller
        // must use the returned one.
        context = context.createConfigurationContext(configuration);
        return context;
    }

    /**
     * 获取APP语言
     *
     */
    public static String getAppLanguage(Context context) {
        SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        String language = preference.getString(context.getString(R.string.app_language_pref_key), "");

        // Only an empty or missing value is derived from the device; any stored code is returned
        // as is, even one not in mAllLanguages.
        if (TextUtils.isEmpty(language)) {
            // 获取系统语言
             Locale locale = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            // 仅识别中文、韩文和英文，其他语言保持为空
            if (Locale.CHINA.getLanguage().equals(locale.getLanguage())) {
                language = ConstantLanguages.SIMPLIFIED_CHINESE;
            } else if(Locale.KOREA.getLanguage().equals(locale.getLanguage())){
                language = ConstantLanguages.KOR;
            } else if(Locale.ENGLISH.getLanguage().equals(locale.getLanguage())){
                language = ConstantLanguages.ENGLISH;
            }
            else if (Locale.CANADA.getLanguage().equals(locale.getLanguage())) {
                language = ConstantLanguages.ENGLISH;
            }
        }

        return language;
    }

    /**
     * 设置APP语言
     *
     * @param language APP语言
     */
    public static void setAppLanguage(Context context, String language) {
        SharedPreferences preference = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(context.getString(R.string.app_language_pref_key), language);
        // apply() writes to disk in the background, but getAppLanguage sees the new value at once
        // through the same preferences object.
        editor.apply();
    }

    public static String[] getAppLanguages(Context context) {
        return context.getApplicationContext().getResources().getStringArray(R.array.languages);
    }

    public static String getAppLocaleStr(int position) {
        Log.i(TAG, "getAppLocale: " + position);
        String locale;
        // For example, position 1 gives "zh", while 3 or 7 gives "en".
        switch (position) {
            case EN:
                locale =ConstantLanguages.ENGLISH;
                break;
            case ZH:
                locale=ConstantLanguages.SIMPLIFIED_CHINESE;
                break;
            case KOR:
                locale=ConstantLanguages.KOR;
                break;
            case DEFAULT:
                locale=ConstantLanguages.ENGLISH;
                break;
            default:
                locale=ConstantLanguages.ENGLISH;
                break;
        }
        return locale;
    }

    /**
     * Inverse of getAppLocaleStr for the three stored codes; null or any other code, such as
     * "zh-hant", gives EN (0).
     */
    public static int getAppLocalePosition(String s) {
       if (ConstantLanguages.ENGLISH.equals(s)){
           return EN;
       }else if (ConstantLanguages.SIMPLIFIED_CHINESE.equals(s)){
           return ZH;
       }else if (ConstantLanguages.KOR.equals(s)){
           return KOR;
       }
        return EN;
    }
}
