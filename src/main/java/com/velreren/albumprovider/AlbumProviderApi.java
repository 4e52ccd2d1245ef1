package com.velreren.albumprovider;

import com.velreren.albumprovider.logic.AlbumProviderProperty;

/** Entry point of the album provider: one provider with its settings. */
public final class AlbumProviderApi {
    private static final AlbumProviderApi provider = new AlbumProviderApi();
    private final AlbumProviderProperty property = new AlbumProviderProperty();

    private AlbumProviderApi() {
    }

    public static AlbumProviderApi getAlbumProvider() {
        return provider;
    }

    public AlbumProviderProperty getProperty() {
        return property;
    }
}
