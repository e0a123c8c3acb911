package com.pelralia.xplan.common.util;

public class StringUtil {

    /**
     * Same as {@link FormatUtil#encodeMD5(String)}: uppercase hex MD5, null for empty input.
     */
    public static String encodeMD5(String secret) {
        return FormatUtil.encodeMD5(secret);
    }
}
