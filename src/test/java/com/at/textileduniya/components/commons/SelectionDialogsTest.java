/*
 * Each test attaches a viewless HostFrag to a bare AppCompatActivity, then shows a picker with the
 * host as its target. It clicks the picker's rows and buttons and reads back what the picker
 * handed over. The agent and notification pickers answer through the host's onActivityResult, and
 * the filter dialog answers through onFilterListener. The searchable list and the date picker
 * answer through listener objects that the tests pass in. The filter test first seeds a state and
 * a city into the app's database through DbManager so the dialog can show their names.
 */
package com.at.textileduniya.components.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.AppDriver;
import com.at.textileduniya.R;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.models.AgentAdatiya;
import com.at.textileduniya.models.EnumList;
import com.at.textileduniya.models.IdValue;
import com.at.textileduniya.models.NotificationSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The shared pickers hand the user's choice back to the screen that opened them.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionDialogsTest {

    /** Target fragment that records what the dialogs report. */
    public static class HostFrag extends Fragment implements CommonFilterDialog.onSubmitFilterListener,
            ComponentErrorDialog.onErrorDialogActionListener {
        /**
         * requestCode starts at -1, so a dialog that never reported back cannot be confused with a
         * request code of 0.
         */
        int requestCode = -1, resultCode;
        Intent data;
        Bundle filter;

        /**
         * Keeps only the latest result, which is all each test checks.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        /**
         * filter stays null until an apply succeeds; the refusal test relies on that.
         */
        @Override
        public void onFilterListener(int requestId, Bundle extras) {
            filter = extras;
        }

        /**
         * The error-dialog callbacks are left empty because the tests only check that the error
         * dialog is attached.
         */
        @Override
        public void onErrorPostiveButtonClicked(int requestId, Bundle extras) {
        }

        @Override
        public void onErrorNegativeButtonClicked(int requestId, Bundle extras) {
        }

        @Override
        public void onErrorNeutralButtonClicked(int requestId, Bundle extras) {
        }
    }

    public static class TestActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate, since AppCompatActivity refuses to
            // start without an AppCompat theme.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    private AppCompatActivity activity;
    private HostFrag host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        host = new HostFrag();
        // commitNow attaches the host at once, so it is already added when a dialog names it as
        // its target.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
    }

    private View show(DialogFragment dialog, int requestCode, String tag) {
        // The target fragment and request code decide where the dialog's result goes. The pending
        // transactions are run and the looper idled so the dialog's view exists when getView() is
        // called.
        dialog.setTargetFragment(host, requestCode);
        dialog.show(activity.getSupportFragmentManager(), tag);
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    /** Row view as the list would show it, with its click listener bound. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row on each call, so a checkbox state
        // read here comes from the adapter's data, not from an earlier view.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void agentDialog_preChecksCurrentSelection_andReturnsNamesAndList() {
        ArrayList<AgentAdatiya> options = new ArrayList<>(Arrays.asList(
                new AgentAdatiya(1, "Anil"), new AgentAdatiya(2, "Bharat"), new AgentAdatiya(3, "Chetan")));
        // Bharat, already selected, must come up checked while Anil does not.
        ArrayList<AgentAdatiya> current = new ArrayList<>(Arrays.asList(new AgentAdatiya(2, "Bharat")));
        View v = show(ComponentMultiAgentAdatiyaSelection.newInstance(options, current), 1, "agentadatiyadialog");

        ListView list = v.findViewById(R.id.lvAadtiya);
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.checkItem)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.checkItem)).isChecked());

        // Clicking Anil adds it to the selection. The result lists Anil (1) before Bharat (2),
        // which is the option order, although Bharat was selected first.
        row(list, 0).performClick();
        v.findViewById(R.id.btnDone).performClick();

        assertEquals(1, host.requestCode);
        assertEquals(Activity.RESULT_OK, host.resultCode);
        assertEquals("Anil,Bharat", host.data.getStringExtra("selected_aadtiya_names"));
        ArrayList<AgentAdatiya> picked = host.data.getParcelableArrayListExtra("selected_aadtiya_list");
        assertEquals(2, picked.size());
        assertEquals(1, picked.get(0).getValue());
        assertEquals(2, picked.get(1).getValue());
        // The result travels on its own Intent, not on the activity's.
        assertFalse(activity.getIntent().hasExtra("selected_aadtiya_names"));
    }

    @Test
    public void agentDialog_emptySelection_returnsTitleText() {
        // The single option starts selected, so one click leaves the selection empty.
        ArrayList<AgentAdatiya> options = new ArrayList<>(Arrays.asList(new AgentAdatiya(1, "Anil")));
        ArrayList<AgentAdatiya> current = new ArrayList<>(Arrays.asList(new AgentAdatiya(1, "Anil")));
        View v = show(ComponentMultiAgentAdatiyaSelection.newInstance(options, current), 1, "agentadatiyadialog");

        row((ListView) v.findViewById(R.id.lvAadtiya), 0).performClick(); // uncheck the only one
        v.findViewById(R.id.btnDone).performClick();

        // With nothing chosen, the names fall back to the dialog's title text and the list comes
        // back empty rather than missing.
        assertEquals(activity.getString(R.string.tv_aadtiya_title), host.data.getStringExtra("selected_aadtiya_names"));
        assertEquals(0, host.data.getParcelableArrayListExtra("selected_aadtiya_list").size());
    }

    @Test
    public void notificationTypeDialog_returnsAllEntriesWithUpdatedFlags() {
        // Orders starts on and News off, and one click on each flips both. The names hold only the
        // entry now on, News, while the list returns both entries with their new flags.
        ArrayList<NotificationSettings> types = new ArrayList<>(Arrays.asList(
                new NotificationSettings(7, "Orders", true), new NotificationSettings(8, "News", false)));
        View v = show(ComponentNotificationType.newInstance(types), 3, "notification_type");

        ListView list = v.findViewById(R.id.lvNotificationType);
        row(list, 0).performClick();
        row(list, 1).performClick();
        v.findViewById(R.id.btnDone).performClick();

        assertEquals(3, host.requestCode);
        assertEquals(Activity.RESULT_OK, host.resultCode);
        assertEquals("News", host.data.getStringExtra("selected_notification_type_names"));
        ArrayList<NotificationSettings> back = host.data.getParcelableArrayListExtra("selected_notification_type_list");
        assertEquals(2, back.size());
        assertFalse(back.get(0).isSelected());
        assertTrue(back.get(1).isSelected());
    }

    private static EnumList enumRow(int id, int type, int parent, String value) {
        // Rows are made active, so the dialog's lookups by id can find them.
        EnumList e = new EnumList();
        e.setEnumID(id);
        e.setEnumTypeID(type);
        e.setParentID(parent);
        e.setEnumValue(value);
        e.setIsActive(true);
        return e;
    }

    private void seedStateAndCity() {
        DbManager db = DbManager.getInstance(activity.getApplicationContext());
        db.openDb();
        // The city's parent is the state's id 9101, which ties Surat to Gujarat.
        DbManager.ENUM.insertorupdateEnum_stmt(Arrays.asList(
                enumRow(9101, CONSTANTS.EnumTypeState, CONSTANTS.EnumTypeState, "Gujarat"),
                enumRow(9201, CONSTANTS.EnumTypeCity, 9101, "Surat")));
        db.closeDb();
    }

    @Test
    public void filterDialog_restoredStateAndCity_areAppliedAsFilters() {
        seedStateAndCity();
        Bundle extras = new Bundle();
        extras.putInt("stateid", 9101);
        extras.putInt("cityid", 9201);
        // An empty company name is passed, so only the state and city are restored.
        extras.putString("company_name", "");
        View v = show(CommonFilterDialog.newInstance(4, extras, "1"), 4, "filter");

        // The dialog turns the restored ids into names from the seeded rows.
        assertEquals("Gujarat", ((TextView) v.findViewById(R.id.tvStateFilter)).getText().toString());
        assertEquals("Surat", ((TextView) v.findViewById(R.id.tvCityFilter)).getText().toString());
        ((EditText) v.findViewById(R.id.etCompanyNameFilter)).setText("Shree");
        v.findViewById(R.id.btnApplyFilter).performClick();

        assertNotNull(host.filter);
        assertEquals(9101, host.filter.getInt("stateid"));
        assertEquals(9201, host.filter.getInt("cityid"));
        assertEquals("Shree", host.filter.getString("company_name"));
        // The search screens send StateID/CityID only when these flags are set.
        assertTrue(host.filter.getBoolean("statefilter"));
        assertTrue(host.filter.getBoolean("cityfilter"));
    }

    @Test
    public void filterDialog_withoutStateOrName_refusesToApply() {
        // An empty bundle gives neither a state nor a company name, so apply must be refused.
        Bundle extras = new Bundle();
        View v = show(CommonFilterDialog.newInstance(4, extras, "1"), 4, "filter");

        v.findViewById(R.id.btnApplyFilter).performClick();
        // Idled so the error dialog's transaction is applied before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(host.filter);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("error_dialog"));
    }

    @Test
    public void searchableList_afterFiltering_reportsTheItemShown() throws Exception {
        // A one-element array lets the anonymous listener store the choice where the test can read
        // it.
        final IdValue[] chosen = new IdValue[1];
        ArrayList<IdValue> cities = new ArrayList<>(Arrays.asList(
                new IdValue(1, "Ahmedabad"), new IdValue(2, "Surat"), new IdValue(3, "Mumbai")));
        SearchableListFrag frag = new SearchableListFrag("City", cities, null, new SearchableListFrag.onSelectionListener() {
            @Override
            public void onSelected(IdValue selectedValue) {
                chosen[0] = selectedValue;
            }
        });
        frag.show(activity.getSupportFragmentManager(), SearchableListFrag.TAG);
        activity.getSupportFragmentManager().executePendingTransactions();
        View v = frag.getView();
        ListView list = v.findViewById(R.id.lvOptions);

        ((EditText) v.findViewById(R.id.etSearch)).setText("sur");
        // The filter runs on its own thread and publishes on the main one.
        ListAdapter adapter = list.getAdapter();
        // Typing "sur" should leave only Surat, and the test polls until the filtered count
        // reaches 1.
        AppDriver.waitFor(() -> adapter.getCount() == 1);
        assertEquals(1, adapter.getCount());

        // Position 0 of the filtered list must report Surat with id 2, not Ahmedabad, which was at
        // position 0 before filtering.
        list.performItemClick(row(list, 0), 0, 0);

        assertEquals(2, chosen[0].getId());
        assertEquals("Surat", chosen[0].getValue());
    }

    @Test
    public void datePicker_handsBackTheSetDate() {
        final int[] got = new int[3];
        CommDatePickerDialog picker = new CommDatePickerDialog();
        Bundle args = new Bundle();
        args.putInt("year", 2019);
        // The month is handed back unchanged, so 4 in gives 4 out.
        args.putInt("month", 4);
        args.putInt("day", 17);
        picker.setArguments(args);
        picker.setCallBack(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                got[0] = year;
                got[1] = month;
                got[2] = day;
            }
        });
        // This picker is shown through the activity's platform FragmentManager, not the support
        // one used for the other dialogs.
        picker.show(activity.getFragmentManager(), "Date Picker");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // Pressing the positive button without changing the picker must report the date given in
        // the arguments.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new int[]{2019, 4, 17}, got);
    }
}
