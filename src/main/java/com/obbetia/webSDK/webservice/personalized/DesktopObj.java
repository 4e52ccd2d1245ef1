package com.obbetia.webSDK.webservice.personalized;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's personalized API, read from its JSON by field name. */
public class DesktopObj extends BaseModel {
}
