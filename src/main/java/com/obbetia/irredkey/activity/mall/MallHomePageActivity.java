package com.obbetia.irredkey.activity.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The gold mall entry of the red-packet hall: it opens the app's gold shop (the TTG channel,
 * where gold buys goods) and steps out of the back stack.
 */
public class MallHomePageActivity extends Activity {
    static final String GOLD_SHOP = "com.obbetia.ttg.channel.TTGChannelActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent().setClassName(this, GOLD_SHOP));
        finish();
    }
}
