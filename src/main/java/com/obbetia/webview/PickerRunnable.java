package com.obbetia.webview;

import android.content.Intent;

import com.obbetia.irredkey.activity.photo.SelectPhotoActivity;

/**
 * Opens the photo picker for the page: type 0 camera, 1 album, 2 let the user choose; imgCut asks
 * for a crop. The picked file's path comes back to NativeMedia.onActivityResult (request 103).
 */
class PickerRunnable implements Runnable {
    static final int REQ_CODE_GET_IMG = 103;
    final NativeMedia media;
    final boolean imgCut;
    final int type;

    PickerRunnable(NativeMedia media, boolean imgCut, int type) {
        this.media = media;
        this.imgCut = imgCut;
        this.type = type;
    }

    @Override
    public void run() {
        Intent intent = new Intent(media.getActivity(), SelectPhotoActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("isCrop", imgCut);
        intent.putExtra("isUpload", false);
        media.startActivityForResult(intent, REQ_CODE_GET_IMG);
    }
}
