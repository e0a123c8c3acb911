package com.pelralia.meiqimonitor.data.event;

/**
 * 语言改变后
 */
public class ChanguageLanguageEvent {
}
