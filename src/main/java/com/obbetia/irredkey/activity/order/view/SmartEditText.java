/*
 * An EditText that keeps itself above the soft keyboard. After setRootView registers it as a
 * global layout listener on a root view, each layout pass estimates the keyboard height from the
 * window's visible frame. If the keyboard would cover the field, the root view is shifted up by
 * translation; once the keyboard is gone, the shift is reset. Registered KeyboardListeners are
 * told about each case. An Activity context is needed for the window and the screen size.
 */
package com.obbetia.irredkey.activity.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能软键盘-不包含动画
 *
 */
public class SmartEditText extends EditText implements ViewTreeObserver.OnGlobalLayoutListener {

    /**   * view 底部到屏幕底部的距离   */
    private int mMarginBottom;
    /**   * 屏幕的高度   */
    private int mScreenHeigt;
    private View mRootView;
    /** * 偏移量 */
    private int mOffset;
    /**   * 监听键盘显示隐藏的回调   */
    private List<KeyboardListener> keyboardListeners;

    Activity mContext;
    public SmartEditText(Context context) {
        this(context,null);
    }
    /**
     * Any context that is not an Activity throws IllegalArgumentException; the window's soft input
     * starts hidden.
     */
    public SmartEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(context instanceof Activity){
            mContext=(Activity)context;
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }else{
            throw new IllegalArgumentException("上下文必须为Activity的上下文，current context="+context.getClass().getName());
        }
    }


    /**
     * Null is ignored; nothing reacts to layout until a root view is given.
     */
    public void setRootView(ViewGroup decorView){
        if(decorView!=null){
            mRootView =  decorView;
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Extra pixels added to the upward shift once the keyboard covers the field.
     */
    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    public void removeLayoutListener() {
        if (mRootView != null) {
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        Log.e("SmartEditText","onGlobalLayout");
        mScreenHeigt = mContext.getWindowManager().getDefaultDisplay().getHeight();
        int[] location = new int[2];
        getLocationInWindow(location);
        // Subtracting the current translation gives the field's bottom as if the root were
        // unshifted, so repeated passes do not add up. Example: screen 1920, top 1500, height 100
        // and no shift give 1920 - 1600 = 320.
        mMarginBottom = mScreenHeigt  - (location[1] - (int) mRootView.getTranslationY() + getHeight() );

        Log.e("SmartEditText","mMarginBottom="+mMarginBottom+",mScreenHeigt="+mScreenHeigt+",getHeight="+getHeight());
        Log.e("SmartEditText","location[1]="+location[1]);

        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        // Screen height minus visible height; a result below 200 counts as hidden, and the root
        // moves back to 0 at once.
        int softKeyboardHeight = mScreenHeigt  - (r.bottom - r.top);

        Log.e("SmartEditText","r.top="+r.top);

        if (softKeyboardHeight < 200) {
            mRootView.animate().translationY(0).setDuration(0).start();
            if(keyboardListeners!=null&&keyboardListeners.size()>0){
                for(KeyboardListener alistener : keyboardListeners){
                    alistener.onKeyboardHidden();
                }
            }
        } else {
            if(keyboardListeners!=null&&keyboardListeners.size()>0){
                for(KeyboardListener alistener : keyboardListeners){
                    alistener.onKeyboardShown();
                }
            }
            if (softKeyboardHeight > mMarginBottom) {
                mRootView.getRootView().setBackgroundColor(Color.WHITE);
                // Example: keyboard 880, margin 320 and visible top 60 give 880 - 320 + mOffset -
                // 60 = 500 + mOffset, applied as a negative translation.
                int offset = softKeyboardHeight - mMarginBottom + mOffset-r.top;
                mRootView.animate().translationY(-offset).setDuration(0).start();
                if(keyboardListeners!=null&&keyboardListeners.size()>0){
                    for(KeyboardListener alistener : keyboardListeners){
                        alistener.onKeyboardShownWithOffset();
                    }
                }
            }
        }
    }


    /**   * 设置键盘监听事件   */
    public void setOnKeyboardListener(KeyboardListener keyboardListener) {
        // The list is created on first use; null and duplicate listeners are skipped.
        if(keyboardListeners==null){
            keyboardListeners=new ArrayList<KeyboardListener>();
        }
        if(keyboardListener!=null&&!keyboardListeners.contains(keyboardListener)){
            keyboardListeners.add(keyboardListener);
        }
    }

    /**
     * Callbacks run on every layout pass, so onKeyboardShown can fire again and again while the
     * keyboard stays open.
     */
    public interface KeyboardListener {
        /**     * 键盘出现的回调     */
        public void onKeyboardShown();

        /**     * 键盘收起的回调     */
        public void onKeyboardHidden();

        /**     * 键盘出现且根布局上移后的回调     */
        public void onKeyboardShownWithOffset();

    }
}
