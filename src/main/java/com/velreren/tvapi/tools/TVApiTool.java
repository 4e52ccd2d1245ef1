/*
 * Size check for API replies.
 */
package com.velreren.tvapi.tools;

public final class TVApiTool {
    /** Largest reply the API accepts, 10 MB. */
    public static final int MAX_RESPONSE_SIZE = 10 * 1024 * 1024;

    private TVApiTool() {
    }

    /**
     * A null response passes; otherwise the limit counts UTF-16 chars, not bytes.
     */
    public static boolean checkStringSize(String response) {
        return response == null || response.length() <= MAX_RESPONSE_SIZE;
    }
}
