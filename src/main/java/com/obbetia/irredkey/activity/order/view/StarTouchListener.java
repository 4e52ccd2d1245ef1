/*
 * Turns touches on a star rating view into calls to its setStar with the touch x position, and
 * refreshes the star sizes at each press.
 */
package com.obbetia.irredkey.activity.order.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触控监听
 */
class StarTouchListener implements View.OnTouchListener {
  final CreateCommentTopStarView starView;
  private int downX;
  private int moveX;
  private int upX;

  StarTouchListener(CreateCommentTopStarView starView) {
    this.starView = starView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = (int) event.getX();
        starView.containerWidth = starView.starContainer.getMeasuredWidth();
        starView.firstStarView = starView.starContainer.getChildAt(0);
        starView.starStep = starView.firstStarView.getMeasuredWidth();
        // Five stars leave four gaps: a 500 px container with 80 px stars gives (500 - 400) / 4 =
        // 25.
        starView.starGap = (starView.containerWidth - starView.starStep * 5) / 4; // 计算星星的间隔
        starView.setStar(downX);
        break;

      case MotionEvent.ACTION_MOVE:
        moveX = (int) event.getX();
        starView.setStar(moveX);
        break;

      case MotionEvent.ACTION_UP:
        upX = (int) event.getX();
        starView.setStar(upX);
        break;
    }
    // Returning true keeps the move and up events coming to this listener.
    return true;  // 消耗当前触摸事件
  }
}
