package com.obbetia.deservice.olddata;

/** Play item of the old frame; SRTDEPlayItemData takes it and keeps no field of it. */
public class SRTDEOldPlayItem {
}
