package com.velreren.albumprovider.model;

/** How a set's albums are laid out. */
public enum QLayoutKind {
    PORTRAIT,
    LANDSCAPE,
    OFFLINE
}
