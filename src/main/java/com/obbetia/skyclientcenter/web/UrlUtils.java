package com.obbetia.skyclientcenter.web;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {
    /**
     * Input not matching this lowercase-only pattern is URL-encoded and appended to a fixed search URL.
     * "abc.de" passes through, while "Abc.de" and "hello" become searches.
     */
    public static String normalizeSearchUrl(String search) {
        Pattern IS_URL_PATTERN = Pattern.compile(
                // scheme
                "^(http://|https://){0,1}?" +
                        // www.
                        "([a-z0-9_\\-]+\\.)?" +
                        // domain
                        "([a-z0-9_]+\\.)" +
                        // top-level domain and the rest
                        "([a-z0-9_]+).+");
        Matcher matcher = IS_URL_PATTERN.matcher(search);
        boolean isURL = matcher.matches();
        if (!isURL) {
            try {
                return "http://www.baidu.com/s?wd=" + URLEncoder.encode(search, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return "http://www.baidu.com/s?wd=" + search;
            }
        }
        return search;
    }

    public static String buildSokuSearchUrl(String search) {
        return "http://www.soku.com/m/y/video?q=" + search;
    }

}
