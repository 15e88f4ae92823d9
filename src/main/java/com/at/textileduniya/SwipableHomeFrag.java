/*
 * Hosts the home screen as a ViewPager of up to four child fragments and connects the toolbar
 * search to instant suggestions. onCreate loads the preferences and may post a jump to one
 * company's details. onCreateView sizes the pager from those preferences and opens the page named
 * by the redirect argument. Each menu preparation binds one shared cursor adapter to the
 * SearchView. Typing starts a GetInstantSearchResult task whose onPostExecute fills mSuggestions
 * and a matching cursor, and a submit or a suggestion click builds the arguments for
 * InstantSearchResultFrag.
 */
package com.at.textileduniya;

import android.app.Activity;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.FragCommunicator;
import com.at.textileduniya.commons.PrefsManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.models.InstantSearchResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home: Search 0, News feed 1, Business connect 2 and Portfolio 3 in a pager, the first page
 * from the "redirect" argument. The pages' search item (R.menu.search) is the way into
 * InstantSearchResultFrag: its text brings suggestions, and a picked suggestion or the typed text is
 * handed on.
 */
public class SwipableHomeFrag extends Fragment {

    /**
     * Public, and null until onCreateView runs.
     */
    public ViewPager mViewPager;
    /**
     * Set in onAttach from the host activity; the replaceFragment calls that push
     * CompanyDetailsFrag or InstantSearchResultFrag go through it.
     */
    private FragCommunicator mFragCommunicator;
    private PrefsManager mPrefs;
    private SimpleCursorAdapter mSuggestionAdapter;
    /**
     * Parsed rows of the last finished suggestion request, in the same order as the cursor rows,
     * so a clicked suggestion position indexes straight into this list.
     */
    private ArrayList<InstantSearchResult> mSuggestions = new ArrayList<>();
    /**
     * The latest started request, kept so the next keystroke can cancel it.
     */
    private GetInstantSearchResult mSuggestionTask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a FragCommunicator fails here, at attach time, instead of at the
            // first navigation call.
            mFragCommunicator = (FragCommunicator) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragCommunicator");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onPrepareOptionsMenu is not called, and that is where the search view is
        // wired.
        setHasOptionsMenu(true);
        mPrefs = new PrefsManager();
        // The preferences loaded here are read again in onCreateView for the guest flag and the
        // company type.
        mPrefs.getPrefs(getActivity().getApplicationContext());

        // subredirect -1: a notification opens one company, whose details are in the "key" bundle.
        // The bundle is dropped once used, so coming back to the home does not open it again.
        final Bundle key = getActivity().getIntent().getBundleExtra("key");
        // getArguments() must be non-null. A missing subredirect reads as 0, so only an explicit
        // -1 together with a present bundle opens a company.
        if (getArguments().getInt("subredirect") == -1 && key != null) {
            getActivity().getIntent().removeExtra("key");
            // Posting defers the replacement to a later turn of the main loop, after the current
            // lifecycle call has returned, instead of replacing fragments from inside onCreate.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    CompanyDetailsFrag companyDetailsFrag = new CompanyDetailsFrag();
                    companyDetailsFrag.setArguments(key);
                    mFragCommunicator.replaceFragment(companyDetailsFrag, true);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_swipable_home, container, false);

        // Screens pushed over the home turn the drawer toggle off and set a title; undo that here.
        ((SwipableHomeActivity) getActivity()).updateToolBar();
        mFragCommunicator.updateDrawerToggleVisibility(true);

        // Guests keep to Search. Company types 11 and 9 have no Portfolio, as in the drawer.
        String companyTypeId = mPrefs.getString("companytypeid", "");
        // Example: a signed-in user with companytypeid "11" gets 3 pages (Search, News feed,
        // Business connect), and a guest gets 1 whatever the type. The strings "9" and "11" equal
        // EnumCompanyTypeCustomers and EnumCompanyTypeAgentAadtiya in CONSTANTS.
        int count = mPrefs.getBoolean("guestuser", false) ? 1 : companyTypeId.equals("11") || companyTypeId.equals("9") ? 3 : 4;

