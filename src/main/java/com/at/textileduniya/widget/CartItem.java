/*
 * Builds one row of the order-confirmation list for the cart entry at a given index, showing its
 * logo, company name and agent choice. Agent edits are written straight back into the shared list
 * returned by SwipableHomeActivity.getMyCartData(), always at the same index. The constructor
 * fills the views from that entry first, then wires a searchable picker popup and two text
 * watchers. An agent ID of "-1" marks the free-text case, where the name and mobile fields are
 * shown; any other non-empty ID hides them.
 */
package com.at.textileduniya.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.at.textileduniya.R;
import com.at.textileduniya.SwipableHomeActivity;
import com.at.textileduniya.components.commons.SearchableListFrag;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.TCartCompany;

import java.util.ArrayList;

public class CartItem extends LinearLayout{
	private AQuery aq;

	@SuppressWarnings("deprecation")
	public CartItem(final Context context, final int position, final FragmentManager childFragmentManager, final ArrayList<IdValue> agentAsditiya) {
		super(context);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.row_confirm_order, null);
		aq = new AQuery(context);
		ImageView companyLogoView = (ImageView) view.findViewById(R.id.ivCompanyLogoImage);
		final TextView companyNameView = (TextView) view.findViewById(R.id.tvCompanyName);
		final TextView tvAgemtAadtiya = (TextView) view.findViewById(R.id.tvAgemtAadtiya);
		final EditText etOtherAgemtAadtiya = (EditText) view.findViewById(R.id.etOtherAgemtAadtiya);
		final EditText etOtherAgemtAadtiyaMobile = (EditText) view.findViewById(R.id.etOtherAgemtAadtiyaMobile);
		final LinearLayout ll_AgentName = (LinearLayout) view.findViewById(R.id.ll_AgentName);
		final LinearLayout ll_AgentMobile = (LinearLayout) view.findViewById(R.id.ll_AgentMobile);

		etOtherAgemtAadtiya.setInputType(InputType.TYPE_CLASS_TEXT);
		etOtherAgemtAadtiyaMobile.setInputType(InputType.TYPE_CLASS_NUMBER);

		Bitmap placeHolder;
		// The cached launcher icon serves both as the loading placeholder and as the logo when no
		// image URL exists.
		placeHolder = aq.getCachedImage(R.drawable.ic_launcher);
		// An image value of the literal text "null" is treated the same as an empty string, so
		// both fall back to the placeholder.
		if (!SwipableHomeActivity.getMyCartData().get(position).getCompanyImage().equals("null") && !SwipableHomeActivity.getMyCartData().get(position).getCompanyImage().equals("")) {
			aq.id(companyLogoView).image(SwipableHomeActivity.getMyCartData().get(position).getCompanyImage(), true, false, 0, 0, placeHolder, 0, 1.0f);
		} else {
			aq.id(companyLogoView).image(placeHolder, 1.0f);
		}
		companyNameView.setText(SwipableHomeActivity.getMyCartData().get(position).getCompanyName());

