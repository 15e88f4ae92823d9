package com.at.textileduniya.components.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The range forms write the bar's values into two fields whose watchers set them back: the bar
 * must keep typed values inside its range and must not report values set in code.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    private static final int W = 1000;
    private RangeSeekBar<Integer> bar;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        bar = new RangeSeekBar<>(0, 100, RuntimeEnvironment.getApplication());
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> b, Integer minValue, Integer maxValue) {
                heard.add(minValue + "-" + maxValue);
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, W, 100);
    }

    private void tap(float x) {
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
    }

    @Test
    public void setValuesAreSilentAndClamped() {
        bar.setSelectedMinValue(-20);
        bar.setSelectedMaxValue(500);
        assertTrue(heard.isEmpty());
        tap(W);      // moves the max thumb; the min set above must read 0

        bar.setSelectedMaxValue(500);
        assertEquals(1, heard.size());
        tap(0);      // moves the min thumb; the max set above must read 100
        assertEquals("[0-100, 0-100]", heard.toString());
    }

    @Test
    public void dragReportsValuesSetInRange() {
        bar.setSelectedMinValue(30);
        bar.setSelectedMaxValue(60);
        assertTrue(heard.isEmpty());

        tap(W);      // the max thumb is nearer
        tap(0);      // the min thumb is nearer
        assertEquals("[30-100, 0-100]", heard.toString());
    }
}
