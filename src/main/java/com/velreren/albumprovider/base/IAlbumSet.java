/*
 * Describes a set by its tag id, name, counts, layout and background. Its data is loaded page by
 * page through three loadDataAsync forms, each reporting through its own callback type.
 * getSearchAlbumSet derives a further set for one Tag.
 */
package com.velreren.albumprovider.base;

import com.velreren.albumprovider.model.QLayoutKind;
import com.velreren.albumprovider.model.Tag;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.result.ApiResultChannelPlayList;

import java.util.List;

/** A set of albums shown on one page (hot list, history, weekend cinema, "my movie"). */
public interface IAlbumSet {
    String getTagId();

    String getTagName();

    int getAlbumCount();

    int getSearchCount();

    QLayoutKind getLayoutKind();

    boolean isAggregation();

    boolean isRunPlayList();

    String getBackground();

    List<Tag> getTagList();

    void loadDataAsync(int page, int pageSize, IAlbumCallback callback);

    /**
     * Takes the same paging arguments as the form above, but the result comes back as a channel
     * play list.
     */
    void loadDataAsync(int page, int pageSize, IVrsCallback<ApiResultChannelPlayList> callback);

    void loadDataAsync(IChannelLabelsCallback callback, Tag tag);

    IAlbumSet getSearchAlbumSet(Tag tag);
}
