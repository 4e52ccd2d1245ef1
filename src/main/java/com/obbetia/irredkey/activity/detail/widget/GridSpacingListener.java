/*
 * Spreads three fixed-width grid columns evenly, once, on the first layout. The spacing is (grid
 * width − 3 × item width) / 4, so a 720 px grid with 150 px items gives 67 px, and then the
 * listener removes itself.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.view.ViewTreeObserver;

import com.zcl.zredkey.R;

class GridSpacingListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final GoodsSelectDialog dialog;

    GridSpacingListener(GoodsSelectDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onGlobalLayout() {
        int bgWidth = dialog.gridView.getMeasuredWidth();
        float wL = dialog.context.getResources().getDimension(R.dimen.DIMEN_150PX);
        dialog.gridView.setHorizontalSpacing((int)((bgWidth-wL*3)/4));
        dialog.idView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
