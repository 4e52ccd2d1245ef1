/*
 * Lists response payload formats, with nested enums for the HTTP method, the transfer type and the
 * compression option.
 */
package com.obbetia.network.base;

public enum ResponseDataType {
    JSON,
    XML,
    CONTENT,
    FILE;

    /**
     * 请求方式
     */
    public enum HttpMethod {
        POST,
        GET;
    }

    public enum RequestType {
        UPLOAD, DOWNLOAD, CDATA
    }

    public enum Encrypt {
        NONE, GZIP
    }
}
