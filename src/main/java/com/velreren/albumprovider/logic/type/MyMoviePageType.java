package com.velreren.albumprovider.logic.type;

/** Which "my movie" page asks for recommendations; its value goes with the request. */
public enum MyMoviePageType {
    common("1"),
    init("0");

    private final String value;

    MyMoviePageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
