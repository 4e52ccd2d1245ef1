/*
 * Switches the order list's summary state from the label's edit button and updates the button text
 * to match.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class EditClickListener implements View.OnClickListener {
  final ListLabelLayout owner;

  EditClickListener(ListLabelLayout owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // The text is chosen after resetSummary runs, and the delete analytics event is sent only when
    // isSummaryReady reports true.
    owner.activity.resetSummary();
    if (owner.activity.isSummaryReady()) {
      owner.editText.setText("取消");
      MobclickAgent.onEvent(owner.activity, "click_make_order_delete_item");
    } else {
      owner.editText.setText("编辑");
    }

  }
}
