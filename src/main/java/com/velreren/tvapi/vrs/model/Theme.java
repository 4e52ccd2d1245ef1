package com.velreren.tvapi.vrs.model;

import java.util.List;

/** A recommended theme: its albums (entities) and why it is recommended. */
public class Theme {
    public String id;
    public String name;
    public int source;
    public String type;
    public List<Reason> reason;
    public List<Entity> entities;

    public static class Reason {
        public String name;
    }
}
