/*
 * Builds the service request URLs on one fixed base. Each getter appends an endpoint path and a
 * single query parameter: the name is appended raw and the value is encoded through
 * UrlBuilder.appendEncoded. getCreateCardUrl adds no query.
 */
package com.jalrolor.app.sdk.dzbxk.model;

import com.shwy.jalrolor.utils.UrlBuilder;

public class ApiUrls {
    public static String getTokenUrl(String key, String value) {
        // For example, getTokenUrl("uid", v) yields the base, then "method/v1/gettoken.ashx?uid=",
        // then the encoded v.
        UrlBuilder sb = new UrlBuilder("http://api.example/");
        sb.append("method/v1/gettoken.ashx?").append(key).append("=")
                .appendEncoded(value);
        return sb.toString();
    }

    public static String getQueryBxkUrl(String key, String value) {
        UrlBuilder sb = new UrlBuilder("http://api.example/");
        sb.append("method/v1/queryBxk.ashx?").append(key).append("=")
                .appendEncoded(value);
        return sb.toString();
    }

    public static String getProductInfoUrl(String key, String value) {
        UrlBuilder sb = new UrlBuilder("http://api.example/");
        sb.append("method/v1/getProductInfo.ashx?").append(key).append("=")
                .appendEncoded(value);
        return sb.toString();
    }

    public static String getDeleteBxkUrl(String key, String value) {
        UrlBuilder sb = new UrlBuilder("http://api.example/");
        sb.append("method/v1/deleteBxk.ashx?").append(key).append("=")
                .appendEncoded(value);
        return sb.toString();
    }

    public static String getCardUrl(String key, String value) {
        // This page sits at the base root rather than under method/v1.
        UrlBuilder sb = new UrlBuilder("http://api.example/");
        sb.append("CCard.aspx?").append(key).append("=")
                .appendEncoded(value);
        return sb.toString();
    }
    
    public static String getCreateCardUrl() {
        UrlBuilder sb = new UrlBuilder("http://api.example/");
        // The path uses "V1" exactly as written and has no query string.
        sb.append("method/V1/CreateCard.ashx");
        return sb.toString();
    }
}
