/*
 * A ViewPager that asks a TouchImageView child whether it can still pan horizontally, so an image
 * takes a drag before the pager turns the page.
 */
package com.at.textileduniya.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ExtendedViewPager extends ViewPager {
	public ExtendedViewPager(Context context) {
		super(context);
	}
	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			// The drag delta is negated: a rightward drag (dx > 0) brings content from the left
			// into view, so the image is asked about direction -dx.
			return ((TouchImageView)v).canScrollHorizontally(-dx);
		} else {
			return super.canScroll(v, checkV, dx, x, y);
		}
	}
}
