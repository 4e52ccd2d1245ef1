/*
 * Resolves a request to one file, either a MediaStore item found by id or the current rotated
 * picture. It then streams the file in full, or only the byte span that a Range header asks for.
 * Any lookup that finds nothing ends in a 404.
 */
package com.obbetia.skyclientcenter.base.service;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.obbetia.skyclientcenter.base.utils.UtilClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Answers the local HTTP server's requests with the phone's media: /r?id=ID&type=image|video|audio
 * serves a MediaStore item, /p?path=PATH the rotated picture file. A Range header gets 206 and that
 * part of the file, so the TV's player can seek.
 */
public class DlanRequestHandler {
	private final Context context;

	public DlanRequestHandler(Context context) {
		this.context = context;
	}

	public Response handle(String uri, Map<String, String> params, Map<String, String> headers) {
		String path = null;
		if ("/r".equals(uri)) {
			path = mediaPath(params.get("id"), params.get("type"));
		} else if ("/p".equals(uri)) {
			File rotated = UtilClass.getRotateFile(context);
			// The path parameter is served only when it equals the rotated file's absolute path.
			// Any other value leaves path null and gets a 404.
			if (rotated != null && rotated.getAbsolutePath().equals(params.get("path"))) {
				path = rotated.getAbsolutePath();
			}
		}
		if (path == null) {
			return new Response("404 Not Found", NanoHTTPD.MIME_PLAINTEXT, "Not found: " + uri);
		}
		File file = new File(path);
		if (!file.isFile()) {
			return new Response("404 Not Found", NanoHTTPD.MIME_PLAINTEXT, "Not found: " + path);
		}
		String mime = NanoHTTPD.getMimeTypeForFile(file.getName());
		try {
			// end is the last byte index. Without a Range header the whole file, length bytes, is
			// sent.
			long length = file.length(), start = 0, end = length - 1;
			String range = headers == null ? null : headers.get("range");
			FileInputStream in = new FileInputStream(file);
			if (range != null && range.startsWith("bytes=")) {
				String[] se = range.substring(6).split("-", 2);
				// Handles suffix ranges. For a 1000-byte file, "bytes=-300" gives start 700 and
				// end 999. "bytes=500-" gives start 500 and end 999. "bytes=100-199" gives 100 to
				// 199, which is 100 bytes.
				boolean suffix = se[0].trim().isEmpty() && se.length > 1 && !se[1].trim().isEmpty();
				start = suffix ? Math.max(0, length - Long.parseLong(se[1].trim()))
						: se[0].isEmpty() ? 0 : Long.parseLong(se[0].trim());
				if (!suffix && se.length > 1 && !se[1].trim().isEmpty()) {
					end = Math.min(Long.parseLong(se[1].trim()), length - 1);
				}
				// A start past the end, such as "bytes=1200-" on a 1000-byte file, gets 416 with
				// the full length.
				if (start > end) {
					in.close();
					Response r = new Response("416 Requested Range Not Satisfiable", NanoHTTPD.MIME_PLAINTEXT, "");
					r.addHeader("Content-Range", "bytes */" + length);
					return r;
				}
				// Skipping moves the stream to start. The declared length end - start + 1 bounds
				// how much is sent.
				in.skip(start);
				Response r = new Response("206 Partial Content", mime, in, end - start + 1);
				r.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
				r.addHeader("Accept-Ranges", "bytes");
				return r;
			}
			Response r = new Response("200 OK", mime, in, length);
			r.addHeader("Accept-Ranges", "bytes");
			return r;
		} catch (IOException | NumberFormatException e) {
			return new Response("500 Internal Server Error", NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e.getMessage()));
		}
	}

	/** The file of a MediaStore image, video or audio item, or null. */
	private String mediaPath(String id, String type) {
		if (id == null) {
			return null;
		}
		// Any type other than video or audio, including a missing one, is looked up in the images
		// table.
		Uri table = "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor c = context.getContentResolver().query(table, new String[] { MediaStore.MediaColumns.DATA },
				MediaStore.MediaColumns._ID + "=?", new String[] { id }, null);
		if (c == null) {
			return null;
		}
		try {
			// Returns the DATA column of the row with that id, or null when no row matches.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
