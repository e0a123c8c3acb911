/*
 * Holder class that cannot be instantiated: its private constructor throws if it is ever invoked.
 */
package com.pelralia.platform.clove.util;

public class RxLifecycleUtils {
    @SuppressWarnings("squid:S1118")
    private RxLifecycleUtils() {
        throw new IllegalStateException("Can't instance the RxLifecycleUtils");
    }
}
