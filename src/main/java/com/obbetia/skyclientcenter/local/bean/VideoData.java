/*
 * Holds a local video's fields. getMedioData returns the file path and ignores its argument, while
 * getURI builds the address the TV requests by id.
 */
package com.obbetia.skyclientcenter.local.bean;

import android.os.Parcel;

/** A local video (MediaStore row); the TV fetches it from the phone's media server as /r?id=ID&type=video. */
public class VideoData extends MediaData {
    public String url;
    public long duration;
    public String resolution;

    @Override
    public String getMedioData(String context) {
        return url;
    }

    @Override
    public String getURI(String context, int port) {
        return "http://" + context + ":" + port + "/r?id=" + id + "&type=video";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order differs from AudioData: there is no artist, and resolution comes last, after
        // size. The reader must match it.
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(tittle);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeString(resolution);
    }
}
