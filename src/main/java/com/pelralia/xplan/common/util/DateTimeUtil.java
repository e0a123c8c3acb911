/*
 * Formats millisecond durations as text. Each method splits the value into days, hours, minutes
 * and seconds and joins each count with a unit label supplied by the caller. Smaller units are
 * truncated, not rounded, and no value is zero-padded.
 */
package com.pelralia.xplan.common.util;

public class DateTimeUtil {

    public static String secondToTime(long millisecond, String dayTxt, String hourTxt, String minuteTxt, String secondTxt){
        // Example: 90061000 ms gives 1 day, leaving 3661000 ms, which gives 1 hour, 1 minute and 1
        // second.
        long days = millisecond / 1000 / 86400;
        millisecond = millisecond - days * 24 * 60 * 60 * 1000;
        long hours = millisecond / 1000/ 3600;
        millisecond = millisecond - hours * 60 * 60 * 1000;
        long minutes = millisecond / 1000 / 60;
        millisecond = millisecond - minutes * 60 * 1000;
        long seconds = millisecond / 1000 ;
        // Below one day the day count and its label are left out entirely.
        if (days > 0) {
            return days + dayTxt +   hours + hourTxt + minutes + minuteTxt + seconds + secondTxt;

        }
        return hours + hourTxt + minutes + minuteTxt + seconds  + secondTxt;
    }

    public static String secondToTime(long millisecond, String dayTxt, String hourTxt, String minuteTxt){
        long days = millisecond / 86400 / 1000;
        // The remainder keeps only the part below a day, the same result as the subtraction in the
        // overload above.
        millisecond = millisecond % (24 * 60 * 60 * 1000);
        long hours = millisecond / 3600 / 1000;
        millisecond = millisecond % (60 * 60 * 1000);
        long minutes = millisecond / 60 / 1000;
        long seconds = millisecond % (60 * 1000);
        if (days > 0) {
            return days + dayTxt +   hours + hourTxt + minutes + minuteTxt;

        } else {
            return hours + hourTxt + minutes + minuteTxt;
        }
    }

    public static String secondToTimeMinute(long millisecond, String dayTxt, String hourTxt){
        long days = millisecond / 86400 / 1000;
        millisecond = millisecond % (24 * 60 * 60 * 1000);
        long hours = millisecond / 3600 / 1000;
        millisecond = millisecond % (60 * 60 * 1000);
        long minutes = millisecond  / 1000 / 60;
        long seconds = millisecond % (60 * 1000);
        if (days > 0) {
            return days + dayTxt +   hours + hourTxt;

        } else {
            return hours + hourTxt;
        }
    }

    /**
     * Hours are not capped at 24 here: 90000000 ms gives 25 hours and 0 minutes.
     */
    public static String secondToTime(long millisecond, String hourTxt, String minuteTxt) {

        long hours = millisecond / 3600000;
        millisecond = millisecond % 3600000;
        long minutes = millisecond / 60000;
        return hours + hourTxt + minutes + minuteTxt;
    }

    public static String secondToHour(long millisecond, String hourTxt){

        // Example: 5400000 ms is 1.5 hours and prints as 1.5; 12600000000 ms prints as 3,500.0.
        float hours = (millisecond * 1.0f) / (3600 *1000);
        return FormatUtil.DECIMALFORMAT.format(hours) + hourTxt;
    }
}
