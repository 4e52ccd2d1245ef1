/*
 * Handles a long press on a card row. Cards recorded more than 90 days ago get a toast instead of
 * deletion, and all others go to fragment.deleteCard.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.obbetia.util.DateUtils;

class CardLongClickListener implements AdapterView.OnItemLongClickListener {
	final ObbetiaHomeBaoxiuCardFragment fragment;
	CardLongClickListener(ObbetiaHomeBaoxiuCardFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's tag must be a ViewHolder holding the card.
		ObbetiaHomeBaoxiuCardFragment.ViewHolder holder = (ObbetiaHomeBaoxiuCardFragment.ViewHolder) view.getTag();
        // Exactly 90 days still allows deletion, while 91 shows the toast.
        int daysBetween = DateUtils.daysBetween(holder.card.recordTime, DateUtils.getToday());
		//录入超过90天
		if (daysBetween > 90) {
			DzbxkSdk.getInstance().showToast(fragment.getResources().getString(R.string.delete_mustnotrestore_tip));
		}else {
			fragment.deleteCard(holder.card);
		}
        // Returning true consumes the long press.
        return true;
	}
	
}
