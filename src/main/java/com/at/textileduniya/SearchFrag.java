/*
 * Builds a two-column grid of tappable company-type tiles and sends each tap to the next screen
 * through the host activity's FragCommunicator. onCreateView fills the shared id lists from a
 * fixed set of id/label pairs (AddCompany). init then narrows them to the ids saved in the
 * "searchCompanyTypeList" preference and puts the review center first. DisplayCompanyListing turns
 * each remaining id into a tile. onResume, which runs after onCreateView, empties the three id
 * lists so the next view creation starts from nothing. Review-center taps by guest users open a
 * sign-in dialog instead of moving on.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.FontUtils;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.models.IdValue;

import java.util.ArrayList;

/**
 * The host activity must implement FragCommunicator; onAttach checks this, and tile taps use it to
 * swap in the next fragment.
 */
public class SearchFrag extends Fragment {
    private FragCommunicator mFragCommunicator;
    /**
     * Scratch value rewritten for each tile in DisplayCompanyListing; it only becomes that tile's
     * view id, which onClick reads back.
     */
    private int companyTypeID;
    private Typeface typeRegular, typeBold;

    private TextView tvTitle, tvMessage;

    /**
     * Ids to draw. AddCompany fills it with every id, then init cuts it down to the saved ids and
     * inserts the review center at index 0.
     */
    private ArrayList<Integer> CompanyListArr = new ArrayList<Integer>();
    /**
     * Every known id from AddCompany; init turns it into the ids missing from the saved list,
     * which are then removed from CompanyListArr.
     */
    private ArrayList<Integer> CompanyListArrTotal = new ArrayList<Integer>();
    /**
     * Ids parsed from the saved preference string; left empty when the preference is empty or the
     * text "null".
     */
    private ArrayList<Integer> CompanyListArrTotalTemp = new ArrayList<Integer>();

    /**
     * Held per instance of this fragment; it is reset on each onCreateView.
     */
    private TableLayout mTlayout;
    /**
     * Row being filled. A new one is made at each even index and reused for the next odd index, so
     * it must outlive a single loop pass.
     */
    private TableRow tr;

