package com.velreren.tvapi.vrs.model;

/** An album of a theme, with its source and score. */
public class Entity {
    public String id;
    public String source;
    public double iscore;
}
