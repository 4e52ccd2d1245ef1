package com.obbetia.irredkey.activity.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.obbetia.irredkey.activity.chat.ShowBigImageActivity;

import java.io.File;

/**
 * Opens a chat picture on the big image page: a sent picture from its local file, a received one
 * by its remote path (the page downloads it).
 */
class ImageMessageClickListener implements View.OnClickListener {
    private final Activity activity;
    private final EMMessage message;

    ImageMessageClickListener(Activity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ImageMessageBody body = (ImageMessageBody) message.getBody();
        Intent intent = new Intent(activity, ShowBigImageActivity.class);
        File local = new File(body.getLocalUrl());
        if (message.direct() == EMMessage.Direct.SEND && local.exists()) {
            intent.putExtra("uri", Uri.fromFile(local));
        } else {
            intent.putExtra("remotepath", body.getRemoteUrl());
        }
        activity.startActivity(intent);
    }
}
