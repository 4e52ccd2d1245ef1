package com.obbetia.video.data;

/**
 * 网络请求适配器类型
 */
public enum TVShowListAdapterType {
    /**
     * 智能电视首页的节目列表请求
     */
    HOME,

    /**
     * 智能电视收藏页的节目列表请求
     */
    COLLECT,

    /**
     * 智能电视预约页的节目列表请求
     */
    RESERVE;
}
