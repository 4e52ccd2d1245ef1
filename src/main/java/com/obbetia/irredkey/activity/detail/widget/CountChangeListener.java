/*
 * Records one analytics event for each stepper interaction in the goods dialog: tapping the count
 * text, a count change, or the fixed subtract button. It changes no dialog state; buildRequestJson
 * and selectItem read the quantity from the stepper itself.
 */
package com.obbetia.irredkey.activity.detail.widget;

import com.obbetia.irredkey.activity.shoppingcar.widget.CountAddSubtractView;
import com.umeng.analytics.MobclickAgent;

class CountChangeListener implements CountAddSubtractView.OnCountClickListener {

    final GoodsSelectDialog dialog;

    CountChangeListener(GoodsSelectDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onCountTextClick() {
        MobclickAgent.onEvent(dialog.context,"click_detail_shopcar_pop_steper_text");
    }

    @Override
    public void onCountChanged() {
        MobclickAgent.onEvent(dialog.context, "click_detail_shopcar_pop_steper_add");
    }

    @Override
    public void onFixedSubtractClick() {
        MobclickAgent.onEvent(dialog.context,"click_detail_shopcar_pop_steper_minus");
    }
}
