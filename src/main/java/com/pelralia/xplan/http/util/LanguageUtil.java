/*
 * Maps a stored text key or the device locale to a LanguageEnum constant, and converts constants
 * to and from their position in values(). getLanguageEnum tries an exact text match first and
 * falls back to the system language, so it never returns null. getLanguageCodes lists codes in
 * declaration order, so a list built from it lines up with getLanguageEnumIndex and
 * getLanguageEnumByIndex.
 */
package com.pelralia.xplan.http.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LanguageUtil {


    /**
     * 获得当前系统语言
     */
    public static String getLanguage(Context context) {
        Resources res = context.getApplicationContext().getResources();
        Configuration conf = res.getConfiguration();
        Locale locale;
        // From API 24 the configuration holds a locale list whose first entry is the primary one;
        // older versions expose a single locale field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            locale = conf.getLocales().get(0);
        } else {
            locale = conf.locale;
        }
        String language = locale.getLanguage();
        Log.i("LanguageUtil", "getLanguage: "+language);

        return locale.getLanguage();
    }

    public static String[] getLanguageCodes() {
        LanguageEnum[] les = LanguageEnum.values();
        String[] codes = new String[les.length];
        for (int i = 0; i < les.length; i++) {
            codes[i] = les[i].code;
        }
        return codes;
    }

    public static LanguageEnum getLanguageEnum(Context context, String text) {
        LanguageEnum le = null;
        if (!TextUtils.isEmpty(text)) {
            LanguageEnum[] les = LanguageEnum.values();
            for (LanguageEnum it : les) {
                if (text.equals(it.text)) {
                    le = it;
                    break;
                }
            }
        }

        // Null, empty or unmatched text, such as "FR", falls through to the device language.
        return le == null ? getLanguageEnumByLanguage(context) : le;
    }

    public static int getLanguageEnumIndex(Context context, String text) {
        LanguageEnum le = getLanguageEnum(context, text);
        int index = 0;
        for (LanguageEnum it : LanguageEnum.values()) {
            if (it.equals(le)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    public static LanguageEnum getLanguageEnumByIndex(int index) {
        LanguageEnum[] les = LanguageEnum.values();

        // The index must lie in 0..values().length-1, or the array access throws.
        return les[index];

    }

    private static LanguageEnum getLanguageEnumByLanguage(Context context) {
        String language = getLanguage(context);
        // Only the language part is compared, so any English locale, such as en-US, maps to CAN;
        // every unlisted language also ends at CAN through the final return.
        if (Locale.CANADA.getLanguage().equals(language)) {
            return LanguageEnum.CAN;
        }
        if (Locale.CHINA.getLanguage().equals(language)) {
            return LanguageEnum.CHN;
        }
        if (Locale.KOREA.getLanguage().equals(language)) {
            return LanguageEnum.KOR;
        }
        if (Locale.GERMAN.getLanguage().equals(language)) {
            return LanguageEnum.GER;
        }
        return LanguageEnum.CAN;
    }

}
