package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.TextView;

import com.zcl.zredkey.R;

/**
 * Toggles one comment label. The index must match both labelViews and the label array for the
 * current score, since both are read at the same position.
 */
class TagToggleListener implements android.view.View.OnClickListener {
	final CreateCommentActivity activity;

	final int index;

	TagToggleListener(CreateCommentActivity paramCreateCommentActivity, int paramInt) {
		this.activity = paramCreateCommentActivity;
		this.index = paramInt;
	}

	@Override
	public void onClick(View paramView) {
		String[] arrayOfString = activity.getLabels(this.activity.commentScore);
		TextView localTextView = (TextView) this.activity.labelViews.get(this.index);
		// With no labels for this score nothing changes, neither the view nor selectedLabels. The
		// contains checks keep selectedLabels free of duplicates.
		if ((arrayOfString != null) && (arrayOfString.length > 0)) {
			if (localTextView.isSelected()) {
				localTextView.setSelected(false);
				localTextView.setTextColor(this.activity.getResources().getColor(R.color.text_black_666666));
				if (this.activity.selectedLabels.contains(arrayOfString[this.index]))
					this.activity.selectedLabels.remove(arrayOfString[this.index]);
			} else {
				localTextView.setSelected(true);
				localTextView.setTextColor(this.activity.getResources().getColor(R.color.red_c02240));
				if (!this.activity.selectedLabels.contains(arrayOfString[this.index]))
					this.activity.selectedLabels.add(arrayOfString[this.index]);
			}
		}
	}
}
