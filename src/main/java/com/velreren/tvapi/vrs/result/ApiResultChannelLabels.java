package com.velreren.tvapi.vrs.result;

import com.velreren.tvapi.vrs.model.ChannelLabel;
import com.velreren.video.api.ApiResult;

import java.util.List;

public class ApiResultChannelLabels extends ApiResult {
    public ChannelLabels data;

    public ChannelLabels getChannelLabels() {
        return data;
    }

    public static class ChannelLabels {
        public List<ChannelLabel> items;

        public List<ChannelLabel> getChannelLabelList() {
            return items;
        }
    }
}
