package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Places children left to right and starts a new row when the next child would exceed the content
 * width. Rows stack with verticalSpace between them.
 */
public class FlowLayout extends ViewGroup {

	/**
	 * Both gaps are in pixels.
	 */
	private int verticalSpace = 15;
	private int horizontalSpace = 15;

	/**
	 * Instantiates a new flow layout.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Instantiates a new flow layout.
	 * 
	 * @param context
	 *            the context
	 */
	public FlowLayout(Context context) {
		this(context, null);
	}

	/**
	 * Sets the verticall space.
	 * 
	 * @param verticallSpace
	 *            the new verticall space
	 */
	public void setVerticallSpace(int verticallSpace) {
		this.verticalSpace = verticallSpace;
	}

	/**
	 * Sets the horizeontal space.
	 * 
	 * @param horizeontalSpace
	 *            the new horizeontal space
	 */
	public void setHorizeontalSpace(int horizeontalSpace) {
		this.horizontalSpace = horizeontalSpace;
	}

	private FlowRow currentRow;
	private ArrayList<FlowRow> rows = new ArrayList<FlowRow>();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.AT_MOST;
		// Children get an AT_MOST bound of 536870911 px, which in practice leaves their height
		// free.
		int maxHeight = (1 << 29) - 1;
		int heightMeasureSpec_children = MeasureSpec.makeMeasureSpec(maxHeight,
				heightMode);
		// Rows are rebuilt on every measure pass because onLayout places children from this list.
		rows.clear();
		currentRow = null;
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

		int cWidth = sizeWidth - this.getPaddingLeft() - this.getPaddingRight();

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec_children);

			// The first child always opens a row. Since canFit also accepts into an empty row, a
			// child wider than cWidth gets a row of its own.
			if (currentRow == null) {
				currentRow = new FlowRow(horizontalSpace, cWidth);
				rows.add(currentRow);
				currentRow.addChild(child);
			} else {
				if (currentRow.canFit(child)) {
					currentRow.addChild(child);
				} else {
					currentRow = new FlowRow(horizontalSpace, cWidth);
					rows.add(currentRow);
					currentRow.addChild(child);
				}
			}
		}

		int cHeight = this.getPaddingTop() + this.getPaddingBottom();
		for (FlowRow row : rows) {
			cHeight += row.rowHeight;
			// The gap is added after every row, including the last, so two 40 px rows with no
			// padding give 110.
			cHeight += verticalSpace;
		}

		// Width always takes the spec size, whatever the mode.
		setMeasuredDimension(sizeWidth, cHeight);

	}

	/**
	 * A horizontal row of widgets.
	 */
	public class FlowRow {
		private int rowHeight;
		private int usedWidth;

		private ArrayList<View> children = new ArrayList<View>();

		private int spacing;
		private int maxWidth;

		/**
		 * Instantiates a new flow row.
		 * 
		 * @param spacing
		 *            the spacing between each view in the row
		 * @param maxWidth
		 *            the max width of the row.
		 */
		public FlowRow(int spacing, int maxWidth) {
			this.spacing = spacing;
			this.maxWidth = maxWidth;
		}

		/**
		 * Adds the child to the row.
		 * 
		 * @param child
		 *            the child
		 */
		public void addChild(View child) {
			int childw = child.getMeasuredWidth();
			int childh = child.getMeasuredHeight();

			// Counts widths plus one gap between neighbours, so 50, 60 and 70 with a gap of 15
			// give 210.
			usedWidth += childw;

			if (children.size() > 0)
				usedWidth += spacing;

			children.add(child);

			rowHeight = (childh > rowHeight) ? childh : rowHeight;

		}

		/**
		 * Whether or not the child can fit in the row. The child is taken into
		 * account along with the views currently in the row.
		 * 
		 * @param childView
		 *            the child view
		 * @return true, if successful
		 */
		public boolean canFit(View childView) {
			if (children.size() == 0) {
				return true;
			}
			// Example: 110 used, gap 15, child 70, max 200 gives 195, which fits.
			int needW = childView.getMeasuredWidth() + usedWidth + spacing;
			return needW <= maxWidth;
		}

		/**
		 * Layout all the children of the row.
		 * 
		 * @param lft
		 *            the start x position of the row.
		 * @param ypos
		 *            the y position of the row.
		 */
		public void layoutChildren(int lft, int ypos) {

			int currentXPos = lft;

			for (int index = 0; index < children.size(); index++) {
				View childView = children.get(index);
				int childWidth = childView.getMeasuredWidth();
				int childHeight = childView.getMeasuredHeight();
				// Re-measures exactly at the measured size before placing.
				childView.measure(
						MeasureSpec.makeMeasureSpec(childWidth,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(childHeight,
								MeasureSpec.EXACTLY));
				childWidth = childView.getMeasuredWidth();
				// Children are top-aligned in the row; shorter ones leave space below them.
				childView.layout(currentXPos, ypos,
						currentXPos + childWidth, ypos + childHeight);

				currentXPos += childWidth;
				currentXPos += spacing;
			}

		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int yPosition = this.getPaddingTop();
		int xPosition = this.getPaddingLeft();

		for (FlowRow row : rows) {
			row.layoutChildren(xPosition, yPosition);
			yPosition += row.rowHeight;
			yPosition += verticalSpace;
		}

	}
}
