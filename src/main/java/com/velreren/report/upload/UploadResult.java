package com.velreren.report.upload;

/** The server's answer to a tracker or feedback record: code, the record's id and its log address. */
public class UploadResult {
    private final String code;
    private final String id;
    private final String url;

    public UploadResult(String code, String id, String url) {
        this.code = code;
        this.id = id;
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getReportId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
