/*
 * Tests the review center from the screens of a signed-in company. The company opens the defaulter
 * form through the disclaimer, fills it with bills and a document, and submits it. The report is
 * then checked in the drawer's defaulter and complaint lists and through direct server calls made
 * with AppDriver.post. Screens load behind progress dialogs, so almost every step is followed by
 * settle(), which polls until no ProgressDialog is showing. The field home holds the signed-in
 * home activity that every helper reads its fragments and dialogs from, so each test sets it
 * before using them.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.at.textileduniya.commons.API;
import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.commons.WebAPIRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The review center: report a defaulter, see it in the defaulter list and in my complaints, resolve it. */
@RunWith(RobolectricTestRunner.class)
public class ReviewCenterTest {

    /**
     * Set from signIn at the start of each test. content(), recordsDialog(), dialogText(),
     * dismiss(), search() and publicList() all read it.
     */
    private SwipableHomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    @Test
    public void reportedDefaulterShowsInTheListAndInMyComplaintsWhereItIsResolved() throws Exception {
        // Each test registers its own company with a distinct mobile number and searches for
        // distinct defaulter names, so the tests' data does not meet.
        AppDriver.registerCompany(10, "Review Reporter One", "9826000001", "one@review.test.example", "secret1");
        home = AppDriver.signIn("9826000001", "secret1");

        View v = openForm();
        ((SearchView) v.findViewById(R.id.searchCompanyName)).setQuery("Slow Payers Textiles", false);
        AppDriver.type(v, R.id.etPersonName, "Mr Slow");
        AppDriver.type(v, R.id.etMobileNo, "9826000091");
        AppDriver.type(v, R.id.etAddress, "12 Market Road");
        AppDriver.type(v, R.id.etCity, "Surat");
        AppDriver.type(v, R.id.etState, "Gujarat");
        AppDriver.type(v, R.id.etAgentName, "Agent Ram");
        AppDriver.type(v, R.id.etAgentMobileNumber, "9826000092");
        AppDriver.type(v, R.id.etRemarks, "Unpaid since spring");
        // The month is zero-based, as in DatePickerDialog.updateDate, so 2 and 3 are March and
        // April; the bill list below shows them as 15/03/2020 and 20/04/2020.
        addBill(v, "B-101", 2020, 2, 15, "1500");
        addBill(v, "B-102", 2020, 3, 20, "2500");
        assertTrue(AppDriver.texts(v).contains("B-102"));

        File doc = new File(AppDriver.app().getCacheDir(), "ledger.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("%PDF-1.4 ledger".getBytes());
        }
        // Storage permission is granted first. The tap is then expected to start an
        // ACTION_GET_CONTENT chooser for a result.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        v.findViewById(R.id.llDummyAddDocument).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The chosen file comes back as a file Uri in the result data, and its name then appears
        // in the form.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertTrue(AppDriver.texts(v).contains("ledger.pdf"));

        // Without the terms accepted nothing is sent
        v.findViewById(R.id.btnAdd).performClick();
        assertEquals(home.getString(R.string.err_plz_acc_tc), dialogText("error_dialog", R.id.tvMessage));
        dismiss("error_dialog");
        // The server's list has no entry for the name, which shows that the refused submit sent
        // nothing.
        assertEquals(0, publicList("Slow Payers").getJSONArray("LstCompanyDefaulter").length());

        ((CheckBox) v.findViewById(R.id.cbTC)).setChecked(true);
        v.findViewById(R.id.btnAdd).performClick();
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("success_dialog") != null);
        assertEquals(home.getString(R.string.document_uploaded_successfully), dialogText("success_dialog", R.id.tvcomplete));

