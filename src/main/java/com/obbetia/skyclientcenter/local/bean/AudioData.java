/*
 * fromCursor reads one MediaStore row into the fields, and writeToParcel flattens them. Two
 * addresses come out of the object: getMedioData gives the file path on the phone, and getURI and
 * getPushUrl give the address the TV requests from the phone's server.
 */
package com.obbetia.skyclientcenter.local.bean;

import android.database.Cursor;
import android.os.Parcel;
import android.provider.MediaStore;

/** A local audio track (MediaStore row); the TV fetches it from the phone's media server as /r?id=ID&type=audio. */
public class AudioData extends MediaData {
    public String url;
    public String artist;
    public long duration;

    /** The track at position of a MediaStore audio cursor. */
    public static AudioData fromCursor(Cursor cursor, int position) {
        AudioData data = new AudioData();
        // A null cursor or a position out of range returns an empty track (id 0, strings null)
        // rather than null.
        if (cursor != null && cursor.moveToPosition(position)) {
            // getColumnIndexOrThrow throws if the cursor's projection lacks any of these six
            // columns.
            data.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            data.tittle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            data.url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            data.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
            data.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            data.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
        }
        return data;
    }

    public String getTitle() {
        return tittle;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    public String getPushUrl(String host, int port) {
        return getURI(host, port);
    }

    @Override
    public String getMedioData(String context) {
        // Returns the MediaStore DATA path and ignores its argument.
        return url;
    }

    @Override
    public String getURI(String context, int port) {
        return "http://" + context + ":" + port + "/r?id=" + id + "&type=audio";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader of the parcel must read in this same order: id, url, tittle, artist,
        // duration, size.
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(tittle);
        dest.writeString(artist);
        dest.writeLong(duration);
        dest.writeLong(size);
    }
}
