/*
 * Routes title bar clicks: the left button calls openAddActivity, the right button calls
 * onRightButtonClick, and clicks from any other view are ignored.
 */
package com.obbetia.irredkey.activity.fragment;

import android.view.View;

import com.zcl.zredkey.R;

class TitleClickListener implements View.OnClickListener
{
  final ControlTitleFragment fragment;
  
  TitleClickListener(ControlTitleFragment fragment) {
      this.fragment = fragment;
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default: 
      break;
    case R.id.title_btn_left: 
      fragment.openAddActivity();
      break;
    case R.id.title_btn_right: 
      fragment.onRightButtonClick();
    }
  }
}
