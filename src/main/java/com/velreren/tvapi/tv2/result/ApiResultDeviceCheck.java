package com.velreren.tvapi.tv2.result;

import com.velreren.video.api.ApiResult;

import java.util.List;

/** The device registration: the resource ids the device may use. */
public class ApiResultDeviceCheck extends ApiResult {
    public Data data;

    public static class Data {
        public List<ResId> resIds;
    }

    public static class ResId {
        public String id;
    }
}
