/*
 * Declares start and stop operations, each reporting its outcome as an OperateResult.
 */
package com.quaritra.iot.api.base;

public interface ThreadControllable {

    OperateResult start();
    
    OperateResult stop();

}
