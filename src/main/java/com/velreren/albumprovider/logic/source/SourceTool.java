package com.velreren.albumprovider.logic.source;

import com.velreren.albumprovider.model.QLayoutKind;
import com.velreren.albumprovider.model.Tag;

import java.util.ArrayList;
import java.util.List;

public final class SourceTool {
    private SourceTool() {
    }

    /** The tags of the hot-list page: by day, by week and by month. */
    public static List<Tag> getHotChannelTags() {
        List<Tag> tags = new ArrayList<>();
        tags.add(new Tag("day", "日榜", "hot", QLayoutKind.PORTRAIT));
        tags.add(new Tag("week", "周榜", "hot", QLayoutKind.PORTRAIT));
        tags.add(new Tag("month", "月榜", "hot", QLayoutKind.PORTRAIT));
        return tags;
    }
}
