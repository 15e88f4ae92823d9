/*
 * A ListView that, while expanded, measures itself tall enough to show every row at once instead
 * of scrolling. setExpanded(false) switches back to the height spec its parent supplies.
 */
package com.at.textileduniya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandableHeightListview extends ListView {
	boolean expanded = true;

	public ExpandableHeightListview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExpandableHeightListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableHeightListview(Context context) {
		super(context);
	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with a very large height so every item is laid out
		if (isExpanded()) {
			super.onMeasure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
			// Storing the measured height in the layout params keeps later layout passes at the
			// full height. This needs layout params to be set already.
			getLayoutParams().height = getMeasuredHeight();
		} else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The new value only takes effect on the next measure pass, and nothing here requests one.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

}
