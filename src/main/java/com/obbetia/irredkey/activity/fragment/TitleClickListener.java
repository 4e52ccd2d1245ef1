package com.obbetia.irredkey.activity.fragment;

import android.view.View;

import com.zcl.zredkey.R;

class TitleClickListener implements View.OnClickListener
{
  final ControlTitleFragment f;
  
  TitleClickListener(ControlTitleFragment fragment) {
      f = fragment;
  }
  
  public void onClick(View v)
  {
    // The left button opens the add screen and the right one goes to the fragment; other ids are
    // ignored.
    switch (v.getId())
    {
    default: 
      break;
    case R.id.title_btn_left: 
      f.openAddActivity();
      break;
    case R.id.title_btn_right: 
      f.onRightButtonClick();
    }
  }
}
