/*
 * Holds shared constants for the glucose pipeline. It also builds device sign strings from a fixed
 * prefix, the serial, the timestamp and six random UUID characters.
 */
package com.pelralia.meiqimonitor.mvp.model.ble;

import java.util.UUID;

public class BleConstant {

    public static final long DATA_INTERRUPT_TIME = 360000;//6分钟

    public static final float RATIO = 0.2f;

    public static final int MAX_PACKAGE_NUMBER = 7200;


    public static String createSign(String serial , long now) {

        return "a20161" + serial + ( now + "" ) + UUID.randomUUID().toString().substring(0 , 6);

    }


}
