/*
 * Lets a registered listener veto tab switches: setCurrentTab first passes the index to the
 * onTabClickListener, and the tab only changes when the listener returns false.
 */
package com.at.textileduniya.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class ClickableFragTabHost extends FragmentTabHost {

	private onTabClickListener mTabClickListener;

	public ClickableFragTabHost(Context context) {
		super(context);
	}

	public ClickableFragTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentTab(int index) {

		// Returning true consumes the click and leaves the current tab as it was.
		if (!mTabClickListener.onTabClick(index)) {
			super.setCurrentTab(index);
		}
	}

	public void setTabClickListener(onTabClickListener listener) {
		mTabClickListener = listener;
	}

	public interface onTabClickListener {
		public boolean onTabClick(int position);
	}
}
