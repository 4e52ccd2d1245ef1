/*
 * A builder that fills one Intent with the source as data, the output under EXTRA_OUTPUT, and
 * optional aspect and max-size extras; start aims it at CropImageActivity. The static helpers open
 * a picker and read the output or error back from a result intent.
 */
package com.obbetia.irredkey.activity.views.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picking a picture from the gallery (request 9162) and cropping it (request 6709; an error comes
 * back as result 404): ImageCrop.of(source, output).asSquare().withMaxSize(w, h).start(activity),
 * then getOutput / getError on the result.
 */
public class ImageCrop {
    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    /**
     * Package-private keys that CropImageActivity reads; both sides depend on the same strings.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";
    static final String EXTRA_ERROR = "error";

    /**
     * Each builder call adds to this single intent, and a later call with the same key overwrites
     * the earlier value.
     */
    private final Intent intent = new Intent();

    private ImageCrop(Uri source, Uri output) {
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
    }

    public static ImageCrop of(Uri source, Uri output) {
        return new ImageCrop(source, output);
    }

    public ImageCrop asSquare() {
        // Without asSquare, no aspect extras are set and the crop keeps the whole picture.
        intent.putExtra(EXTRA_ASPECT_X, 1);
        intent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    public ImageCrop withMaxSize(int width, int height) {
        // Scaling applies only when both values are positive.
        intent.putExtra(EXTRA_MAX_X, width);
        intent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** Opens the gallery to pick a picture. */
    public static void pickImage(Activity activity) {
        // Tries GET_CONTENT for any image type first. If no app handles it, ACTION_PICK on
        // external images is used instead; both answer under REQUEST_PICK.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            activity.startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        }
    }

    public static Uri getOutput(Intent result) {
        // Meant for a RESULT_OK intent; it returns the output Uri put there by CropImageActivity.
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        // Meant for a RESULT_ERROR intent; if the extra is absent, getSerializableExtra returns
        // null.
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
