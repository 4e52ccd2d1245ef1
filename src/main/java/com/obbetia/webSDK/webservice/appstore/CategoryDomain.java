package com.obbetia.webSDK.webservice.appstore;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's appstore API, read from its JSON by field name. */
public class CategoryDomain extends BaseModel {
}
