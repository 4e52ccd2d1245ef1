package com.velreren.tvapi.vrs.result;

import com.velreren.video.api.ApiResult;

public class ApiResultChannelPlayList extends ApiResult {
}
