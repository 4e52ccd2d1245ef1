/*
 * Builds the activation request body for an invite code. The constructor fills the device id, a
 * fixed platform value of 1 and the channels from DeviceInfo, and toJson writes the public fields
 * by name with Gson, which by default leaves out fields that are still null.
 */
package com.obbetia.irredkey.data;

import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.irredkey.statistics.VUIDHelper;
import com.google.gson.Gson;

public class ActiveRequest {
    public String invite_code;
    public String vuid;
    public int plat;
    public String channel;
    public String umeng_channel;
    public String version_name;
    
    public ActiveRequest(String inviteCode) {
        vuid = VUIDHelper.getVUID();
        invite_code = inviteCode;
        plat = 1;
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        channel = deviceInfo.channel;
        umeng_channel = deviceInfo.umengChannel;
    }
    
    public String toJson() {
        return new Gson().toJson(this);
    }
}
