package com.at.textileduniya.components.commons;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that checks the min and max input entered in Edit Text box
 * 
 */
public class InputFilterMinMax implements InputFilter {
	private int min;
	private int max;

	public InputFilterMinMax(int min, int max) {
		this.min = min;
		this.max = max;
	}
	
	/**
	 * Throws NumberFormatException if either string is not an integer.
	 */
	public InputFilterMinMax(String min, String max) {
		this.min = Integer.parseInt(min);
		this.max = Integer.parseInt(max);
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		try {
			// Value the field would hold after the edit
			String result = dest.subSequence(0, dstart).toString()
					+ source.subSequence(start, end)
					+ dest.subSequence(dend, dest.length());
			int input = Integer.parseInt(result);
			
			// Returning null keeps the edit; returning "" drops the inserted text. Deletions still
			// go through, so the field can be cleared. With min 10, a lone first digit "1" is
			// refused.
			if (isInRange(min, max, input))
				return null;
		} catch (NumberFormatException nfe) {
		}
		return "";
	}

	private boolean isInRange(int a, int b, int c) {
		// Inclusive bounds in either order, so (100, 1) behaves like (1, 100).
		return b > a ? c >= a && c <= b : c >= b && c <= a;
	}
}
