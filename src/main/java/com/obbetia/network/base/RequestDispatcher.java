/*
 * Takes a request item and becomes responsible for executing it.
 */
package com.obbetia.network.base;

public interface RequestDispatcher {

    void dispatch(IRequestItem request);
}