        mViewPager = (ViewPager) view.findViewById(R.id.vpHome);
        // The child fragment manager ties the pages to this fragment, so they go away when the
        // home is replaced.
        mViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), count));
        // ViewPager clamps the index to the page count, so redirect 3 for a three-page user lands
        // on Business connect and any redirect for a guest lands on Search; a missing redirect
        // reads as 0.
        mViewPager.setCurrentItem(getArguments().getInt("redirect"));
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Null when the current menu holds no search item; then nothing is wired.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            initSearchView((SearchView) searchItem.getActionView());
        }
    }

    private void initSearchView(SearchView searchView) {
        // Created once and reused on every menu preparation, so each new SearchView gets the same
        // adapter and the last cursor it holds.
        if (mSuggestionAdapter == null) {
            mSuggestionAdapter = new SimpleCursorAdapter(getActivity(), R.layout.row_instant_searchresult, null,
                    new String[]{"SearchDisplay"}, new int[]{R.id.tvSearchResult}, 0);
        }
        searchView.setSuggestionsAdapter(mSuggestionAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A typed submit carries no result row. Returning true stops SearchView from
                // running its own search action.
                showInstantSearchResult(query, null);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only the answer to the latest text may fill the suggestions.
                if (mSuggestionTask != null) {
                    // A cancelled AsyncTask does not reach onPostExecute, so typing "sa" and then
                    // "sar" leaves only the "sar" answer to fill the list.
                    mSuggestionTask.cancel(true);
                }
                // Blank text or no network starts nothing. The previous task is already cancelled,
                // so the list keeps the last finished answer.
                if (newText.trim().length() > 0 && UTILS.isNetworkAvailable(getActivity())) {
                    mSuggestionTask = new GetInstantSearchResult(newText.trim());
                    mSuggestionTask.execute();
                }
                return true;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves selection by keyboard or trackball to SearchView's
                // default handling.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // position is the cursor row, and it equals the list index because both are filled
                // in the same loop. The picked row's SearchParam becomes the query.
                InstantSearchResult result = mSuggestions.get(position);
                showInstantSearchResult(result.getSearchParam(), result);
                return true;
            }
        });
    }

    /**
     * With no result row, InstantSearchResultFrag searches the text as company and item name.
     */
    private void showInstantSearchResult(String query, InstantSearchResult result) {
        Bundle args = new Bundle();
        args.putString("search_query", query);
        // result is null for a submitted text.
        args.putParcelable("instant_search_result", result);
        InstantSearchResultFrag instantSearchResultFrag = new InstantSearchResultFrag();
        instantSearchResultFrag.setArguments(args);
        mFragCommunicator.replaceFragment(instantSearchResultFrag, true);
    }

    private class HomePagerAdapter extends FragmentPagerAdapter {

        /**
         * 1, 3 or 4, as set in onCreateView. The pager never asks for a position at or beyond it.
         */
        private final int count;
        /**
         * Indexed by page position, so its order must match the switch in getItem.
         */
        private final int[] titles = {R.string.home_search, R.string.home_news_feed, R.string.home_business_connect, R.string.home_portfolio};

        HomePagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // FragmentPagerAdapter asks for a position only when the manager does not already hold
            // that page's fragment.
            switch (position) {
                case 0:
                    fragment = new SearchFrag();
                    break;
                case 1:
                    fragment = new NewsFeedFrag();
                    break;
                case 2:
                    fragment = new BusinessConnectMain();
                    Bundle args = new Bundle();
                    // Only Business connect gets the home's subredirect, read again from this
                    // fragment's arguments each time the page is created.
                    args.putInt("subredirect", getArguments().getInt("subredirect"));
                    fragment.setArguments(args);
                    break;
                // Reached only for position 3, since count is at most 4.
                default:
                    fragment = new PortfolioFrag();
                    break;
            }
            // The pages' own menus show for the page in front.
            fragment.setHasOptionsMenu(true);
            return fragment;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }
    }

    /**
     * Posts the typed text to AdvanceCompanyListing; each row of lstCompanyListing becomes a
     * suggestion ("text in category").
     */
    private class GetInstantSearchResult extends AsyncTask<Void, Void, Void> {

        private final String searchParameter;
        /**
         * Stays empty when the request throws. The JSON parse in onPostExecute then fails, and an
         * empty cursor replaces the suggestions.
         */
        private String response = "";

        GetInstantSearchResult(String searchParameter) {
            this.searchParameter = searchParameter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                List<NameValuePair> parameters = new ArrayList<>();
                // 0: every company type
                parameters.add(new BasicNameValuePair(API.INSTANT_SEARCH_COMPANY_LISTING.INPUT.COMPANY_TYPE_ID, "0"));
                parameters.add(new BasicNameValuePair(API.INSTANT_SEARCH_COMPANY_LISTING.INPUT.SEARCH_PARAMETER, searchParameter));
                response = WebAPIRequest.performRequestAsString(API.INSTANT_SEARCH_COMPANY_LISTING.URL, "POST", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // CursorAdapter needs an _id column. SearchDisplay is the column the adapter maps to
            // the row text.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "SearchDisplay"});
            // Cleared together with building a new cursor, so the list and the cursor rows stay
            // index-aligned.
            mSuggestions.clear();
            try {
                JSONArray rows = new JSONObject(response).getJSONArray(API.INSTANT_SEARCH_COMPANY_LISTING.OUTPUT.INSTANT_SEARCH_RESULT_LISTING);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    InstantSearchResult instantSearchResult = new InstantSearchResult();
                    instantSearchResult.setSearchParam(row.getString(API.INSTANT_SEARCH_COMPANY_LISTING.OUTPUT.SEARCH_PARAM));
                    instantSearchResult.setResultCategory(row.getString(API.INSTANT_SEARCH_COMPANY_LISTING.OUTPUT.RESULT_CATEGORY));
                    instantSearchResult.setCompanyTypeID(row.getInt(API.INSTANT_SEARCH_COMPANY_LISTING.OUTPUT.COMPANY_TYPE_ID));
                    mSuggestions.add(instantSearchResult);
                    // The row id is the loop index. A row whose fields fail to parse ends the loop
                    // before either the list or the cursor gets it, which keeps the two aligned.
                    // Example: SearchParam "cotton" with ResultCategory "Item" shows as "cotton
                    // Item".
                    cursor.addRow(new Object[]{i, instantSearchResult.getSearchParam() + " " + instantSearchResult.getResultCategory()});
                }
            } catch (Exception e) {
                e.printStackTrace();
                UTILS.appendLog(e.toString());
            }
            // changeCursor closes the previous cursor. It runs even after a parse failure, so old
            // suggestions never outlive a failed answer.
            mSuggestionAdapter.changeCursor(cursor);
        }
    }
}
