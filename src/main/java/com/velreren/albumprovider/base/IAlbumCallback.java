package com.velreren.albumprovider.base;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.api.ApiException;

import java.util.List;

/** Receives one page of albums, or the failure of that page. */
public interface IAlbumCallback {
    void onSuccess(int page, List<Album> albums);

    void onFailure(int page, ApiException exception);
}
