package com.at.textileduniya.components.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a sub-range of [absoluteMin, absoluteMax]. The listener hears
 * only the user's drags; setSelectedMinValue/setSelectedMaxValue clamp into the range (min never
 * above max) and stay silent, so a listener that writes the values into text fields whose watchers
 * call the setters back makes no loop.
 */
public class RangeSeekBar<T extends Number> extends View {

	private static final int NONE = 0, MIN = 1, MAX = 2;

	private final T absoluteMinValue;
	private final double absoluteMin, absoluteMax;
	// Selected values as fractions 0..1 of the range.
	private double normalizedMin = 0d, normalizedMax = 1d;
	private int pressedThumb = NONE;
	private final float radius;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMin = absoluteMinValue.doubleValue();
		this.absoluteMax = absoluteMaxValue.doubleValue();
		radius = 12 * getResources().getDisplayMetrics().density;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	public void setSelectedMinValue(T value) {
		normalizedMin = Math.max(0d, Math.min(normalize(value), normalizedMax));
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normalizedMax = Math.min(1d, Math.max(normalize(value), normalizedMin));
		invalidate();
	}

	private double normalize(T value) {
		return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
	}

	/** The value at a fraction of the range, in the type of the bounds. */
	@SuppressWarnings("unchecked")
	private T valueOf(double normalized) {
		double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
		if (absoluteMinValue instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(v));
		} else if (absoluteMinValue instanceof Long) {
			return (T) Long.valueOf(Math.round(v));
		}
		return (T) Double.valueOf(v);
	}

	private float toX(double normalized) {
		return (float) (radius + normalized * (getWidth() - 2 * radius));
	}

	private double toNormalized(float x) {
		return Math.max(0d, Math.min(1d, (x - radius) / (getWidth() - 2 * radius)));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) (200 * getResources().getDisplayMetrics().density)
				: MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize((int) (3 * radius), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;
		paint.setStrokeWidth(radius / 3);
		paint.setColor(0xFFBDBDBD);
		canvas.drawLine(radius, y, getWidth() - radius, y, paint);
		paint.setColor(0xFF1565C0);
		canvas.drawLine(toX(normalizedMin), y, toX(normalizedMax), y, paint);
		canvas.drawCircle(toX(normalizedMin), y, radius, paint);
		canvas.drawCircle(toX(normalizedMax), y, radius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The nearer thumb moves; on a tie the side of the touch decides, so two thumbs
				// at the same spot can still be pulled apart.
				float x = event.getX();
				float dMin = Math.abs(x - toX(normalizedMin)), dMax = Math.abs(x - toX(normalizedMax));
				pressedThumb = dMin < dMax || (dMin == dMax && x < toX(normalizedMin)) ? MIN : MAX;
				trackTouch(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (pressedThumb != NONE) {
					trackTouch(event);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pressedThumb = NONE;
				break;
		}
		return true;
	}

	private void trackTouch(MotionEvent event) {
		double n = toNormalized(event.getX());
		if (pressedThumb == MIN) {
			normalizedMin = Math.min(n, normalizedMax);
		} else {
			normalizedMax = Math.max(n, normalizedMin);
		}
		invalidate();
		if (listener != null) {
			listener.onRangeSeekBarValuesChanged(this, valueOf(normalizedMin), valueOf(normalizedMax));
		}
	}

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}
}
