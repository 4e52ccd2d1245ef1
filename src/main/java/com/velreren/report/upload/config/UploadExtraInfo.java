/*
 * Holds device details fixed at construction and a CDN description that can be set later. It
 * renders them as the three "key=value" header lines of a log.
 */
package com.velreren.report.upload.config;

/** Device facts written at the head of an uploaded log. */
public class UploadExtraInfo {
    private final String deviceInfo;
    private final String otherInfo;
    private String cdnInfo;

    public UploadExtraInfo(String deviceInfo, String otherInfo) {
        this.deviceInfo = deviceInfo;
        this.otherInfo = otherInfo;
    }

    public String getCDNInfo() {
        return cdnInfo;
    }

    public void setCDNInfo(String cdnInfo) {
        this.cdnInfo = cdnInfo;
    }

    @Override
    public String toString() {
        // A CDN value that was never set prints as "cdn=" with nothing after it. A null device or
        // other value prints as "null", from Java string concatenation.
        return "device=" + deviceInfo + "\nother=" + otherInfo + "\ncdn=" + (cdnInfo == null ? "" : cdnInfo) + "\n";
    }
}
