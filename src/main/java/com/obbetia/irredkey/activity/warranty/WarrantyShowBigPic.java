/*
 * Shows one picture full screen with zoom. The address comes from the "pic_url" extra and loads
 * through Picasso with a progress bar. A tap on the image closes the screen.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.obbetia.irredkey.activity.photo.zoom.PhotoView;
import com.obbetia.irredkey.activity.photo.zoom.PhotoViewAttacher;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

public class WarrantyShowBigPic extends AppCompatActivity {

    private PhotoView photoView;
    /**
     * Package-visible so the load callback can refresh the attacher after the image arrives and
     * the tap listener can close the screen.
     */
    PhotoViewAttacher attacher;
    ProgressBar progressBar;

    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranty_show_big_pic);
        initViews();
        loadImage();
    }

    private void loadImage() {
        Intent intent = getIntent();
        if(intent!=null){
            picUrl = intent.getStringExtra("pic_url");
        }
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is shown before the load starts. The callback hides it on both success
        // and error.
        Picasso.with(this).load(picUrl).into(photoView, new BigPicLoadCallback(this));
    }

    private void initViews() {
        photoView = (PhotoView)findViewById(R.id.show_warranty_big_pic_img);
        progressBar = (ProgressBar) findViewById(R.id.show_warranty_big_pic_progress);

        // The attacher is created before loading starts, so it exists when the success callback
        // updates it.
        attacher = new PhotoViewAttacher(photoView);
        attacher.setOnViewTapListener(new ExitOnTapListener(this));
        //设置放大
        attacher.setZoomable(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the attacher's resources when the activity is destroyed.
        super.onDestroy();
        //释放缩放控制器
        attacher.cleanup();
    }

}
