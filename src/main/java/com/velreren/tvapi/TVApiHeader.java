package com.velreren.tvapi;

import java.util.ArrayList;
import java.util.List;

/** Extra headers of one request, as "Name: value" lines. */
public class TVApiHeader {
    private final List<String> headers = new ArrayList<>();

    public TVApiHeader add(String name, String value) {
        if (value != null) {
            headers.add(name + ": " + value);
        }
        return this;
    }

    public List<String> getHeaders() {
        return headers;
    }
}
