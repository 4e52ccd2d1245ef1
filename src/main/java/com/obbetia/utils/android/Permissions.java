package com.obbetia.utils.android;

/**
 * Enumeration class for keep track of permission status
 */

enum Permissions {

    /**
     * NOT_FOUND is kept apart from DENIED as a third status.
     */
    GRANTED,

    DENIED,

    NOT_FOUND
}
