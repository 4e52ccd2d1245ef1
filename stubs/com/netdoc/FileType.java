/* Stand-in for the native NetDoctor library (not app code): the stream types a check can fetch. */
package com.netdoc;

public enum FileType {
    TYPE_F4V,
    TYPE_HLS
}
