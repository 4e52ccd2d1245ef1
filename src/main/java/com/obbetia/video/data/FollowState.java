/*
 * Carries a single boolean follow flag, used as FollowStateResp data.
 */
package com.obbetia.video.data;

public class FollowState {

    /**
     * 是否已关注
     */
    public boolean isAttention;

}
