/*
 * Gson type token for ArrayList<TypeDevices>, letting loadDeviceTypes parse the asset into a typed
 * list.
 */
package com.obbetia.irredkey.activity.add;

import com.obbetia.irredkey.bean.TypeDevices;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AddActivityTypeToken
        extends TypeToken<ArrayList<TypeDevices>> {

    final AddActivity activity;

    AddActivityTypeToken(AddActivity addactivity) {
        super();
        activity = addactivity;
    }
}
