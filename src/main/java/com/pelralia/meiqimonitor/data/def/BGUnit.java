/*
 * Source-retained parameter annotation holding two unit strings, "mmol/L" and "mg/dl", which
 * callers use as plain constant values.
 */
package com.pelralia.meiqimonitor.data.def;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SuppressWarnings("unused")
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER})
public @interface BGUnit {
    String ML="mmol/L";
    String DL="mg/dl";
}
