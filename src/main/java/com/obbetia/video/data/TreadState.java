/*
 * Carries a single boolean tread flag, used as TreadStateResp data.
 */
package com.obbetia.video.data;

public class TreadState {

    /**
     * 踩状态
     */
    public boolean isTread;

}
