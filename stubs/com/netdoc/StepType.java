/* Stand-in for the native NetDoctor library (not app code): the steps of a play check. */
package com.netdoc;

public enum StepType {
    START,
    DOWNLOAD,
    COMPLETE,
    FAILED
}