		// A stored ID of "-1" restores the free-text agent state, refilling the name and mobile
		// fields from the saved entry.
		if (SwipableHomeActivity.getMyCartData().get(position).getAgentAadtiyaID().equalsIgnoreCase("-1")) {
			ll_AgentName.setVisibility(VISIBLE);
			ll_AgentMobile.setVisibility(VISIBLE);

				tvAgemtAadtiya.setText("Others");
				etOtherAgemtAadtiya.setText(SwipableHomeActivity.getMyCartData().get(position).getAgentAadtiyaName());
				etOtherAgemtAadtiyaMobile.setText(SwipableHomeActivity.getMyCartData().get(position).getAgentAadtiyaPhone());

		}
		else if(!SwipableHomeActivity.getMyCartData().get(position).getAgentAadtiyaID().equalsIgnoreCase("") && !SwipableHomeActivity.getMyCartData().get(position).getAgentAadtiyaID().equalsIgnoreCase("-1"))
		{
			// A non-empty ID other than "-1" shows the saved picker label; an empty ID matches
			// neither branch, leaving the layout's default visibility and label.
			ll_AgentName.setVisibility(GONE);
			ll_AgentMobile.setVisibility(GONE);

			tvAgemtAadtiya.setText(SwipableHomeActivity.getMyCartData().get(position).getAgentAadtiyaSelectedName());
		}
		tvAgemtAadtiya.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last chosen IdValue is kept as a tag keyed by the view's own id; it is null
				// before any pick and is passed to the popup as the current selection.
				final IdValue tag = (IdValue) tvAgemtAadtiya.getTag(tvAgemtAadtiya.getId());
				// A new popup is opened only when no fragment with this tag is already in the
				// child fragment manager.
				if (!CartItem.this.hasExistingPopup(SearchableListFrag.TAG, childFragmentManager)) {
					new SearchableListFrag(getResources().getString(R.string.dd_market), agentAsditiya, tag,
							new SearchableListFrag.onSelectionListener() {
								@Override
								public void onSelected(IdValue value) {
									tvAgemtAadtiya.setTag(tvAgemtAadtiya.getId(), value);
									tvAgemtAadtiya.setText(value.getValue());
									int id = value.getId();
									String name = value.getValue();
									// Picking the entry whose text is exactly "Other" stores ID
									// "-1", so rebuilding the row reopens the free-text fields
									// through the "-1" check above.
									if(name.equals("Other"))
									{
										ll_AgentName.setVisibility(VISIBLE);
										ll_AgentMobile.setVisibility(VISIBLE);

										// The text watchers ignore empty text, so clearing the
										// fields does not update the entry; the setters below
										// blank the stored values explicitly.
										etOtherAgemtAadtiya.setText("");
										etOtherAgemtAadtiyaMobile.setText("");

										SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaID("-1");
										SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaSelectedName("");
										SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaName("");
										SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaPhone("");
									}
									else
									{
										ll_AgentName.setVisibility(GONE);
										ll_AgentMobile.setVisibility(GONE);

										etOtherAgemtAadtiya.setText("");
										etOtherAgemtAadtiyaMobile.setText("");

										// The int id is stored as text, for example 12 becomes
										// "12".
										SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaID(id+"");
										SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaSelectedName(name+"");
										SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaName("");
										SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaPhone("");
									}
								}
							}).show(childFragmentManager.beginTransaction(),
							SearchableListFrag.TAG);
				}
			}
		});
		etOtherAgemtAadtiya.addTextChangedListener(new TextWatcher() {

			// Both callbacks store only non-empty text, so clearing a field keeps its last
			// non-empty value: erasing "Ram" one character at a time leaves "R" stored.
			public void afterTextChanged(Editable s) {
				if (s.toString() != null && !s.toString().equalsIgnoreCase(""))
				{
					SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaName(s.toString());
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

				if (s.toString() != null && !s.toString().equalsIgnoreCase(""))
				{
					SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaName(s.toString());
				}
			}
		});
		// The watcher is already attached here, so this setText writes the same saved name back
		// into the entry.
		etOtherAgemtAadtiya.setText(SwipableHomeActivity.getMyCartData().get(position).getAgentAadtiyaName());

		etOtherAgemtAadtiyaMobile.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if (s.toString() != null && !s.toString().equalsIgnoreCase(""))
				{
					SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaPhone(s.toString());
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

				if (s.toString() != null && !s.toString().equalsIgnoreCase(""))
				{
					SwipableHomeActivity.getMyCartData().get(position).setAgentAadtiyaPhone(s.toString());
				}
			}
		});
		// As with the name field, this setText runs after the watcher is attached, so the watcher
		// writes the saved phone back into the entry.
		etOtherAgemtAadtiyaMobile.setText(SwipableHomeActivity.getMyCartData().get(position).getAgentAadtiyaPhone());
		addView(view);
	}
	/**
	 * Returns true when the given fragment manager already holds a fragment under the tag.
	 */
	private boolean hasExistingPopup(String tag, FragmentManager supportFragmentManager) {
		android.support.v4.app.Fragment prev = supportFragmentManager.findFragmentByTag(tag);
		return prev != null;
	}
}
