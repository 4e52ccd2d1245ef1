/*
 * Base activity that attaches a BxSwipeBackLayout to every screen in onCreate, and makes every
 * finish play a slide-out-to-the-right animation.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.jalrolor.app.sdk.dzbxk.R;

public class BaseBxSwipeBackActivity extends AppCompatActivity {
    protected BxSwipeBackLayout swipeBackLayout;
    // 创建时置为-1
    public int windowState ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset to -1 on every creation, including recreation after a configuration change.
        windowState = -1;
        // Inflated without a parent; attachToActivity then places the layout into this activity.
        swipeBackLayout = (BxSwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base_bxswipeback_layout,null);
        swipeBackLayout.attachToActivity(this);

    }



    @Override
    public void finish() {
        // The transition must be set right after super.finish() to apply to this exit;
        // closeActivity also goes through here.
        super.finish();
        // 退出时向右滑出的动画
        overridePendingTransition(0, R.anim.base_slide_right_out);

    }

    public void closeActivity() {
        finish();
    }
}
