/*
 * Rebuilds HistoryData objects from a Parcel for Android's Parcelable mechanism. The untyped
 * createFromParcel and newArray simply forward to the typed helpers below.
 */
package com.obbetia.skyclientcenter.history;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newHistoryDataArray(size);
    }

    /**
     * Reads the fields in a fixed order: id, uId, url, title, date, currentTime, longTime, index,
     * source, then isLocal. The writing side must emit the same types in the same order, or every
     * later field is misread. isLocal is stored as one byte, and any non-zero value becomes true.
     */
    public HistoryData readFromParcel(Parcel source) {
        HistoryData historyData = new HistoryData();
        historyData.id = source.readLong();
        historyData.uId = source.readString();
        historyData.url = source.readString();
        historyData.title = source.readString();
        historyData.date = source.readString();
        historyData.currentTime = source.readInt();
        historyData.longTime = source.readInt();
        historyData.index = source.readInt();
        historyData.source = source.readString();
        historyData.isLocal = source.readByte() != 0;
        return historyData;
    }

    public HistoryData[] newHistoryDataArray(int size) {
        return new HistoryData[size];
    }
}
