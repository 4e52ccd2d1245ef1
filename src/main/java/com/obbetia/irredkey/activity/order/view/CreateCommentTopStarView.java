/*
 * A five-star rating bar with a caption. The stars are built in code into the inflated container
 * and start fully selected, and touches on the container go to a StarTouchListener. setStar maps a
 * horizontal position onto a star index, and selectStar updates the selected stars and the caption
 * from the order_evaluate string array. The listener, if set, receives the 0-based index.
 */
package com.obbetia.irredkey.activity.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.app.DebugLog;
import com.zcl.zredkey.R;

public class CreateCommentTopStarView extends LinearLayout {

    private OnStarClickListener starClickListener;
    private Context context;
    private TextView ratingText;
    LinearLayout starContainer;
    private String[] evaluateTexts;
    ImageView[] starViews;
    View firstStarView;
    int containerWidth;
    /**
     * setStar treats starStep as one star's width and starGap as the space between stars; nothing
     * in this class assigns either field.
     */
    int starStep;
    int starGap;

    public CreateCommentTopStarView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CreateCommentTopStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        // Only this constructor attaches the touch listener, so a view built with the one-argument
        // constructor does not respond to touches.
        bindTouchListener();
    }

    private void init() {
        LayoutInflater layout = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout.inflate(R.layout.layout_evaluate_top_view, this);
        starContainer = (LinearLayout) findViewById(R.id.ll_star_container);
        ratingText = (TextView) findViewById(R.id.tv_text);
        evaluateTexts = context.getResources().getStringArray(R.array.order_evaluate);
        createStars();
    }

    private void createStars() {
        starViews = new ImageView[5];
        starContainer.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.star_selector);
            starViews[i] = imageView;
            if (i != 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.star_space), 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
            }
            starContainer.addView(imageView);
        }

        // createStars runs only from the constructors, before any listener can be set, so this
        // default of index 4 is never reported.
        selectStar(4);
        if (starClickListener != null) {
            starClickListener.onStarClick(4);
        }
    }

    private void bindTouchListener() {
        /**
         * step=单个星星的宽度
         * */
        starContainer.setOnTouchListener(new StarTouchListener(this));
    }

    final void setStar(int position) {
        // Star k covers positions from k*(starStep+starGap) to (k+1)*starStep+k*starGap. With
        // starStep 40 and starGap 10, the bands are 0–40, 50–90, 100–140, 150–190, and 200 up to
        // but not including 240. A position in a gap, such as 45, or at 240 or beyond, changes
        // nothing and fires no callback.
        if (position <= starStep) {
            DebugLog.error("CreateCommentTopStarView", "setStar--ONE_STAR");
            selectStar(0);
            if (starClickListener != null) starClickListener.onStarClick(0);
        } else if (position >= starStep + starGap && position <= starStep * 2 + starGap) {
            DebugLog.error("CreateCommentTopStarView", "setStar--TWO_STAR");
            selectStar(1);
            if (starClickListener != null) starClickListener.onStarClick(1);
        } else if (position >= starStep * 2 + starGap * 2 && position <= starStep * 3 + starGap * 2) {
            DebugLog.error("CreateCommentTopStarView", "setStar--THREE_STAR");
            selectStar(2);
            if (starClickListener != null) starClickListener.onStarClick(2);
        } else if (position >= starStep * 3 + starGap * 3 && position <= starStep * 4 + starGap * 3) {
            DebugLog.error("CreateCommentTopStarView", "setStar--FOUR_STAR");
            selectStar(3);
            if (starClickListener != null) {
                starClickListener.onStarClick(3);
            }
        } else if (position >= starStep * 4 + starGap * 4 && position < starStep * 5 + starGap * 4) {
            DebugLog.error("CreateCommentTopStarView", "setStar--FIVE_STAR");
            selectStar(4);
            if (starClickListener != null) {
                starClickListener.onStarClick(4);
            }
        }
    }

    private void selectStar(int position) {
        // evaluateTexts needs an entry for every index from 0 to 4.
        ratingText.setText(evaluateTexts[position]);
        // Selection is kept as a run starting at index 0. Tapping an already selected star clears
        // every star after it (five stars down to three, for example), while tapping an unselected
        // star fills every star up to it.
        if (starViews[position].isSelected()) {
            for (int i = starViews.length - 1; i > position; i--) {
                starViews[i].setSelected(false);
            }
        } else {
            for (int i = 0; i <= position; i++) {
                starViews[i].setSelected(true);
            }
        }

    }

    public void setOnClickStarListener(OnStarClickListener listener) {
        // Once a listener is stored, later calls are ignored, including attempts to replace it.
        if (starClickListener == null) {
            this.starClickListener = listener;
        }
    }

    public interface OnStarClickListener {
        void onStarClick(int starIndex);
    }

}
