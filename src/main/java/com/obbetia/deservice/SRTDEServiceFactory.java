package com.obbetia.deservice;

import com.obbetia.deservice.newservices.SRTDEServerService;
import com.obbetia.deservice.oldservices.SRTDEAliveService;
import com.obbetia.deservice.oldservices.SRTDECommandService;
import com.obbetia.deservice.oldservices.SRTDEInfoService;
import com.obbetia.deservice.oldservices.SRTDEInputService;
import com.obbetia.deservice.oldservices.SRTDESensorService;

/**
 * Builds a service by the name a device announces. The old frame's five services have their own
 * classes; every name of the new frame is served by SRTDEServerService.
 */
public class SRTDEServiceFactory {

	public static SRTDEService generalSRTDEService(String name) {
		if (DEDefine.DEALIVESERVICE.equals(name)) {
			return new SRTDEAliveService();
		} else if (DEDefine.DECOMMANDSERVICE.equals(name)) {
			return new SRTDECommandService();
		} else if (DEDefine.DEINFOSERVICE.equals(name)) {
			return new SRTDEInfoService();
		} else if (DEDefine.DEINPUTSERVICE.equals(name)) {
			return new SRTDEInputService();
		} else if (DEDefine.DESENSORSERVICE.equals(name)) {
			return new SRTDESensorService();
		}
		return new SRTDEServerService();
	}
}
