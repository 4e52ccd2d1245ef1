package com.obbetia.skyclientcenter.base.bean;

/** A local image as the album screens list it: its MediaStore id, file, title and album. */
public class ImageData {
	public long id;
	public String data;
	public String tittle;
	public String bucketName;

	/** The address the TV fetches the image from on the phone's media server. */
	public String getURI(String host, int port) {
		return "http://" + host + ":" + port + "/r?id=" + id + "&type=image";
	}
}
