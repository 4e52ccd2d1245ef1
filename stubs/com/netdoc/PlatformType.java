/* Stand-in for the native NetDoctor library (not app code): the platforms it knows. */
package com.netdoc;

public enum PlatformType {
    TYPE_PHONE,
    TYPE_TV
}
