/*
 * Plain field holder for one thumbnail: its id, kind and file path.
 */
package com.obbetia.skyclientcenter.local.bean;

public class LocalImageThumbnail {
    public int id;
    public int kind;
    public String path;
}
