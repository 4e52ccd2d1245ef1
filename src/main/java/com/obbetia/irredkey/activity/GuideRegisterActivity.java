/*
 * Shows a pager of guide images with a page indicator, plus buttons that open the login or
 * register screen. onCreate registers the activity with AppManager and then builds the views, and
 * the pager setup sets the indicator to page 0.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.activity.adapter.GuidePageAdapter;
import com.obbetia.irredkey.activity.login.LoginActivity;
import com.obbetia.irredkey.app.AppManager;
import com.zcl.zredkey.R;

public class GuideRegisterActivity extends Activity implements View.OnClickListener
{

    private Button                 loginButton;

    private Button                 registerButton;

    private ViewPager              pager;

    private LinearLayout           indicator;

    private GuidePageAdapter       adapter;

    /** Listener for ViewPager */
    private ViewPager.OnPageChangeListener pageListener = new GuideRegisterPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_guide_register);
        initViews();
    }

    /**
     * 初始化界面变量
     */
    private void initViews()
    {
        loginButton = (Button)findViewById(R.id.btn_login);
        registerButton = (Button)findViewById(R.id.btn_register);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Any exception during pager setup is printed and swallowed, so the login and register
        // buttons, which are wired first, keep working.
        try
        {
            // Initialize guide pages
            pager = (ViewPager)findViewById(R.id.guidePages);
            indicator = (LinearLayout)findViewById(R.id.ll_guide);
            // Six asset image paths, one for each guide page, are handed to the adapter.
            String[] images = new String[] { "assets://images/gr_1.png", "assets://images/gr_2.png",
                    "assets://images/gr_3.png", "assets://images/gr_4.png", "assets://images/gr_5.png",
                    "assets://images/gr_6.png" };
            adapter = new GuidePageAdapter(ImageLoader.getInstance(), this, images);
            pager.setAdapter(adapter);
            pager.setOnPageChangeListener(pageListener);
            updateIndicator(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // The target class is set only for the two known button ids.
        Intent i = new Intent();
        if ( id == R.id.btn_login )
        {
            i.setClass(GuideRegisterActivity.this, LoginActivity.class);
        }
        else if ( id == R.id.btn_register )
        {
            i.setClass(GuideRegisterActivity.this, RegisterActivity.class);
        }
       
        startActivity(i);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 更新指示标志
     * 
     * @param position the new position.
     */
    final void updateIndicator(int position)
    {
        // Each child of the indicator layout is cast to ImageView. The child whose index equals
        // position gets one background and every other child gets the other, so for position 0
        // only the first child differs.
        int length = indicator.getChildCount();
        for (int index = 0; index < length; index++)
        {
            ImageView iv = (ImageView)indicator.getChildAt(index);
            if ( index == position )
            {
                iv.setBackgroundResource(R.drawable.cb_guide_unselect);
            }
            else
            {
                iv.setBackgroundResource(R.drawable.cb_guide_selected);
            }
        }
    }
}
