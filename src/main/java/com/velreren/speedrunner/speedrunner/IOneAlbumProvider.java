package com.velreren.speedrunner.speedrunner;

/** Picks the album a speed run plays. */
public interface IOneAlbumProvider {
    void pickOneAlbum(AlbumCallback callback);
}
