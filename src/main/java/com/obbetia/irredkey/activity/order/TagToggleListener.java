/*
 * Click listener for one comment label, bound to its index. It toggles the label view's selected
 * state and text color and keeps selectedLabels in step, using the label texts for the current
 * score.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.TextView;

import com.zcl.zredkey.R;

class TagToggleListener implements android.view.View.OnClickListener {
	final CreateCommentActivity activity;

	final int index;

	TagToggleListener(CreateCommentActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		// Labels are fetched on each click for the current commentScore, so index is applied to
		// that score's label array.
		String[] labels = activity.getLabels(this.activity.commentScore);
		TextView labelView = this.activity.labelViews.get(this.index);
		// When the score has no labels, the tap does nothing.
		if ((labels != null) && (labels.length > 0)) {
			if (labelView.isSelected()) {
				labelView.setSelected(false);
				labelView.setTextColor(this.activity.getResources().getColor(R.color.text_black_666666));
				// The contains checks keep selectedLabels free of duplicates.
				if (this.activity.selectedLabels.contains(labels[this.index]))
					this.activity.selectedLabels.remove(labels[this.index]);
			} else {
				labelView.setSelected(true);
				labelView.setTextColor(this.activity.getResources().getColor(R.color.red_c02240));
				if (!this.activity.selectedLabels.contains(labels[this.index]))
					this.activity.selectedLabels.add(labels[this.index]);
			}
		}
	}
}
