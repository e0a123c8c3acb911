/*
 * Source-retained annotation for parameters, with string key constants that are implicitly public
 * static final; the annotation itself is dropped at compile time, so only the constant values
 * reach runtime.
 */
package com.pelralia.meiqimonitor.data.def;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings("unused")
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
public @interface BGKey {
    String MAX="MAX";
    String MIN="Min";
    String TIME_UPPER="TIME_UPPER";
    String TIME_LOWER="time_lower";
    String RATIO_UPPER="ratio_upper";
    String RATIO_LOWER="ratio_lower";
    String CONSUMING="consuming";
    String AVG="avg";
    String SD="sd";
}
