/*
 * Holds a tag's fixed identity (id, name, type) together with data filled in after construction.
 * That data is its layout, source, recommendation reason type and texts, album id and source
 * strings, and one entity per album id.
 */
package com.velreren.albumprovider.model;

import com.velreren.tvapi.vrs.model.Entity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A tag (theme) of a set: its albums' ids and sources, and why it is recommended. */
public class Tag {
    private final String id;
    private final String name;
    private final String type;
    /**
     * Stays PORTRAIT unless the four-argument constructor passes another layout.
     */
    private QLayoutKind layout = QLayoutKind.PORTRAIT;
    private String source;
    private String reasonType;
    private List<String> reasons;
    /**
     * Starts as an empty string rather than null, so getAlbumIds returns null only if null was
     * set.
     */
    private String albumIds = "";
    private String eSources = "";
    /**
     * LinkedHashMap keeps albums in the order they were first added. Adding the same id again
     * replaces its entity but keeps its place.
     */
    private final Map<String, Entity> albumInfos = new LinkedHashMap<>();

    public Tag(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public Tag(String id, String name, String type, QLayoutKind layout) {
        this(id, name, type);
        this.layout = layout;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public QLayoutKind getLayout() {
        return layout;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setReason(String type, String... reasons) {
        this.reasonType = type;
        // Arrays.asList gives a fixed-size list backed by the varargs array, so entries cannot be
        // added or removed. With no reasons given, the list is empty.
        this.reasons = Arrays.asList(reasons);
    }

    public void addAlbumInfo(String albumId, Entity entity) {
        albumInfos.put(albumId, entity);
    }

    public void setAlbumIds(String albumIds) {
        this.albumIds = albumIds;
    }

    public String getAlbumIds() {
        return albumIds;
    }

    public void setESources(String sources) {
        this.eSources = sources;
    }
}
