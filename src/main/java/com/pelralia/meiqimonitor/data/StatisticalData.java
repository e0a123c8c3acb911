package com.pelralia.meiqimonitor.data;

/**
 * Row of the deprecated StatisticalDataAdapter; it carries nothing.
 */
public class StatisticalData {
}
