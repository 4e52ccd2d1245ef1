/*
 * Receives a QueryError code and, on success, the parsed response object.
 */
package com.obbetia.irredkey.queryapi;

public interface ResultCallback<T> {

    public abstract void onResult(QueryError error, T responseObject);
}
