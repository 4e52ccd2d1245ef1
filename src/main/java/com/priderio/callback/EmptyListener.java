/*
 * Interface with no methods, so implementers must provide nothing.
 */
package com.priderio.callback;

public interface EmptyListener {
}
