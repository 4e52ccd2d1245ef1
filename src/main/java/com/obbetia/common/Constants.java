package com.obbetia.common;

/** App keys the app hands to its partner services. */
public class Constants {
    /** The points mall's app key. */
    public static final String appkey = "YOUR_MALL_APPKEY";
    /** The warranty-card service's app key. */
    public static final String APPKEY_WARRANTYCARD = "YOUR_WARRANTYCARD_APPKEY";
}
