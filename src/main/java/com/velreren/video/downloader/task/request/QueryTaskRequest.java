/*
 * Carries the filters of a task query (status, page range, album id and play order), how it was
 * started and a callback to report to. It also holds the result map, which is filled when the
 * answer arrives. All of this comes on top of the operation, albums and success flag that
 * TaskRequest holds. JsonParser.parseTaskMap produces a map of the same shape, keyed by each
 * task's vid.
 */
package com.velreren.video.downloader.task.request;

import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.callback.DownloaderCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Asks the download service for its tasks; the answer is kept by video id. */
public class QueryTaskRequest extends TaskRequest {
    private int status;
    private Constants.QueryMode queryMode = Constants.QueryMode.MANUAL;
    private int fromPage;
    private int toPage;
    private String qpId;
    private int playOrder;
    private DownloaderCallback callback;
    /**
     * Starts as an empty HashMap, so it reads as non-null before any result is set. setResultMap
     * replaces the map rather than merging, so entries from an earlier answer are dropped.
     */
    private Map<String, JSONObject> resultMap = new HashMap<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Constants.QueryMode getQueryMode() {
        return queryMode;
    }

    public void setQueryMode(Constants.QueryMode queryMode) {
        this.queryMode = queryMode;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public int getToPage() {
        return toPage;
    }

    public void setToPage(int toPage) {
        this.toPage = toPage;
    }

    public String getQpId() {
        return qpId;
    }

    public void setQpId(String qpId) {
        this.qpId = qpId;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public DownloaderCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloaderCallback callback) {
        this.callback = callback;
    }

    public Map<String, JSONObject> getResultMap() {
        return resultMap;
    }

    public void setResultMap(Map<String, JSONObject> resultMap) {
        this.resultMap = resultMap;
    }
}
