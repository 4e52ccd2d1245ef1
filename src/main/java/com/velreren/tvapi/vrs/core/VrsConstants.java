package com.velreren.tvapi.vrs.core;

public final class VrsConstants {
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    private VrsConstants() {
    }
}
