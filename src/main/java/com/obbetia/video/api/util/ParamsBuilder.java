/*
 * Builds a query string onto a base address, choosing '?' or '&' by whether a query is already
 * present; for example, "a?x=1" plus page=2 gives "a?x=1&page=2".
 */
package com.obbetia.video.api.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Appends query parameters to an address. */
public class ParamsBuilder {
    private final StringBuilder url;
    private boolean hasQuery;

    public ParamsBuilder(String url) {
        this.url = new StringBuilder(url);
        this.hasQuery = url.indexOf('?') >= 0;
    }

    /** Adds name=value (URL-encoded); a null value is left out. */
    public ParamsBuilder addParam(String name, Object value) {
        if (value == null) return this;
        try {
            url.append(hasQuery ? '&' : '?').append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
        hasQuery = true;
        return this;
    }

    public String buildUrl() {
        return url.toString();
    }

    public String build() {
        return buildUrl();
    }
}
