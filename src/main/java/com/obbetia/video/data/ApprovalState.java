/*
 * Carries a single boolean like flag, used as the data of ApprovalStateResp.
 */
package com.obbetia.video.data;

public class ApprovalState {

    /**
     * 是否已赞
     */
    public boolean isApproval;
}
