/*
 * Turns TV API albums into offline albums and converts them to and from a short JSON form.
 * createAlbums builds a batch through createOfflineAlbum and numbers it, while initAlbums
 * re-targets and renumbers albums that already exist. The JSON form holds only identity, order and
 * stream address. An album read back therefore has the default status, priority, path and byte
 * counts.
 */
package com.velreren.video.downloader.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.downloader.model.OfflineAlbum;

import java.util.ArrayList;
import java.util.List;

/** Makes offline albums from the TV API's albums, and writes and reads their stored form. */
public final class AlbumFactory {
    private AlbumFactory() {
    }

    /**
     * An offline album for an album: stored under path, authorised for tvId (the album's own video
     * when empty), with its priority and offline type (1 offline, 2 weekend cinema).
     */
    public static OfflineAlbum createOfflineAlbum(Album album, String path, String tvId, int priority, int offlineType, String qviName) {
        OfflineAlbum o = new OfflineAlbum();
        o.qpId = album.qpId;
        o.tvQid = album.tvQid;
        o.vid = album.vid;
        o.name = album.name;
        o.chnId = album.chnId;
        o.isPurchase = album.isPurchase;
        o.isSeries = album.isSeries;
        o.playTime = album.playTime;
        o.setPath(path);
        o.setAuthVrsTvId(tvId == null || tvId.isEmpty() ? album.tvQid : tvId);
        o.setAuthVrsVid(album.vid);
        o.setPriority(priority);
        o.setOfflineType(offlineType);
        o.setQviFilename(qviName);
        return o;
    }

    /** Offline albums for albums, numbered on from order. */
    public static List<OfflineAlbum> createAlbums(List<Album> albums, String path, String tvId, int priority, int offlineType, int order) {
        List<OfflineAlbum> list = new ArrayList<>();
        for (Album a : albums) {
            // Only the first album gets the given tvId. Each later one passes an empty id and so
            // is authorised for its own tvQid.
            OfflineAlbum o = createOfflineAlbum(a, path, list.isEmpty() ? tvId : "", priority, offlineType, "");
            // Pre-increment: starting from order 5, three albums get 6, 7 and 8.
            o.order = ++order;
            list.add(o);
        }
        return list;
    }

    /** Gives offline albums their path, priority, type and order. */
    public static void initAlbums(List<OfflineAlbum> albums, String path, String tvId, int priority, int offlineType, int order) {
        for (OfflineAlbum o : albums) {
            o.setPath(path);
            o.setPriority(priority);
            o.setOfflineType(offlineType);
            o.order = ++order;
        }
    }

    /** The album's own fields as JSON. */
    public static String serializeAlbum(OfflineAlbum album) {
        // true makes fastjson keep keys in insertion order, so the output lists fields in the
        // order written here.
        JSONObject o = new JSONObject(true);
        o.put("qpId", album.qpId);
        o.put("tvQid", album.tvQid);
        o.put("vid", album.vid);
        o.put("name", album.name);
        o.put("chnId", album.chnId);
        o.put("isPurchase", album.isPurchase);
        o.put("isSeries", album.isSeries);
        o.put("order", album.order);
        o.put("m3u8", album.getM3u8());
        return o.toJSONString();
    }

    public static OfflineAlbum deserializeAlbum(String json) {
        JSONObject o = JSON.parseObject(json);
        OfflineAlbum a = new OfflineAlbum();
        a.qpId = o.getString("qpId");
        a.tvQid = o.getString("tvQid");
        a.vid = o.getString("vid");
        a.name = o.getString("name");
        // getIntValue and getBooleanValue give 0 and false for absent keys, and setM3u8 turns a
        // missing m3u8 into an empty string.
        a.chnId = o.getIntValue("chnId");
        a.isPurchase = o.getIntValue("isPurchase");
        a.isSeries = o.getBooleanValue("isSeries");
        a.order = o.getIntValue("order");
        a.setM3u8(o.getString("m3u8"));
        return a;
    }

    public static String toDebugString(OfflineAlbum album) {
        // A null album prints as "null"; otherwise the name is followed by both ids, the status
        // name and the percent done.
        return album == null ? "null" : album.name + "(qpId=" + album.qpId + ", tvQid=" + album.tvQid + ", status="
                + album.getStatus().name() + ", progress=" + album.getProgress() + ")";
    }
}
