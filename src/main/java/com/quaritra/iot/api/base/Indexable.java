/*
 * Declares a serializable object that exposes an integer position through getIndex.
 */
package com.quaritra.iot.api.base;

import java.io.Serializable;

/**
 * 索引接口</br>
 */
public interface Indexable extends Serializable {
    int getIndex();
}
