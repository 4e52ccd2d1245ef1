/*
 * Holds the fixed version parts that PlayerSdk.getVersion joins into one string.
 */
package com.velreren.sdk.player;

final class PlayerSdkVersion {
    private PlayerSdkVersion() {
    }

    static String getMagorVersion() {
        return "2.0";
    }

    static String getSvnVersion() {
        return "1";
    }
}
