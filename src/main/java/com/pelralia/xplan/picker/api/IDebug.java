/*
 * Contract for switching debug behaviour on or off in implementers.
 */
package com.pelralia.xplan.picker.api;

public interface IDebug {
    public void setDebug(boolean isDebug);
}
