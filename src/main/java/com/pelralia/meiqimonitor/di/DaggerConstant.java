/*
 * Shared log tag for dependency-injection messages, used by ComponentHelper.init.
 */
package com.pelralia.meiqimonitor.di;

public interface DaggerConstant {

    String TAG = "_dagger_";
}
