/*
 * Intro screen locked to portrait. It draws the intro background through FanBackgroundDrawer and
 * lets IntroSkipClickListener handle the confirm button.
 */
package com.obbetia.irredkey.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.device.FanBackgroundDrawer;
import com.zcl.zredkey.R;

public class IntroActivity extends BaseActionBarActivity {

    private FanBackgroundDrawer imageLoader ;
    
    private ImageView introImage ;
    private Button    confirmButton ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Portrait is requested only when it is not already set, before the layout is inflated.
        if((this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
        {
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_intro);
        
        // This runs after the portrait request, so applyScreenOrientation gets the last say on
        // orientation.
        MyApplication.applyScreenOrientation(this);

        setTitle(R.string.str_intro);

        introImage = (ImageView) findViewById(R.id.imageView_intro);
        confirmButton = (Button) findViewById(R.id.button_iknow);
        
        // Uses the application context, so the drawer holds no reference to this activity.
        imageLoader = new FanBackgroundDrawer( getApplicationContext() );
        imageLoader.drawBackground(introImage, R.drawable.intro_bg);
        
        confirmButton.setOnClickListener(new IntroSkipClickListener(this));
    }
    
}
