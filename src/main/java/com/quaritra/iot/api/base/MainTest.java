/*
 * Entry point that logs the JVM's java.library.path system property through Logger.i.
 */
package com.quaritra.iot.api.base;

import com.quaritra.iot.util.Logger;

public class MainTest {

    public static void main(String[] args) {
        Logger.i(System.getProperty("java.library.path"));
    }
}
