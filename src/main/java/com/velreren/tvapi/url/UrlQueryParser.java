/*
 * Parses a URL once in the constructor and returns a named query segment as "name=value" text. If
 * parsing fails, parsedUrl stays null and getQueryParam returns the raw input string unchanged; a
 * missing query or name yields "name=" with no value.
 */
package com.velreren.tvapi.url;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 解析
 *
 * qiyi.tv.api | com.velreren.tvapi.url | UrlQueryParser.java
 *
 */
public final class UrlQueryParser {
    private String urlString = "";
    private URL parsedUrl = null;
    private String[] queryParams;

    public UrlQueryParser(String urlString) {
        this.urlString = urlString;

        try {
            parsedUrl = new URL(this.urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            parsedUrl = null;
        }
    }

    /**
     * Returns the whole matching segment, not just its value: with query "a=1&b", "a" gives "a=1",
     * "b" gives "b" and "c" gives "c=".
     */
    public final String getQueryParam(String param) {
        if (parsedUrl != null) {
            String query = parsedUrl.getQuery();
            if (query == null) {
                return param + "=";
            }
            queryParams = query.split("&");

            for (String p : queryParams) {
                // Matching is by exact name, so the first segment named param wins;
                // "id" does not match "pid=3".
                if (p.equals(param) || p.startsWith(param + "=")) {
                    return p;
                }
            }

            return param + "=";
        } else {
            return urlString;
        }
    }

}
