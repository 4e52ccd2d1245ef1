/*
 * Stores an error code and description in the inherited ResultItem under the keys Code and Descr,
 * which the two getters look up by the same keys.
 */
package com.obbetia.common;

public class ResultError extends ResultItem {

    public  ResultError(String code, String descr) {
        super();
        put("Code", code);
        put("Descr", descr);
    }

    public String getErrorCode() {
        return getString("Code");
    }

    public String getErrorMessage() {
        return getString("Descr");
    }
}
