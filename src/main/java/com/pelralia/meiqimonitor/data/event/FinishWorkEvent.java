/*
 * Empty marker event with no fields or status, so its type alone is the signal.
 */
package com.pelralia.meiqimonitor.data.event;

@SuppressWarnings("unused")
public class FinishWorkEvent {
}
