/*
 * Accumulates a URL in one StringBuilder. append adds text verbatim, appendEncoded adds encoded
 * values, and toString gives the URL built so far. Every call returns the builder, so calls chain.
 */
package com.shwy.jalrolor.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Builds a URL piece by piece; appendEncoded URL-encodes its value as UTF-8. */
public class UrlBuilder {
    private final StringBuilder sb;

    public UrlBuilder(String base) {
        sb = new StringBuilder(base);
    }

    public UrlBuilder append(String s) {
        sb.append(s);
        return this;
    }

    public UrlBuilder appendEncoded(String s) {
        try {
            // Null is encoded as an empty string. "a&b" becomes "a%26b", and a space becomes "+".
            sb.append(URLEncoder.encode(s == null ? "" : s, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
