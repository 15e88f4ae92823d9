/*
 * Measures ExpandableHeightListview under a 200 px AT_MOST bound. While expanded, the list ignores
 * the bound, reports the height of all 30 rows plus 29 dividers and writes that height into its
 * layout params. After setExpanded(false) and a restored WRAP_CONTENT, it measures like an
 * ordinary list capped at the bound.
 */
package com.at.textileduniya.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inside a scroll view the list must take the height of all its rows, or the rows past the
 * bound are never shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandableHeightListviewTest {

    @Test
    public void expandedListTakesTheHeightOfAllRows() {
        ExpandableHeightListview list = new ExpandableHeightListview(RuntimeEnvironment.getApplication());
        // Layout params are set first because the expanded measure writes its height into them,
        // which the test reads back.
        list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String[] rows = new String[30];
        java.util.Arrays.fill(rows, "row");
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));

        int width = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        int bound = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST);
        list.measure(width, bound);
        int full = list.getMeasuredHeight();
        View row = list.getAdapter().getView(0, null, list);
        // Measuring a row with an UNSPECIFIED height gives its natural height h. With divider d,
        // the expected total is 30h + 29d, since dividers sit only between rows.
        row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(30 * row.getMeasuredHeight() + 29 * list.getDividerHeight(), full);
        assertEquals(full, list.getLayoutParams().height);

        list.setExpanded(false);
        // The expanded measure left the full height in the params; without this reset, the list
        // would keep that fixed height.
        list.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        list.measure(width, bound);
        // Thirty rows exceed 200 px, so the AT_MOST bound caps the height at exactly 200.
        assertEquals(200, list.getMeasuredHeight());
    }
}
