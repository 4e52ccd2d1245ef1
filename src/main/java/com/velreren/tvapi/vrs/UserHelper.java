package com.velreren.tvapi.vrs;

import com.velreren.tvapi.tv2.TVApiProcessor;
import com.velreren.tvapi.vrs.result.ApiResultHistoryList;
import com.velreren.tvapi.vrs.result.ApiResultHistoryListForUser;

/** The play-history requests. */
public final class UserHelper {
    /** History of a signed-in user: auth, page, page size, channel ids, only long videos. */
    public static final TVApiProcessor<ApiResultHistoryListForUser> historyListForUser = new TVApiProcessor<>("historyListForUser", 21,
            "http://history-api.example/apis/rc/getallrc?terminalId=52&auth=%s&pageNum=%s&pageSize=%s&cids=%s&only_long=%s",
            ApiResultHistoryListForUser.class, false, true);
    /** History of an anonymous device: ckuid, page, channel ids, only long videos. */
    public static final TVApiProcessor<ApiResultHistoryList> historyListForAnonymity = new TVApiProcessor<>("historyListForAnonymity", 22,
            "http://history-anon.example/apis/urc/getrc?terminalId=52&ckuid=%s&pageNum=%s&cids=%s&only_long=%s",
            ApiResultHistoryList.class, false, true);

    private UserHelper() {
    }
}
