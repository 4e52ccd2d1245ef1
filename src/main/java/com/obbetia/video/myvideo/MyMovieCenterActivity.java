/*
 * Menu screen that wires four rows (follow, collect, history and reserve) to their click listener
 * classes, each built with this activity.
 */
package com.obbetia.video.myvideo;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.zcl.zredkey.R;

public class MyMovieCenterActivity extends BaseActionBarActivity {

    RelativeLayout followLayout;
    RelativeLayout collectLayout;
    RelativeLayout historyLayout;
    RelativeLayout reserveLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_movie_center);
        // Action bar setup runs right after setContentView and before the rows are looked up.
        setupActionBar2();
        initViews();

    }

    private void setupActionBar2() {
        setTitle("我的影视");
        setCompatibleFitSystemWindow();
        setWhiteActionBar();
    }

    /**
     * The casts assume each id is a RelativeLayout in activity_my_movie_center. A missing id would
     * give null, and setOnClickListener would then throw.
     */
    private void initViews() {
        followLayout = (RelativeLayout) findViewById(R.id.rl_my_follow);
        collectLayout = (RelativeLayout) findViewById(R.id.rl_my_collect);
        historyLayout = (RelativeLayout) findViewById(R.id.rl_my_history);
        reserveLayout = (RelativeLayout) findViewById(R.id.rl_my_reserve);

        followLayout.setOnClickListener(new MyMovieCenterFollowClickListener(this));
        collectLayout.setOnClickListener(new MyMovieCenterCollectClickListener(this));
        historyLayout.setOnClickListener(new MyMovieCenterHistoryClickListener(this));
        reserveLayout.setOnClickListener(new MyMovieCenterReserveClickListener(this));
    }

}
