package com.pelralia.xplan.http.data.event;

/**
 * Token失效事件
 */
public class TokenInvalidEvent {

}
