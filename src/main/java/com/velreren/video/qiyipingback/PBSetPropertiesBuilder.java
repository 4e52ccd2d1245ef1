package com.velreren.video.qiyipingback;

import java.util.ArrayList;
import java.util.List;

/** Builds the pingback that tells the server new user properties (the passport id). */
public class PBSetPropertiesBuilder {
    private final List<Object> fields = new ArrayList<>();

    public PBSetPropertiesBuilder addPassportId(String passportId) {
        fields.add("pu");
        fields.add(passportId);
        return this;
    }

    public PBSetPropertiesBuilder build() {
        return this;
    }

    public void send() {
        PingBackHelper.send("session_setProperties", fields.toArray());
    }
}
