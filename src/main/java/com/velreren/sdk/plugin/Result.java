package com.velreren.sdk.plugin;

/** The outcome of loading a plugin feature: the feature object, or null. */
public class Result {
    private final Object data;

    public Result(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
