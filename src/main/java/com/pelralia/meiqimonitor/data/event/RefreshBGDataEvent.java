package com.pelralia.meiqimonitor.data.event;

/**
 * description 刷新血糖数据
 */

@SuppressWarnings("unused")
public class RefreshBGDataEvent extends BaseEvent {
}
