/*
 * Static helpers for converting between dates and strings, converting bytes to and from spaced hex
 * strings, building MD5 hex digests, formatting minute:second text, checking email syntax and
 * sharing a decimal format. Most parse and format helpers catch exceptions and fall back to an
 * empty string, null, 0, false or a partial result instead of throwing.
 */
package com.pelralia.xplan.common.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {

    public final static String SDF_DOT = "yyyy-MM-dd";

    public static final String SDF_DEFAULT = "yyyy\u5e74MM\u6708dd\u65e5 HH\u65f6mm\u5206ss\u79d2";

    public static String dateToStr(long timeInMillis, String type) {

        String str = "";
        try {
            // A formatter is created per call because SimpleDateFormat instances are not
            // thread-safe to share.
            SimpleDateFormat simpleDate = new SimpleDateFormat(type, Locale.getDefault());

            str = simpleDate.format(new Date(timeInMillis));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String dateToStr(Date date, String type) {

        if (date==null) {
            return "";
        }
        return dateToStr(date.getTime(), type);
    }

    /**
     * 判断字节数组是否为空
     * @param srcBytes 字节数组
     * @return 为null或长度为0时返回true
     */
    public static boolean isEmptyBytes(byte[] srcBytes){

        return null == srcBytes || srcBytes.length == 0;
    }

    public static byte[] parseSplitHexStringToArray(String srcHex){

        if (TextUtils.isEmpty(srcHex)) return null;

        byte[] bytes = null;
        try {
            // Example: "0A FF 7" gives bytes 10, -1 and 7. A bad token, including the empty one a
            // double space produces, stops the loop, and the remaining entries are returned as 0.
            String[] strings = srcHex.split(" ");

            if (strings == null || strings.length <= 0) return null;

            bytes = new byte[strings.length];

            for (int i = 0; i < strings.length; i++) {

                bytes[i] = parseHexString(strings[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Values above 7F wrap: FF parses to 255 and casts to -1, and larger values keep only their
     * low byte.
     */
    public static byte parseHexString(String hexStr) {

        //十六进制--->整数
        return (byte) Integer.parseInt(hexStr, 16);
    }

    public static String toHexStringForSplit(byte[] bytes){

        if (isEmptyBytes(bytes)) return null;

        StringBuilder hexBuilder = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {

            hexBuilder.append(toHexString(bytes[i]));

            // The space goes only between bytes, so [10, -1] becomes "0A FF", the form
            // parseSplitHexStringToArray reads back.
            if (i < bytes.length - 1) hexBuilder.append(" ");
        }

        return hexBuilder.toString();
    }

    //byte转换为16进制字符串
    public static String toHexString(byte b){
        // Integer.toHexString sign-extends negative bytes, so -1 gives ffffffff and substring(6)
        // keeps the last two digits; positive 10 gives a, padded to 0A.
        String s = Integer.toHexString(b);
        if(b >= 0){//正数
            if( s.length() < 2){
                s = "0"+s;
            }
        }else{
            s = s.substring(6);
        }
        return s.toUpperCase();
    }

    public static String dateToStr(long millisecond) {
        return dateToStr(millisecond, SDF_DEFAULT);
    }

    public static Date strToDate(String sd, String sdf) {
        SimpleDateFormat simpleDate = null;
        Date date = null;
        try {
            simpleDate = new SimpleDateFormat(sdf, Locale.CHINA);
            date = simpleDate.parse(sd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long strToTime(String sd, String sdf) {
        SimpleDateFormat simpleDate = null;
        long time = 0;
        try {
            simpleDate = new SimpleDateFormat(sdf, Locale.CHINA);
            Date date = simpleDate.parse(sd);
            // If parsing fails, time stays 0 and is returned.
            time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static Date strToDate(String sd) {

        return strToDate(sd, SDF_DEFAULT);
    }

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // b & 0xff maps the signed byte to 0..255 so each byte yields two lowercase hex
                // digits after padding values below 16.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取时间转换
     * @param timeInMillis 毫秒数
     * @return 分:秒 格式的字符串
     */
    public static String getMMss(long timeInMillis){

        // Example: 125000 ms leaves 5000 ms past the minute, so 5 seconds, giving 2:05; minutes
        // are not capped, so 3600000 gives 60:00.
        long secondSurplus = timeInMillis % 60000 / 1000;

        if (secondSurplus > 0) {

            if (secondSurplus < 10) {
                return (timeInMillis/60000) + ":0" + secondSurplus;
            }

            return (timeInMillis/60000) + ":" + secondSurplus;
        } else {
            return (timeInMillis/60000) + ":00";
        }
    }

    /**
     * Groups thousands and always shows one decimal, rounding half-even: 1234.56 gives 1,234.6.
     */
    public static final DecimalFormat DECIMALFORMAT = new DecimalFormat(
            "###,###,###,##0.0");


    public static boolean checkEmail(String email) {
        boolean flag = false;
        try {
            // Accepts word characters with optional -, + or . segments, an @, then a domain
            // containing at least one dot.
            String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            Pattern regex =  Pattern.compile(check);
            Matcher matcher = regex.matcher(email);

            flag = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * MD5加密
     *
     * @param secret 待加密的字符串
     * @return 大写十六进制的MD5值，输入为空时返回null
     */
    public static String encodeMD5(String secret) {
        if (TextUtils.isEmpty(secret)) {
            return null;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        messageDigest.update(secret.getBytes());
        byte[] buf = messageDigest.digest();
        // An MD5 digest has 16 bytes, which fill exactly 32 uppercase hex characters.
        char[] chars = new char[32];
        int j = 0;
        for (int i = 0; i < buf.length; i++) {
            // The shift binds before the mask, so the high nibble is taken even from sign-extended
            // negative bytes: -1 gives F and F.
            chars[j++] = hexDigits[buf[i] >>> 4 & 0xf];
            chars[j++] = hexDigits[buf[i] & 0xf];
        }
        return new String(chars);
    }

    public static boolean isDecimalZero(float f) {
        // The cast truncates toward zero, so 2.0 is true and 2.5 false; whole values beyond the
        // int range clamp to its limits and compare false.
        int i = (int) f;
        float r = i;
        return f == r;
    }
}