    /**
     * Fixed id/label pairs rebuilt by AddCompany; only their ids are copied into the lists above.
     */
    private ArrayList<IdValue> type_of_company_new = new ArrayList<IdValue>();
	/**
	 * Loaded in onCreate, which runs before onCreateView, so init and the click handlers can read
	 * it.
	 */
	private PrefsManager mPrefs;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that cannot replace fragments fails here at attach time, not at the first tile
        // tap.
        try {
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // AddCompany appends to these lists without clearing them, so emptying them here stops ids
        // doubling when the view is built again. Because this runs after onCreateView, the grid
        // already on screen is unaffected.
        CompanyListArrTotal.clear();
        CompanyListArrTotalTemp.clear();
        CompanyListArr.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup cont,
                             Bundle savedInstaceState) {

        final View rootView = inf.inflate(R.layout.frag_search, cont, false);

        mTlayout = (TableLayout) rootView.findViewById(R.id.tblCompanyType);

        // Order matters: mTlayout must be bound before drawing adds rows to it, and AddCompany
        // must fill the full lists before init filters them.
        AddCompany();
        init(rootView);

        return rootView;
    }

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mPrefs = new PrefsManager();
		mPrefs.getPrefs(getActivity().getApplicationContext());
	}
    /**
     * Resets the pairs to the fixed list and appends each id to CompanyListArrTotal and
     * CompanyListArr in the same order, which later becomes the tile order. Those two lists are
     * not cleared here, which is why onResume clears them.
     */
    public void AddCompany() {
        type_of_company_new.clear();
        type_of_company_new.add(new IdValue(CONSTANTS.EnumReviewCenter, getActivity().getResources().getString(R.string.review_center)));
        type_of_company_new.add(new IdValue(10, getActivity().getResources().getString(R.string.traders_mfgs_suppliers)));
        type_of_company_new.add(new IdValue(9, getActivity().getResources().getString(R.string.wholseler)));
        type_of_company_new.add(new IdValue(11, getActivity().getResources().getString(R.string.agent)));
        type_of_company_new.add(new IdValue(17, getActivity().getResources().getString(R.string.weaver)));
        type_of_company_new.add(new IdValue(15, getActivity().getResources().getString(R.string.mills)));
        type_of_company_new.add(new IdValue(13, getActivity().getResources().getString(R.string.khaate)));
        type_of_company_new.add(new IdValue(21, getActivity().getResources().getString(R.string.lace_mfgs)));
        type_of_company_new.add(new IdValue(18, getActivity().getResources().getString(R.string.weaver_agent)));
        type_of_company_new.add(new IdValue(16, getActivity().getResources().getString(R.string.mill_agent)));
        type_of_company_new.add(new IdValue(14, getActivity().getResources().getString(R.string.khaate_agent)));
        type_of_company_new.add(new IdValue(12, getActivity().getResources().getString(R.string.packing_industry)));
        type_of_company_new.add(new IdValue(20, getActivity().getResources().getString(R.string.courier)));
        type_of_company_new.add(new IdValue(19, getActivity().getResources().getString(R.string.transporter)));
        for (int iIndex = 0; iIndex < type_of_company_new.size(); iIndex++) {
            IdValue mIdValue = type_of_company_new.get(iIndex);
            CompanyListArrTotal.add(mIdValue.getId());
            CompanyListArr.add(mIdValue.getId());
        }
    }

    /**
     * Binds the header views and fonts, then narrows CompanyListArr to the ids in the saved
     * preference. The preference is expected to look like "[9,10]": the outer characters are
     * dropped and the rest is split on commas.
     */
    public void init(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.requestFocus();
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        typeRegular = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_regular));
        typeBold = FontUtils.getTypeface(getActivity(), getString(R.string.font_roboto_bold));
        tvTitle.setTypeface(typeBold);

        String searchCompanyTypeList = mPrefs.getString("searchCompanyTypeList", "");
        // An empty preference or the literal "null" skips parsing, leaves the temp list empty and
        // leaves both header views' visibility as set in the layout.
        if (searchCompanyTypeList.length() > 0 && !searchCompanyTypeList.equalsIgnoreCase("null")) {
            // Strips the surrounding brackets: "[9,10]" becomes "9,10", which splits into 9 and
            // 10.
            searchCompanyTypeList = searchCompanyTypeList.substring(1, searchCompanyTypeList.length() - 1);
            if (searchCompanyTypeList.length() > 0) {
                tvTitle.setVisibility(View.VISIBLE);
                String[] companyType = searchCompanyTypeList.split(",");
                CompanyListArrTotalTemp.clear();
                for (String item : companyType) {
                    CompanyListArrTotalTemp.add(Integer.valueOf(item));
                }
            } else {
                // An empty list "[]" shows the message instead of the title. With no ids parsed,
                // only the review center tile is drawn.
                tvMessage.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
            }
        }

        //Display Company Type and not a searchable Type
        CompanyListArrTotal.removeAll(CompanyListArrTotalTemp);
        //Final Array To be Display.
        CompanyListArr.removeAll(CompanyListArrTotal);
        // After the two removals CompanyListArr holds only the saved ids, in AddCompany order. For
        // a saved "[9,10]", CompanyListArrTotal keeps every other id; removing those leaves [10,
        // 9], and this insert gives [review center, 10, 9]. With nothing saved, every id is
        // removed and only the review center remains.
        CompanyListArr.add(0, (int) CONSTANTS.EnumReviewCenter);
        Log.d("Search", CompanyListArr.toString());
        DisplayCompanyListing(view);
    }

    //display the list of company type
    private void DisplayCompanyListing(View view) {
        // Tiles go two per TableRow: indexes 0 and 1 share the first row, 2 and 3 the second, and
        // so on. Five ids give three rows, with one tile in the last.
        int CompanyListArrLength = CompanyListArr.size();
        for (int index = 0; index < CompanyListArrLength; index++) {
            if ((index % 2 == 0)) {
                tr = new TableRow(view.getContext());
                mTlayout.addView(tr);
            }

            // Each tile is a clickable vertical LinearLayout with an icon above a label. Its id
            // and tag carry the company type id and label to the click handler.
            LinearLayout btnLayout = new LinearLayout(getActivity());
            //Set layout params
            btnLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            btnLayout.setOrientation(LinearLayout.VERTICAL);
            btnLayout.setClickable(true);

            ImageView imgIcon = new ImageView(getActivity());
            TextView txtView = new TextView(getActivity());
            // Params for the label TextView
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.CENTER;
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    getResources().getInteger(R.integer.search_button_font_size));
            txtView.setGravity(Gravity.CENTER);
            txtView.setTypeface(typeRegular);
            txtView.setTextColor(getResources().getColorStateList(R.color.n_button_text));
            // Icon and label copy the tile's pressed state, so the state-list text color follows
            // the tile background when it is touched.
            imgIcon.setDuplicateParentStateEnabled(true);
            txtView.setDuplicateParentStateEnabled(true);
            txtView.setLayoutParams(params);
            txtView.setAllCaps(true);
            // At least three lines are reserved, so short labels take as much height as labels
            // wrapping to three lines.
            txtView.setMinLines(3);
            btnLayout.setClickable(true);
            btnLayout.addView(imgIcon);
            btnLayout.addView(txtView);
            btnLayout.setBackgroundResource(R.drawable.n_button_bg);
            if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeCustomers ||
                    CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeTradersMfgsSuppliers) {
                txtView.setPadding(30, 10, 30, 10);
                imgIcon.setPadding(10, 30, 10, 10);
            } else {
                txtView.setPadding(30, 10, 30, 10);
                imgIcon.setPadding(10, 30, 10, 10);
            }
            // Compares the id with each known type constant. A match sets the view id, read back
            // in onClick; the tag, passed on as company_name; and the icon and text.
            if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeCustomers) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeCustomers;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.wholseler));
                imgIcon.setImageResource(R.drawable.n_button_customer);
                txtView.setText(getResources().getString(R.string.wholseler));

            } else if (CompanyListArr.get(index) == CONSTANTS.EnumReviewCenter) {
                companyTypeID = (int) CONSTANTS.EnumReviewCenter;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.review_center));
                imgIcon.setImageResource(R.drawable.n_button_review_center);
                txtView.setText(getResources().getString(R.string.review_center));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeTradersMfgsSuppliers) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeTradersMfgsSuppliers;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.traders_mfgs_suppliers));
                imgIcon.setImageResource(R.drawable.n_button_traders);
                txtView.setText(getResources().getString(R.string.traders_mfgs_suppliers));

            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeAgentAadtiya) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeAgentAadtiya;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.agent));
                imgIcon.setImageResource(R.drawable.n_button_agent);
                txtView.setText(getResources().getString(R.string.agent));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypePackingIndustry) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypePackingIndustry;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.packing_industry));
                imgIcon.setImageResource(R.drawable.n_button_packing);
                txtView.setText(getResources().getString(R.string.packing_industry));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeEmbroideryKhaate) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeEmbroideryKhaate;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.khaate));
                imgIcon.setImageResource(R.drawable.n_button_khaate);
                txtView.setText(getResources().getString(R.string.khaate));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeKaateAgents) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeKaateAgents;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.khaate_agent));
                imgIcon.setImageResource(R.drawable.n_button_khaate_agent);
                txtView.setText(getResources().getString(R.string.khaate_agent));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeMills) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeMills;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.mills));
                imgIcon.setImageResource(R.drawable.n_button_mills);
                txtView.setText(getResources().getString(R.string.mills));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeMillsAgents) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeMillsAgents;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.mill_agent));
                imgIcon.setImageResource(R.drawable.n_button_mills_agent);
                txtView.setText(getResources().getString(R.string.mill_agent));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeWeaver) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeWeaver;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.weaver));
                imgIcon.setImageResource(R.drawable.n_button_weaver);
                txtView.setText(getResources().getString(R.string.weaver));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeWeaverAgents) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeWeaverAgents;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.weaver_agent));
                imgIcon.setImageResource(R.drawable.n_button_weaver_agent);
                txtView.setText(getResources().getString(R.string.weaver_agent));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeTransporters) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeTransporters;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.transporter));
                imgIcon.setImageResource(R.drawable.n_button_transporter);
                txtView.setText(getResources().getString(R.string.transporter));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeCourierServices) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeCourierServices;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.courier));
                imgIcon.setImageResource(R.drawable.n_button_courier);
                txtView.setText(getResources().getString(R.string.courier));
            } else if (CompanyListArr.get(index) == CONSTANTS.EnumCompanyTypeLaceMfgs) {
                companyTypeID = (int) CONSTANTS.EnumCompanyTypeLaceMfgs;
                btnLayout.setId(companyTypeID);
                btnLayout.setTag(getResources().getString(R.string.lace_mfgs));
                imgIcon.setImageResource(R.drawable.n_button_lace_mfgs);
                txtView.setText(getResources().getString(R.string.lace_mfgs));
            }

            // Routing uses the tapped view's id. The agent type opens SearchResultFrag, the review
            // center opens the disclaimer or the guest dialog, and any other id opens
            // AdvanceSearchFrag. Both search screens get company_type_id and company_name as
            // arguments.
            btnLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == CONSTANTS.EnumCompanyTypeAgentAadtiya) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("company_type_id", view.getId());
                        bundle.putString("company_name", ((LinearLayout) view).getTag().toString());
                        SearchResultFrag mSearchResultFrag = new SearchResultFrag();
                        mSearchResultFrag.setArguments(bundle);
                        mFragCommunicator.replaceFragment(mSearchResultFrag, true);
                    } else if (view.getId() == CONSTANTS.EnumReviewCenter) {
						// Guests, flagged by the "guestuser" preference (false when unset), are
						// asked to sign in instead of seeing the review center.
						boolean isGuest = mPrefs.getBoolean("guestuser", false);
						if (isGuest) {
							String message = getResources().getString(R.string.review_center_feature);
							showGuestDialog(message);
						} else {
							DisclaimerFrag mDisclaimerFrag = DisclaimerFrag.getInstance(true);
							mFragCommunicator.replaceFragment(mDisclaimerFrag, true);
						}
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("company_type_id", view.getId());
                        bundle.putString("company_name", ((LinearLayout) view).getTag().toString());
                        AdvanceSearchFrag mAdvanceSearchFrag = new AdvanceSearchFrag();
                        mAdvanceSearchFrag.setArguments(bundle);
                        mFragCommunicator.replaceFragment(mAdvanceSearchFrag, true);
                    }
                }
            });

            // Add second layout
            LinearLayout tableLayout = new LinearLayout(view.getContext());
            tableLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams paramsInner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The wrapper puts a 10-pixel margin on every side of the tile, spacing neighbouring
            // tiles apart.
            paramsInner.setMargins(10, 10, 10, 10);
            paramsInner.weight = 1;
            tableLayout.addView(btnLayout, paramsInner);

            // Zero width with weight 1 makes the cells of a row split its width equally.
            tr.addView(tableLayout, new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Shows a sign-in prompt without a title bar. OK dismisses it, opens LoginActivity and
     * finishes the host activity; Cancel only dismisses it.
     */
    public void showGuestDialog(String message) {
        // The button font is loaded from an asset file on every call. The message uses
        // typeRegular, which init has already set.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "ProximaNova-Bold_0.otf");
        final Dialog dialog_upload = new Dialog(getActivity());
        dialog_upload.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_upload.setContentView(R.layout.guest_user_alert_for_signin);
        // Touching outside the dialog does not close it.
        dialog_upload.setCanceledOnTouchOutside(false);
        // A transparent window background lets only the custom layout's own background show.
        dialog_upload.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView tvComp = (TextView) dialog_upload.findViewById(R.id.tvComplete);
        tvComp.setText(message);

        Button btnOk = (Button) dialog_upload.findViewById(R.id.btnOk);
        btnOk.setTypeface(font);
        Button btnCancel = (Button) dialog_upload.findViewById(R.id.btnCancel);
        btnCancel.setTypeface(font);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_upload.dismiss();
            }
        });


        tvComp.setTypeface(typeRegular);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_upload.dismiss();
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
                // Finishing the host activity drops it from the back stack, so going back from the
                // login screen does not return here.
                getActivity().finish();
            }
        });
        dialog_upload.show();
    }
}
