/*
 * Language code strings that are stored as the app language and used as keys in AppLanguageUtils,
 * where codes absent from its map resolve to the system locale.
 */
package com.pelralia.meiqimonitor.mvp.model;

public class ConstantLanguages {
    public static final String SIMPLIFIED_CHINESE = "zh";
    public static final String TRADITIONAL_CHINESE = "zh-hant";
    public static final String ENGLISH = "en";
    public static final String FRANCE = "fr";
    public static final String GERMAN = "de";
    public static final String HINDI = "hi";
    public static final String MY = "my";
    public static final String TH = "th";
    public static final String KOR="kor";
   public static final String ITALIAN="it";
}
