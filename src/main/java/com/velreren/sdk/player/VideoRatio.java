package com.velreren.sdk.player;

/** How the picture fills the overlay. */
public enum VideoRatio {
    ORIGINAL,
    STRETCH_TO_FIT,
    FIXED_4_3
}
