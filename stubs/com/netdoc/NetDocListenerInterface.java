/* Stand-in for the native NetDoctor library (not app code): the events of a play check. */
package com.netdoc;

public interface NetDocListenerInterface {
    void onTestResult(String tvid, String resultJson);

    void onTestState(String tvid, int state);

    void onSendlogResult(int result);

    void onDownloadProgress(String tvid, int downloadLength, int totalLength);
}
