/*
 * Builds and at once shows a popup of four extra DVD buttons placed above an anchor view. The
 * constructor stores its arguments and calls initPopup. initPopup inflates the layout, styles each
 * DVDImageButton and gives each one a touch listener. It then wraps the view in a focusable
 * PopupWindow and calls show. On finger down, each button asks the owning DVDFragment to learn or
 * send the IR code for that button's key value. The button's tag image is passed along for
 * feedback.
 */
package com.obbetia.irredkey.activity.remoter.remotes;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.quaritra.iot.data.DeviceRemoter;
import com.obbetia.irredkey.activity.views.DVDImageButton;
import com.zcl.zredkey.R;

public class DVDPopupMenu {
    private Context context;
    private int layoutRes;
    private int width;
    private int height;
    private View anchorView;
    private DeviceRemoter remoter;
    private PopupWindow popupWindow;
    private int yOffset;

    /**
     * initPopup runs here and ends with show, so creating an instance displays the popup
     * immediately. For that reason anchorView must already be laid out on screen when this is
     * called.
     */
    public DVDPopupMenu(Context context, DVDFragment fragment, View anchorView,
            DeviceRemoter remoter, int layoutRes, int width, int height, int yOffset) {
        super();
        this.context = context;
        this.layoutRes = layoutRes;
        this.width = width;
        this.height = height;
        this.anchorView = anchorView;
        this.remoter = remoter;
        this.fragment = fragment;
        this.yOffset = yOffset;
        initPopup();
    }

    /**
     * fragment is assigned in the constructor before initPopup runs, so it is set by the time any
     * button can be touched.
     */
    private DVDFragment fragment;
    private DVDImageButton shengdaoButton, zhishiButton, zimuButton, yuyanButton;

    private void initPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the PopupWindow becomes its container,
        // sized by the width and height passed to the constructor.
        View view = layoutInflater.inflate(layoutRes, null, false);

        shengdaoButton = (DVDImageButton) view.findViewById(R.id.imageView_shengdao);
        zhishiButton = (DVDImageButton)view.findViewById(R.id.imageView_zhishi);
        zimuButton = (DVDImageButton)view.findViewById(R.id.imageView_zimu);
        yuyanButton = (DVDImageButton)view.findViewById(R.id.imageView_yuyan);

        shengdaoButton.setMyImageButtonResource(R.drawable.dvdmore_selector);
        zhishiButton.setMyImageButtonResource(R.drawable.dvdmore_selector);
        zimuButton.setMyImageButtonResource(R.drawable.dvdmore_selector);
        yuyanButton.setMyImageButtonResource(R.drawable.dvdmore_selector);

        Resources resources = context.getResources();

        shengdaoButton.setMyImageButtonText(resources.getString(R.string.str_dvd_shengdao));
        shengdaoButton.setMyImageButtonTextSize(resources.getDimension(R.dimen.DIMEN_40PX));

        zhishiButton.setMyImageButtonText(resources.getString(R.string.str_dvd_zhishi));
        zhishiButton.setMyImageButtonTextSize(resources.getDimension(R.dimen.DIMEN_40PX));

        zimuButton.setMyImageButtonText(resources.getString(R.string.str_dvd_zimu));
        zimuButton.setMyImageButtonTextSize(resources.getDimension(R.dimen.DIMEN_40PX));

        yuyanButton.setMyImageButtonText(resources.getString(R.string.str_dvd_yuyan));
        yuyanButton.setMyImageButtonTextSize(resources.getDimension(R.dimen.DIMEN_40PX));

        // Each button gets its own listener instance, but they all use one inner class that tells
        // buttons apart by view id.
        shengdaoButton.setOnTouchListener(new DVDButtonTouchListener());
        zhishiButton.setOnTouchListener(new DVDButtonTouchListener());
        zimuButton.setOnTouchListener(new DVDButtonTouchListener());
        yuyanButton.setOnTouchListener(new DVDButtonTouchListener());

        popupWindow = new PopupWindow(view, width, height);
        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dvddialog_bg));

        show();
    }

    private class DVDButtonTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN does anything, so learning or sending starts on press and never on
            // release.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.imageView_shengdao:
                            // startLearning() is called on every press, and its result is passed
                            // as the first argument together with the key value and the tag image
                            // to update.
                            fragment.learnOrSendIR(fragment.startLearning(), 72,
                                    shengdaoButton.getTagImageView());
                            
                            break;
                        case R.id.imageView_zhishi:
                            fragment.learnOrSendIR(fragment.startLearning(), 86,
                                    zhishiButton.getTagImageView());
                            
                            break;
                        case R.id.imageView_zimu:
                            fragment.learnOrSendIR(fragment.startLearning(), 34,
                                    zimuButton.getTagImageView());
                            
                            break;
                        // Unlike the other three buttons, this one passes 3002 as its key value.
                        case R.id.imageView_yuyan:// 3002
                            fragment.learnOrSendIR(fragment.startLearning(), 3002, yuyanButton.getTagImageView());
                            
                            break;
                        default:
                            break;
                    }
                    break;
            }
            
            // Returning false leaves the event to the button's own handling, such as its
            // selector's pressed state.
            return false;
        }
    }

    public void show() {
        // getLocationOnScreen fills in the anchor's x and y. The popup keeps that x, and its top
        // is placed DIMEN_330PX above the anchor's top. For example, an anchor at y=1500 with a
        // 330-pixel dimension puts the popup at y=1170.
        int[] location = new int[2];
        this.anchorView.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0],
                location[1] - (int) context.getResources().getDimension(R.dimen.DIMEN_330PX) );
    }
}
