package com.velreren.video.utils.storage;

/** A storage volume: its mount path, its state ("mounted", ...) and whether it is the primary one. */
public class VolumeInfo {
    private final String path;
    private final String state;
    private final boolean primary;

    public VolumeInfo(String path, String state, boolean primary) {
        this.path = path;
        this.state = state;
        this.primary = primary;
    }

    public String getPath() {
        return path;
    }

    public String getState() {
        return state;
    }

    public boolean isPrimary() {
        return primary;
    }
}
