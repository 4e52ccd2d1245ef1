/*
 * Callback for an operation that failed; it receives the exception.
 */
package com.velreren.speedrunner.speedrunner;

public interface IFailureCallback {
    void onFailure(Exception ex);
}
