/*
 * A compound input field made of an icon, an optional title and an EditText, inflated from a
 * layout and set up from XML attributes. initViews runs only from the two-argument constructor,
 * the one layout inflation uses. The public setters and getters work on the child views that
 * initViews creates.
 */
package com.at.textileduniya.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.at.textileduniya.R;

public class IconizedEdittext extends LinearLayout {
	LayoutInflater inflater = null;
	EditText etCustom;
	ImageView ivCustomIcon;
	TextView tvCustomtitle;
	private int IconRes;
	private int HintRes;
	private int TitleRes;
	private int EdittextRes;
	private int MaxLength;
	private int EdittextSize;
	private int TitleSize;
	private boolean TitleVisibility;

	public IconizedEdittext(Context context) {
		super(context);
	}

	public IconizedEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public IconizedEdittext(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Attributes are read by index into R.styleable.Iconizedattrs, so each index must match that
	 * styleable's declared order.
	 */
	void initViews(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.Iconizedattrs, 0, 0);

		try {

			this.IconRes = a.getResourceId(3,
					R.drawable.login_telephone);
			this.TitleVisibility = a.getBoolean(7, false);
			this.HintRes = a.getResourceId(2,
					R.string.null_str);
			this.TitleRes = a.getResourceId(6,
					R.string.null_str);
			this.EdittextRes = a.getResourceId(1,
					R.string.null_str);
			int size = getResources().getInteger(
					R.integer.custom_edittext_font_size);
			int titlesize = getResources().getInteger(
					R.integer.custom_edittext_title_font_size);
			// Without attributes the defaults are a 10-character limit, the login_telephone icon
			// and a hidden title.
			this.MaxLength = a.getInt(4, 10);

			// Both font sizes fall back to integer resources and go to setTextSize, which reads
			// them as sp.
			this.EdittextSize = a.getInt(0,
					size);
			this.TitleSize = a.getInt(5,
					titlesize);

		} finally {
			// Recycling in finally returns the TypedArray even if a read throws.
			a.recycle();
		}
		// create custom layout
		LayoutInflater.from(context).inflate(R.layout.iconized_edittext, this);

		// Set image and hint and length
		ivCustomIcon = (ImageView) findViewById(R.id.ivCustomIcon);
		ivCustomIcon.setImageResource(IconRes);
		etCustom = (EditText) findViewById(R.id.etCustom);
		etCustom.setHint(HintRes);
		etCustom.setText(EdittextRes);
		etCustom.setTextSize(EdittextSize);
		// Max length
		InputFilter[] FilterArray = new InputFilter[1];
		// LengthFilter caps typed and pasted text at MaxLength characters, for example 10 by
		// default.
		FilterArray[0] = new InputFilter.LengthFilter(MaxLength);
		// setFilters replaces any filters already on the field instead of adding to them.
		etCustom.setFilters(FilterArray);

		// Set title
		tvCustomtitle = (TextView) findViewById(R.id.tvCustomtitle);
		tvCustomtitle.setTextSize(TitleSize);
		// The title text is set only when the title is shown; when hidden, the view is GONE and
		// takes no space.
		if (TitleVisibility) {
			tvCustomtitle.setVisibility(View.VISIBLE);
			tvCustomtitle.setText(TitleRes);
		} else {
			tvCustomtitle.setVisibility(View.GONE);
		}
	}

	/**
	 * The int is widened to float and read as sp, the same unit initViews uses.
	 */
	public void setTitleFontSize(int FontSize) {
		tvCustomtitle.setTextSize(FontSize);
	}

	public void setEdittextFontSize(int FontSize) {
		etCustom.setTextSize(FontSize);
	}

	public void setTitle(String title) {
		tvCustomtitle.setText(title);
	}

	public void setEdittextTypeFace(Typeface face) {
		etCustom.setTypeface(face);
	}

	public void setTextviewTypeFace(Typeface face) {
		tvCustomtitle.setTypeface(face);
	}

	public void setInputType(int type) {
		etCustom.setInputType(type);
	}

	/**
	 * Gives callers the inner EditText for listeners or settings that this class does not wrap.
	 */
	public EditText getEtCustom() {
		return etCustom;
	}
	/**
	 * Only true has an effect: up to five lines, and Enter adds a newline instead of an editor
	 * action. false leaves the current settings unchanged.
	 */
	public void SetMultiline(boolean bol)
	{
		if(bol){
			etCustom.setSingleLine(false);
			etCustom.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
			etCustom.setMaxLines(5);
		}
		
	}
	public Editable getText() {
		return etCustom.getText();
	}

	public void setText(String str) {
		etCustom.setText(str);
	}
	
}
