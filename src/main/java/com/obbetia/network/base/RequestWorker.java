/*
 * A worker gets its request through setRequest before execute is called.
 */
package com.obbetia.network.base;

public interface RequestWorker {
    void execute();
    void setRequest(IRequestItem request);
}
