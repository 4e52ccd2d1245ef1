/*
 * Serializable service-order record read from uppercase JSON keys. The constructor never sets
 * orderPhone or pos, so they stay null and 0 until a caller assigns them.
 */
package com.obbetia.irredkey.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderEvaluateBean implements Serializable {

    private static final long serialVersionUID = -5541180999241239580L;

    public String orderTime, bizid, orderID, orderTypeName, isEvaluation, orderEquipmentName, serviceUserName;

    public String orderPhone;

    public int pos;

    public OrderEvaluateBean(JSONObject json) {
        bizid = json.optString("SERIAL_NUMBER");

        orderID = json.optString("ORDER_NO");

        // Kept as the raw string from the JSON, not converted to a boolean.
        isEvaluation = json.optString("IS_EVALUATION");

        orderTime = json.optString("APPOINTMENT");

        orderTypeName = json.optString("SERVICE_TYPE_NAME");
        orderEquipmentName = json.optString("CATEGORY_TYPE");
        serviceUserName = json.optString("ENGINEER_NAME");
    }

}
