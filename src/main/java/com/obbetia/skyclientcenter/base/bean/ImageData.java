package com.obbetia.skyclientcenter.base.bean;

/** A local image as the album screens list it: its MediaStore id, file, title and album. */
public class ImageData {
	public long id;
	public String data;
	public String tittle;
	public String bucketName;
}
