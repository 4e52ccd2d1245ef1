/*
 * Parcelable base for media items that carry an id, a parent id, a title, a take time and a size.
 */
package com.obbetia.skyclientcenter.local.bean;

import android.os.Parcelable;

import java.sql.Date;

public abstract class MediaData implements Parcelable {
    public long id = 0;
    public long parentID = 0;
    public String tittle = null;
    public Date takeTime; /* 拍摄时间 */
    public long size = 0;

    /**
     * Subclasses supply both string forms; getURI takes the same context and port pair as the
     * image bean.
     */
    public abstract String getMedioData(String context);

    public abstract String getURI(String context, int port);

}
