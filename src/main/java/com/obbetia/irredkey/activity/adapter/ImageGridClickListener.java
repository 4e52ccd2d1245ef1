/*
 * Opens the photo gallery when a grid cell is tapped. It reads the position tag set by
 * ImageGridAdapter and passes it, with the adapter's whole URL list, in a Bundle.
 */
package com.obbetia.irredkey.activity.adapter;

import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.activity.photo.PhotoGalleryActivity;
import com.obbetia.utils.UIHelper;

import java.util.ArrayList;

class ImageGridClickListener implements android.view.View.OnClickListener {

	final ImageGridAdapter adapter;

	ImageGridClickListener(ImageGridAdapter imagegridadapter) {
		adapter = imagegridadapter;
	}

	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		Bundle data = new Bundle();
		data.putInt("position", position);
		// The cast works only if the adapter was given an ArrayList; any other List throws
		// ClassCastException.
		data.putStringArrayList("imageUrls",
				(ArrayList) adapter.imageUrls);
		UIHelper.forwardTargetActivity(adapter.context, PhotoGalleryActivity.class, data, false);
	}

}
