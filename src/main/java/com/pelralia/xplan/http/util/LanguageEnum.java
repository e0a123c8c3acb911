/*
 * Each constant pairs a code with a text key; LanguageUtil matches on the text and relies on
 * declaration order.
 */
package com.pelralia.xplan.http.util;

public enum LanguageEnum {
    CHN("+86", "CHN"),//中国
    GER("+49", "GER"),//德国
    CAN("+01", "CAN"),//加拿大
    KOR("+82", "KOR"),//韩国
    TH("+66", "TH"),//泰国
    MY("+60", "MY");//马来西亚
    public String code;
    public String text;

    LanguageEnum(String code, String text) {
        this.code = code;
        this.text = text;
    }
}
