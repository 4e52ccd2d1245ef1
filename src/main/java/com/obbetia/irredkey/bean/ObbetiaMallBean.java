/*
 * Serializable product record filled once from a single JSON object.
 */
package com.obbetia.irredkey.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ObbetiaMallBean implements Serializable {

    private static final long serialVersionUID = -5541180999241239580L;

    public String productImgUrl;

    public String productName;

    public String productPrice;

    public String productDesc;

    public String productDetailUrl;

    /**
     * optString gives an empty string for a missing key, so absent fields become "" and not null;
     * the price is kept as text, not parsed.
     */
    public ObbetiaMallBean(JSONObject json) {
        productImgUrl = json.optString("THUMBNAIL");

        productName = json.optString("GOODSNAME");

        productDesc = json.optString("INTRODUCTION");

        productPrice = json.optString("PRICE");
        productDetailUrl = json.optString("DETAIL_URL");
    }

}
