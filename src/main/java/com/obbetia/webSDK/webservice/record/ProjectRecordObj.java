package com.obbetia.webSDK.webservice.record;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's record API, read from its JSON by field name. */
public class ProjectRecordObj extends BaseModel {
}
