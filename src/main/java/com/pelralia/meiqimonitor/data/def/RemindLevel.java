/*
 * Source-retained parameter annotation listing reminder levels as the ints 0 to 7, each a distinct
 * constant; because it is SOURCE-retained, nothing checks at runtime that a passed int is one of
 * them.
 */
package com.pelralia.meiqimonitor.data.def;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings("unused")
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
public @interface RemindLevel {


    /**
     * 未定义，默认
     */
    int LEVEL_default = 0;
    /**
     * 测量开始时提醒
     */
    int LEVEL_reference = 1;
    /**
     * 设备低电量
     */
    int LEVEL_power = 2;
    /**
     * 血糖异常
     */
    int LEVEL_bg = 3;
    /**
     * 数据异常
     */
    int LEVEL_anomaly = 4;
    /**
     * 数据中断
     */
    int LEVEL_DATA_interrupt = 5;
    /**
     * 数据溢出
     */
    int LEVEL_DATA_OVER = 6;

    /**
     * 设备未启动
     */
    int LEVEL_DEVICE_NOT_START = 7;


}