        JSONObject stored = publicList("Slow Payers").getJSONArray("LstCompanyDefaulter").getJSONObject(0);
        assertEquals("9826000091", stored.getString("MobileNo"));
        JSONObject report = stored.getJSONArray("LstCompanyDefaulterDetails").getJSONObject(0);
        // 4000 is the sum of the two bills: 1500 + 2500.
        assertEquals(4000.0, report.getDouble("PendingAmount"), 0.001);
        assertEquals(2, report.getJSONArray("LstTransactions").length());
        assertEquals("ledger.pdf", report.getJSONArray("LstAttachment").getJSONObject(0).getString("FileName"));

        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("success_dialog")).getDialog()
                .findViewById(R.id.btnPositive).performClick();
        // btnPositive on the success dialog leads back to SwipableHomeFrag once loading settles.
        settle();
        assertTrue(content() instanceof SwipableHomeFrag);

        // Drawer: defaulter list, searched by name, with its bills and its document
        home.findViewById(R.id.llDefaulter).performClick();
        // The defaulter list is also behind the disclaimer, so it is accepted before searching.
        accept();
        settle();
        search("Slow Payers");
        ExpandableListView list = (ExpandableListView) content().getView().findViewById(R.id.eLDefaulter);
        String shown = AppDriver.texts(list);
        assertTrue(shown, shown.contains("Slow Payers Textiles") && shown.contains("Mr Slow") && shown.contains("4000"));
        // Expanding group 0 and selecting row 1 puts the child row, with the reporter and the
        // agent, among the views that texts() reads.
        list.expandGroup(0);
        list.setSelection(1);
        settle();
        shown = AppDriver.texts(list);
        assertTrue(shown, shown.contains("Review Reporter One") && shown.contains("Agent Ram"));
        while (shadowOf(home).getNextStartedActivity() != null) ;
        list.findViewById(R.id.btnBillDetails).performClick();
        String bills = AppDriver.texts(AppDriver.next(home, BillListActivity.class).getWindow().getDecorView());
        assertTrue(bills, bills.contains("B-101") && bills.contains("15/03/2020") && bills.contains("B-102") && bills.contains("20/04/2020"));
        list.findViewById(R.id.btnAttachments).performClick();
        String docs = AppDriver.texts(AppDriver.next(home, AttachmentActivity.class).getWindow().getDecorView());
        assertTrue(docs, docs.contains("ledger.pdf"));

        // Drawer: my complaints, marked resolved
        home.findViewById(R.id.llMyComplaints).performClick();
        settle();
        search("Slow Payers");
        list = (ExpandableListView) content().getView().findViewById(R.id.eLDefaulter);
        // Before it is resolved, the new report appears in my complaints as "Approved".
        assertTrue(AppDriver.texts(list).contains("Approved"));
        list.findViewById(R.id.btnResolved).performClick();
        View shownList = list;
        // The list is emptied while it reloads, so the row may be missing for a moment
        AppDriver.waitFor(() -> shownList.findViewById(R.id.tvStatus) != null
                && "Resolved".equals(((TextView) shownList.findViewById(R.id.tvStatus)).getText().toString()));
        // Once resolved, the row's button is INVISIBLE, and the resolved total shows the report's
        // 4000.0.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.btnResolved).getVisibility());
        assertEquals("4000.0", ((TextView) content().getView().findViewById(R.id.tvAmntResolved)).getText().toString());

        JSONObject mine = AppDriver.post(API.MY_COMPLAINTS.URL, "SessionToken", UTILS.getSessionToken(home),
                "SearchParameter", "Slow Payers");
        assertEquals("Resolved", mine.getJSONArray("LstCompanyDefaulter").getJSONObject(0).getString("strStatus"));
        // A resolved report no longer appears in the public defaulter list.
        assertEquals(0, publicList("Slow Payers").getJSONArray("LstCompanyDefaulter").length());
    }

    @Test
    public void theFormRefusesRecentBillsUnsupportedDocumentsAndAReportWithoutBills() throws Exception {
        AppDriver.registerCompany(10, "Review Reporter Two", "9826000002", "two@review.test.example", "secret2");
        home = AppDriver.signIn("9826000002", "secret2");
        View v = openForm();
        ((SearchView) v.findViewById(R.id.searchCompanyName)).setQuery("Quick Payers Fabrics", false);
        AppDriver.type(v, R.id.etPersonName, "Mr Quick");
        AppDriver.type(v, R.id.etMobileNo, "9826000093");
        ((CheckBox) v.findViewById(R.id.cbTC)).setChecked(true);

        // A bill dated within the last 189 days is refused: today's date stays out of the field
        v.findViewById(R.id.tvAddRecords).performClick();
        settle();
        View records = recordsDialog();
        records.findViewById(R.id.etDate).performClick();
        settle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(home.getString(R.string.error_payment_due_date), dialogText("error_dialog", R.id.tvMessage));
        dismiss("error_dialog");
        // The refused date is not written, so etDate stays empty.
        assertEquals("", ((EditText) records.findViewById(R.id.etDate)).getText().toString());
        records.findViewById(R.id.btnCancel).performClick();
        settle();

        // A bill is edited in place, and deleted
        addBill(v, "B-201", 2020, 0, 10, "700");
        addBill(v, "B-202", 2020, 1, 11, "800");
        LinearLayout bills = (LinearLayout) v.findViewById(R.id.llBill);
        bills.getChildAt(0).findViewById(R.id.ivEdit).performClick();
        settle();
        records = recordsDialog();
        assertEquals("B-201", ((EditText) records.findViewById(R.id.etBillNo)).getText().toString());
        AppDriver.type(records, R.id.tvAmount, "750");
        records.findViewById(R.id.btnSave).performClick();
        settle();
        // Editing replaces the row in place: there are still two rows, and the first now shows
        // 750.
        assertEquals(2, bills.getChildCount());
        assertEquals("750", ((TextView) bills.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
        // Each delete removes child 0, so the second click removes what was the second bill.
        bills.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        bills.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertEquals(0, bills.getChildCount());

        // A document of another type is refused
        File exe = new File(AppDriver.app().getCacheDir(), "setup.exe");
        try (FileOutputStream out = new FileOutputStream(exe)) {
            out.write(1);
        }
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        v.findViewById(R.id.llDummyAddDocument).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(exe)));
        // A .exe file is refused with the error_type_report toast, and no row is added to
        // llAddNewDocument.
        assertEquals(home.getString(R.string.error_type_report), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) v.findViewById(R.id.llAddNewDocument)).getChildCount());

        // Without a bill nothing is sent
        v.findViewById(R.id.btnAdd).performClick();
        // Both bills were deleted, so Add with the terms accepted shows error_add_bill, and the
        // server has nothing under the name.
        assertEquals(home.getString(R.string.error_add_bill), dialogText("error_dialog", R.id.tvMessage));
        assertEquals(0, publicList("Quick Payers").getJSONArray("LstCompanyDefaulter").length());
    }

    @Test
    public void typingACompanyNameOffersRegisteredCompaniesAndPickingOneFillsTheForm() throws Exception {
        AppDriver.registerCompany(10, "Review Reporter Three", "9826000003", "three@review.test.example", "secret3");
        AppDriver.registerCompany(10, "Review Late Mills", "9826000011", "late@review.test.example", "secret11");
        home = AppDriver.signIn("9826000003", "secret3");
        // Reported before: its defaulter entry is the same company, offered once
        JSONObject bill = new JSONObject().put("TransactionDate", "01/01/2020").put("BillNo", "B-1").put("PendingAmount", "100");
        // Reports the second company as a defaulter directly on the server. Its suggestion must
        // still be counted once, as checked below.
        WebAPIRequest.postJsonObject(API.ADD_DEFAULTE_COMPNY.URL, new JSONObject().put("SessionToken", UTILS.getSessionToken(home))
                .put("CompanyName", "Review Late Mills").put("MobileNo", "9826000011").put("TransactionDetails", new JSONArray().put(bill)));
        View v = openForm();
        SearchView company = (SearchView) v.findViewById(R.id.searchCompanyName);
        // The SearchView's inner text box is reached by its search_src_text id and is given focus
        // before the query is set.
        AutoCompleteTextView box = (AutoCompleteTextView) company.findViewById(R.id.search_src_text);
        box.requestFocus();
        company.setQuery("Late Mills", false);
        AppDriver.waitFor(box::isPopupShowing);
        // The suggestion list is read through the popup held in the box's mPopup field.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
        // A suggestion shows as the company name, " - " and the mobile number.
        assertTrue(AppDriver.texts(suggestions).contains("Review Late Mills - 9826000011"));
        assertEquals(1, suggestions.getAdapter().getCount());
        // Picking the suggestion puts the name alone in the query and the number in etMobileNo.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("Review Late Mills", company.getQuery().toString());
        assertEquals("9826000011", ((EditText) v.findViewById(R.id.etMobileNo)).getText().toString());
    }

    /** Search page: Review Center, disclaimer, the defaulter list, its add button, the disclaimer again: the form. */
    private View openForm() throws Exception {
        // CONSTANTS.EnumReviewCenter is used here as a view id on the home screen.
        home.findViewById(CONSTANTS.EnumReviewCenter).performClick();
        accept();
        settle();
        content().getView().findViewById(R.id.ivAddbtn).performClick();
        accept();
        // The add button leads through a second disclaimer; after it, the content must be
        // DefaulterFrag.
        assertTrue(content() instanceof DefaulterFrag);
        return content().getView();
    }

    private View recordsDialog() {
        // The dialog's root view is reached through its btnSave view, so every record field can be
        // found from it.
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AddRecordsFrag")).getDialog()
                .findViewById(R.id.btnSave).getRootView();
    }

    private Fragment content() {
        return home.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** Waits until no progress dialog shows (the screens' AsyncTasks are done). */
    private void settle() throws Exception {
        // Returns true as soon as no shown dialog is a ProgressDialog that is still showing,
        // including when no dialog has been shown at all.
        AppDriver.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    /** Waits for the disclaimer's text, then accepts it. */
    private void accept() throws Exception {
        // Fails at once if the disclaimer is not the current content. It then waits for its
        // loading before tapping btnAccept.
        assertTrue(content() instanceof DisclaimerFrag);
        settle();
        content().getView().findViewById(R.id.btnAccept).performClick();
    }

    /** Types in the list's search field in the action bar and presses search. */
    private void search(String text) throws Exception {
        // The search field is etCustom in the action bar's custom view; onEditorAction with
        // IME_ACTION_SEARCH fires the search.
        EditText field = (EditText) home.getSupportActionBar().getCustomView().findViewById(R.id.etCustom);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Add records: bill number, a date from the picker, the amount, save. */
    private void addBill(View form, String billNo, int year, int month, int day, String amount) throws Exception {
        form.findViewById(R.id.tvAddRecords).performClick();
        settle();
        View dialog = recordsDialog();
        AppDriver.type(dialog, R.id.etBillNo, billNo);
        dialog.findViewById(R.id.etDate).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the date through updateDate, whose month is zero-based, before OK is pressed.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        AppDriver.type(dialog, R.id.tvAmount, amount);
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
    }

    private String dialogText(String tag, int id) throws Exception {
        // Settles first so the dialog is shown. d is not checked, so a tag with no fragment fails
        // with a NullPointerException.
        settle();
        DialogFragment d = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) d.getDialog().findViewById(id)).getText().toString();
    }

    /**
     * Closes the tagged dialog through its btnNeutral view, as a user would, and then waits for
     * loading to settle.
     */
    private void dismiss(String tag) throws Exception {
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.btnNeutral).performClick();
        settle();
    }

    /** The public defaulter list as the server answers it. */
    private JSONObject publicList(String terms) throws Exception {
        JSONObject r = AppDriver.post(API.COMPANY_DEFAULTER_LIST.URL, "SessionToken", UTILS.getSessionToken(home), "SearchTerms", terms);
        // The whole reply is the assertion message, so a failed Status shows what the server sent
        // before callers read LstCompanyDefaulter.
        assertEquals(r.toString(), "true", r.getString("Status"));
        return r;
    }
}
