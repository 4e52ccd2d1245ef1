/*
 * Adds nothing to ApiResult, so replies parsed into it keep only inherited fields.
 */
package com.velreren.tvapi.tv2.result;

import com.velreren.video.api.ApiResult;

public class ApiResultCode extends ApiResult {
}
