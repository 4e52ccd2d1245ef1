package com.velreren.tvapi.vrs.result;

import com.velreren.tvapi.vrs.model.PlayListQipu;
import com.velreren.video.api.ApiResult;

public class ApiResultPlayListQipu extends ApiResult {
    public PlayListQipu data;

    public PlayListQipu getPlayListQipu() {
        return data;
    }
}
