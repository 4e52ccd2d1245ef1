/*
 * Draws a 0 to 5 score on five star ImageViews taken from an inflated layout. The layout's own
 * star drawables are saved at build time. setScore clamps the score, then updateStars paints full
 * stars and restores saved drawables on the rest. It puts a half star on the first restored one
 * when the score has a fraction.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obbetia.irredkey.app.DebugLog;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class StarView extends LinearLayout {
    private List<ImageView> starViews;
    /**
     * Filled once in initViews, in the same order as starViews, so index i restores star i.
     */
    private List<Drawable> initialStarDrawables = new ArrayList<Drawable>();
    private Context context;
    private float score;
    //控件
    private LinearLayout rootView;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    public StarView(Context context) {
        super(context);
        starViews = new ArrayList<ImageView>();
        this.context = context;
        initViews();
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        starViews = new ArrayList<ImageView>();
        this.context = context;
        initViews();
    }

    public StarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        starViews = new ArrayList<ImageView>();
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_star_view, this);
        rootView = (LinearLayout) findViewById(R.id.ll_root_view);
        star1 = (ImageView) findViewById(R.id.iv_star1);
        star2 = (ImageView) findViewById(R.id.iv_star2);
        star3 = (ImageView) findViewById(R.id.iv_star3);
        star4 = (ImageView) findViewById(R.id.iv_star4);
        star5 = (ImageView) findViewById(R.id.iv_star5);
        starViews.add(star1);
        starViews.add(star2);
        starViews.add(star3);
        starViews.add(star4);
        starViews.add(star5);
        for (ImageView star : starViews) {
            initialStarDrawables.add(star.getDrawable());
        }
    }

    public void setScore(float s) {
        score = s;
        // Clamping keeps fullStarCount at most 5 and the half-star index at most 4, inside the
        // five-star list.
        if (score < 0) {
            score = 0;
        } else if (score > 5) {
            score = 5;
        }
        updateStars();
    }
    private void updateStars(){
        DebugLog.debug("StarView", "updateViews,score:" + score);
        // Casting first drops the fraction, so this is the floor: 3.7 gives 3, 3 times 2 is 6,
        // halved is 3.
        int fullStarCount = ((int) score * 2) / 2;
        for(int i = 0; i <= fullStarCount - 1; i++){
            DebugLog.debug("StarView", "set full star:" + i);
            starViews.get(i).setImageResource(R.drawable.star_full_icon);
        }
        // Resetting these clears stars left full by an earlier, higher score.
        for (int i = fullStarCount; i < starViews.size(); i++) {
            starViews.get(i).setImageDrawable(initialStarDrawables.get(i));
        }
        // Example: 3.7 sets stars 0 to 2 full and star 3 half; a whole 5.0 fails this check, so
        // index 5 is never touched.
        if(fullStarCount < score){
            DebugLog.debug("StarView", "set half star:" + fullStarCount);
            starViews.get(fullStarCount).setImageResource(R.drawable.tmp_half_star);
        }
    }
}
