/*
 * Holds a single boolean set once by the constructor.
 */
package com.obbetia.irredkey.activity.warranty.flag;

public class FlagHolder {

    private boolean enabled;

    public FlagHolder(boolean enabled){
        this.enabled = enabled;
    }
}
