/*
 * Robolectric tests for the raw lead and education lead screens, each driven through the real
 * FragmentMainActivity with a fragName extra that picks the screen to show. A test logs in during
 * setup, opens a screen, taps its views and dialogs, and then checks either the rows held by
 * TestBackend or the lists against what the backend returns when asked the same endpoint directly.
 * Navigation is followed by taking the Intent the screen started and opening it as a new activity,
 * so each step runs in a fresh activity. The backend's data is shared by all tests, so it is
 * snapshotted when the class is built and put back after each test.
 */
package com.quarivik.coreldr

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Fragment.FragmentCreateRaw
import com.quarivik.coreldr.RoomDb.DatabaseClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlin.concurrent.thread

/** Raw leads and education leads: list, filter, create, view, edit, convert, education list, view and search. */
@RunWith(RobolectricTestRunner::class)
class RawEducationJobsTest {
    /**
     * The same TestBackend instance the app talks to, so rows written by the screens can be read
     * back here.
     */
    private val backend = TestBackend.backend
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the resource string is read each time a request is built rather than once at
     * construction.
     */
    private val key get() = app.getString(R.string.mobileApiCorelDr)
    /**
     * JUnit builds a new instance of this class for each test, so this snapshot is taken just
     * before every test and matches what restoreSeed puts back.
     */
    private val seed = TestBackend.keep()

    @Before
    fun login() {
        // User id 101 and team T1 are the values the assertions expect in created_by and in the
        // team-scoped list queries.
        SessionManager(app).createLoginSession("101", "partner123", "USR", "partner@example.com", "Asha Rao", "9000000001", "1", "T1", "Rao Systems", "BO", "2")
    }

    /** Each test leaves the backend's data as it found it. */
    @After
    fun restoreSeed() {
        // Without this, rows inserted, edited or deleted by one test would change the counts that
        // later tests wait for.
        TestBackend.restore(seed)
    }

    /**
     * Each Pair becomes a string extra next to fragName, for screens that need an id such as a
     * lead to show.
     */
    private fun screen(fragName: String, vararg extras: Pair<String, String>): FragmentMainActivity {
        val intent = Intent(app, FragmentMainActivity::class.java).putExtra("fragName", fragName)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return open(intent)
    }

    private fun open(intent: Intent): FragmentMainActivity {
        // setup() drives the activity through create, start and resume, so its fragment and first
        // requests have begun when this returns.
        val activity = Robolectric.buildActivity(FragmentMainActivity::class.java, intent).setup().get()
        // The condition is already true, so the call serves only for whatever waitFor does before
        // it checks, giving pending work a turn before the activity is used.
        TestBackend.waitFor { true }
        return activity
    }

    /**
     * Calls the backend directly with the app's auth key, so a test gets the expected answer for
     * an endpoint without going through a screen.
     */
    private fun ask(endpoint: String, vararg params: Pair<String, String>) = backend.answer(endpoint, mapOf("auth" to key, *params))

    private fun rows(table: String) = backend.rows(table)

    /**
     * Throws NoSuchElementException when no raw lead has this rawId, which fails the test at once.
     */
    private fun raw(id: String) = rows("rawLeads").first { it.getString("rawId") == id }

    private fun recycler(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recyclerId)

    /**
     * -1 when no adapter is set yet, a value no expected count equals, so waits keep polling until
     * the list is bound.
     */
    private fun count(r: RecyclerView) = r.adapter?.itemCount ?: -1

    /**
     * The cast fails if the latest dialog is not an AppCompat AlertDialog, such as a
     * DatePickerDialog.
     */
    private fun dialogView(): View = (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView

    private fun pick(spinner: Spinner, text: String) {
        // Spinner adapters are filled after network answers, so this waits until the wanted text
        // is among the items before selecting it.
        TestBackend.waitFor { spinner.adapter != null && (0 until spinner.adapter.count).any { spinner.adapter.getItem(it) == text } }
        // Selects by index, the first item whose value equals the text; settle() then lets the
        // selection listener run.
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == text })
        TestBackend.settle()
    }

    /**
     * Month is zero-based as DatePicker expects: year 2001, month 11, day 31 ends up shown as
     * 2001-12-31.
     */
    private fun pickDate(view: View, year: Int, month: Int, day: Int) {
        view.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        // Sends the positive button press straight to the dialog, which is what fires its date-set
        // callback.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE)
    }

    /** Logs a call through a dialog with a call-type spinner, a remarks box and a save button. */
    private fun logCall(view: View, spinner: Int, remarks: Int, save: Int, text: String) {
        // The call type is always Demo; only the remarks text varies between callers.
        pick(view.findViewById(spinner), "Demo")
        view.findViewById<EditText>(remarks).setText(text)
        view.findViewById<View>(save).performClick()
    }

    /**
     * Room refuses queries on the main thread, so DAO reads run on a separate thread and the test
     * thread joins it.
     */
    private fun <T> worker(block: () -> T): T {
        var result: Result<T>? = null
        // runCatching records any exception so getOrThrow below rethrows it on the test thread
        // instead of losing it on the worker.
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * True when FLAG_NOT_TOUCHABLE is clear on the window; the tests wait for this before tapping
     * a screen that has been loading.
     */
    private fun touchable(activity: Activity) = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0

    /** The laid-out row of a list that shows this company name. */
    private fun row(r: RecyclerView, company: String): View {
        // Measuring and laying out inside 1000 by 5000 pixels makes the RecyclerView bind its rows
        // as children; without it childCount stays zero.
        r.measure(0, 0); r.layout(0, 0, 1000, 5000)
        // Throws if no laid-out row shows the company, which fails the test rather than tapping a
        // wrong row.
        return (0 until r.childCount).map { r.getChildAt(it) }.first { it.findViewById<TextView>(R.id.companyNameTxtId).text.toString() == company }
    }

    /** Opens the screen that the last tap on [from] started. */
    private fun next(from: Activity): FragmentMainActivity {
        // Polls until the activity reports a started Intent; reading nextStartedActivity consumes
        // it, so the same Intent is not seen twice.
        var started: Intent? = null
        TestBackend.waitFor { shadowOf(from).nextStartedActivity?.also { started = it } != null }
        return open(started!!)
    }

    /** A raw lead's view, opened from its row of the raw lead list. */
    private fun viewRaw(company: String): FragmentMainActivity {
        val list = screen(app.getString(R.string.rawLeads))
        // Waits for at least one row, since the list fills only after the server or Room answers.
        TestBackend.waitFor { count(recycler(list)) > 0 }
        row(recycler(list), company).performClick()
        val view = next(list)
        // Both the company name and a touchable window are needed before the view's buttons are
        // used.
        TestBackend.waitFor { text(view, R.id.companyNameTxtId) == company && touchable(view) }
        return view
    }

    /**
     * Education leads are keyed by leadsId, unlike raw leads which use rawId.
     */
    private fun education(id: String) = rows("educationLeads").first { it.getString("leadsId") == id }

    private fun rawCompanies(r: RecyclerView): List<String> {
        r.measure(0, 0); r.layout(0, 0, 1000, 5000)
        // Returns the names in on-screen order, so equality checks also check ordering.
        return (0 until r.childCount).map { r.getChildAt(it).findViewById<TextView>(R.id.companyNameTxtId).text.toString() }
    }

    @Test
    fun rawLeadListShowsTheTeamsLeads() {
        val activity = screen(app.getString(R.string.rawLeads))
        // Asks with the team and a length large enough to hold every seeded row, giving the full
        // expected list.
        val expected = ask("RawleadList", "teamID" to "T1", "start" to "0", "length" to "3000").getJSONArray("data")
        TestBackend.waitFor { count(recycler(activity)) == expected.length() }
        // Compared as ordered lists, so the screen must keep the server's order.
        assertEquals((0 until expected.length()).map { expected.getJSONObject(it).getString("company_name") }, rawCompanies(recycler(activity)))
    }

    @Test
    fun rawLeadListKeepsAnOfflineCopyShownWhenTheServerFails() {
        val activity = screen(app.getString(R.string.rawLeads))
        val expected = ask("RawleadList", "teamID" to "T1", "start" to "0", "length" to "3000").getJSONArray("data")
        val names = (0 until expected.length()).map { expected.getJSONObject(it).getString("company_name") }
        TestBackend.waitFor { count(recycler(activity)) == names.size }
        val dao = DatabaseClient.getInstance(app).appDatabase.serlizeDao()
        // The Room copy is written in the background, so this polls until it holds the same names;
        // sorted, since storage order is not what is tested.
        TestBackend.waitFor { worker { dao.rawLeadList.map { it.company_name } }.sorted() == names.sorted() }

        // A broken row makes the server fail: the copy saved on the last success is shown.
        backend.insert("rawLeads", JSONObject().put("rawId", "3999").put("team_id", "T1"))
        val offline = screen(app.getString(R.string.rawLeads))
        TestBackend.waitFor { count(recycler(offline)) == names.size }
        assertEquals(names.sorted(), rawCompanies(recycler(offline)).sorted())
    }

    @Test
    fun rawLeadFilterReplacesTheListWithTheRowsOfTheChosenProductAndDates() {
        val activity = screen(app.getString(R.string.rawLeads))
        // The seed gives team T1 three raw leads before any filter is applied.
        TestBackend.waitFor { count(recycler(activity)) == 3 }
        FragmentMainActivity.filterImg.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // These spinners are inside a plain Dialog, so findViewById is called on the dialog rather
        // than on its window's view.
        pick(dialog.findViewById(R.id.productSpinnerr), "Design Suite")
        pick(dialog.findViewById(R.id.productTypeSpinnerr), "Perpetual")
        dialog.findViewById<View>(R.id.okBtn).performClick()
        // Only one seeded raw lead has this product and product type.
        TestBackend.waitFor { count(recycler(activity)) == 1 }
        assertEquals(listOf("Indigo Studios"), rawCompanies(recycler(activity)))

        // Dates picked in another year are sent with that year; no product chosen sends "0".
        FragmentMainActivity.filterImg.performClick()
        val second = ShadowDialog.getLatestDialog()
        pickDate(second.findViewById(R.id.fromDate), 2001, 0, 1)
        pickDate(second.findViewById(R.id.toDate), 2001, 11, 31)
        assertEquals("2001-12-31", second.findViewById<TextView>(R.id.toDate).text.toString())
        second.findViewById<View>(R.id.okBtn).performClick()
        // No seeded lead was created in 2001, so the filtered list becomes empty.
        TestBackend.waitFor { count(recycler(activity)) == 0 }
    }

    @Test
    fun aRawLeadIsCreatedForThePickedProductWithItsAttachmentAndFirstCall() {
        val list = screen(app.getString(R.string.rawLeads))
        list.findViewById<View>(R.id.addRenewalFabId).performClick()
        val picker = dialogView()
        pick(picker.findViewById(R.id.productSpinner), "Office Pro")
        pick(picker.findViewById(R.id.producttypeSpinner), "Subscription")
        picker.findViewById<View>(R.id.nextbutotn).performClick()
        val activity = next(list)
        // The fragment is needed to deliver the file picker's result straight to onActivityResult.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentId) as FragmentCreateRaw
        pick(activity.findViewById(R.id.stateSpnId), "Karnataka")
        pick(activity.findViewById(R.id.industrySpnId), "Education")
        activity.findViewById<EditText>(R.id.companyNameEdtTxtId).setText("Quartz Academy")
        activity.findViewById<EditText>(R.id.fullNameEdtTxtId).setText("Uma Roy")
        activity.findViewById<EditText>(R.id.quantityEdtTxtId).setText("30")

        val file = File(app.cacheDir, "quote.jpeg").apply { writeText("picture") }
        // Request code 3 with a file Uri stands in for the picker's reply; the screen shows the
        // file's name.
        fragment.onActivityResult(3, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        assertEquals("quote.jpeg", FragmentCreateRaw.fileNameTextBoxView.text.toString())

        activity.findViewById<View>(R.id.submitBtnId).performClick()
        // Submitting opens a call dialog, and the lead is sent only once a call is logged there.
        logCall(dialogView(), R.id.callTypeSpnId, R.id.enterVisitProfillingEdtId, R.id.dialogSaveBtnId, "Met the principal")
        TestBackend.waitFor { rows("rawLeads").any { it.optString("company_name") == "Quartz Academy" } }
        val created = rows("rawLeads").first { it.optString("company_name") == "Quartz Academy" }
        // Compares the stored ids and values for product, product type, state, industry,
        // attachment name and creator in one list, so a mismatch shows all six.
        assertEquals(listOf("2", "21", "2", "2", "quote.jpeg", "101"), listOf("product_id", "product_type_id", "state", "industry", "userAttachement", "created_by").map { created.getString(it) })
        assertTrue(rows("callLogs").any { it.getString("lead_id") == created.getString("rawId") && it.getString("remarks") == "Met the principal" })
        // After saving, the form starts the raw lead list screen.
        TestBackend.waitFor { shadowOf(activity).nextStartedActivity?.getStringExtra("fragName") == app.getString(R.string.rawLeads) }
    }

    @Test
    fun aRawLeadIsViewedFromItsRowWhereCallsAreLoggedTheAssociationNamedAndTheProductChanged() {
        val view = viewRaw("Indigo Studios")
        // The fields shown on the view are checked against the same endpoint's answer for lead
        // 3001.
        val shown = ask("viewRawlead", "rawid" to "3001").getJSONArray("data").getJSONObject(0)
        assertEquals(listOf("state", "industry", "product_name", "product_type", "r_user").map { shown.getString(it) },
            listOf(R.id.stateTxtId, R.id.industryTxtId, R.id.productName, R.id.productType, R.id.submittedByTxtId).map { text(view, it) })

        view.findViewById<View>(R.id.logCallBtnId).performClick()
        logCall(dialogView(), R.id.spnCallTypeId, R.id.visitProfillingEdt, R.id.saveBtn, "Asked for the seat count")
        // The logged call is tagged with activity type Raw so it appears in this lead's activity
        // log.
        TestBackend.waitFor { rows("callLogs").any { it.getString("lead_id") == "3001" && it.optString("activity_type") == "Raw" } }
        // The window stays untouchable while the call is being saved, so the next tap waits for
        // it.
        TestBackend.waitFor { touchable(view) }
        view.findViewById<View>(R.id.viewLogBtnId).performClick()
        TestBackend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerId)?.adapter != null }
        val log = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerId)
        // The log dialog must list as many entries as the activity log endpoint returns for this
        // lead.
        assertEquals(ask("activityLogVisitRemarks", "orderId" to "3001", "activityType" to "Raw").getJSONArray("data").length(), count(log))
        // Dismissed so the next dialog opened becomes the latest one again.
        ShadowDialog.getLatestDialog().dismiss()

        view.findViewById<EditText>(R.id.associationNameEdtTxtId).setText("Indigo Alumni")
        view.findViewById<View>(R.id.saveTxtId).performClick()
        TestBackend.waitFor { text(view, R.id.associationNameTxtId) == "Indigo Alumni" }
        assertEquals("Indigo Alumni", raw("3001").getString("association_name"))

        pick(view.findViewById(R.id.productSpinner), "Office Pro")
        pick(view.findViewById(R.id.producttypeSpinner), "Subscription")
        // Changing product and type asks for confirmation; the change is stored only after the yes
        // button.
        dialogView().findViewById<View>(R.id.yesbutotn).performClick()
        TestBackend.waitFor { text(view, R.id.productName) == "Office Pro" }
        assertEquals(listOf("2", "21"), listOf("product_id", "product_type_id").map { raw("3001").getString(it) })

        // Another member's raw lead shows its association name but offers no way to edit it.
        val other = viewRaw("Juniper Labs")
        // For the lead owned by another member, the edit box, save and edit controls are hidden
        // and only the read-only name is shown.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE),
            listOf(R.id.associationNameEdtTxtId, R.id.saveTxtId, R.id.editTxtId, R.id.associationNameTxtId).map { other.findViewById<View>(it).visibility })
    }

    @Test
    fun aRawLeadIsEditedFromItsViewWithItsSavedChoicesKept() {
        val view = viewRaw("Indigo Studios")
        view.findViewById<View>(R.id.editrawleadbtn).performClick()
        val edit = next(view)
        // Copied through its text, so later changes to the backend's row cannot alter this
        // snapshot.
        val before = JSONObject(raw("3001").toString())
        // The form restores saved choices after loading; submitting earlier would send empty
        // spinners and the kept-values check below would fail.
        TestBackend.waitFor { (edit.findViewById<Spinner>(R.id.usageConfirmationSpnId).selectedItem ?: "") == before.getString("confirmation_from") &&
            (edit.findViewById<Spinner>(R.id.subIndustrySpnId).selectedItem ?: "") == "Commercial Print" }
        edit.findViewById<EditText>(R.id.companyNameEdtTxtId).setText("Indigo Studios Pvt")
        edit.findViewById<EditText>(R.id.quantityEdtTxtId).setText("18")
        edit.findViewById<View>(R.id.submitBtnId).performClick()
        logCall(dialogView(), R.id.callTypeSpnId, R.id.enterVisitProfillingEdtId, R.id.dialogSaveBtnId, "Seat count grew")
        TestBackend.waitFor { raw("3001").getString("company_name") == "Indigo Studios Pvt" }
        val after = raw("3001")
        // Quantity takes the typed 18 while the product ids stay as stored, since this form does
        // not change them.
        assertEquals(listOf("18", "1", "11"), listOf("quantity", "product_id", "product_type_id").map { after.getString(it) })
        assertEquals(listOf("state", "industry", "sub_industry", "source", "region", "eu_role", "confirmation_from").map { before.getString(it) },
            listOf("state", "industry", "sub_industry", "source", "region", "eu_role", "confirmation_from").map { after.getString(it) })
        TestBackend.waitFor { shadowOf(edit).nextStartedActivity?.getStringExtra("fragName") == app.getString(R.string.rawLeads) }
    }

    @Test
    fun aRawLeadIsConvertedIntoAFreshLeadWithItsFirstCall() {
        val view = viewRaw("Kestrel Designs")
        view.findViewById<View>(R.id.addfreshleadbtn).performClick()
        val form = next(view)
        pick(form.findViewById(R.id.stateSpnId), "Maharashtra")
        pick(form.findViewById(R.id.industrySpnId), "Printing")
        form.findViewById<EditText>(R.id.quantityEdtTxt).setText("12")
        form.findViewById<View>(R.id.submitBtnId).performClick()
        logCall(dialogView(), R.id.callTypeSpnId, R.id.enterVisitProfillingEdtId, R.id.dialogSaveBtnId, "Ready to buy")
        // The new lead carries raw_id 3003, the raw lead it came from.
        TestBackend.waitFor { rows("leads").any { it.optString("raw_id") == "3003" } }
        val lead = rows("leads").first { it.optString("raw_id") == "3003" }
        assertEquals(listOf("Kestrel Designs", "1", "12", "12", "101"), listOf("companyName", "product_id", "product_type_id", "qty", "created_by").map { lead.getString(it) })
        assertTrue(rows("callLogs").any { it.getString("lead_id") == lead.getString("id") && it.getString("remarks") == "Ready to buy" })
        // Conversion continues on the leads list, not the raw lead list.
        TestBackend.waitFor { shadowOf(form).nextStartedActivity?.getStringExtra("fragName") == app.getString(R.string.Leads) }
        // The converted raw lead leaves the raw lead list.
        val list = screen(app.getString(R.string.rawLeads))
        // Three seeded raw leads minus the converted one leaves two.
        TestBackend.waitFor { count(recycler(list)) == 2 }
        assertTrue("Kestrel Designs" !in rawCompanies(recycler(list)))
    }

    @Test
    fun educationLeadsAreListedFilteredAndTheirRowsChangeCloseDateAndStage() {
        val activity = screen(app.getString(R.string.educationLeads))
        // The length is large enough to return every seeded education lead in one page.
        val expected = ask("educationLeadList", "userEmail" to "partner@example.com", "start" to "0", "length" to "5000")
        TestBackend.waitFor { count(recycler(activity)) == expected.getJSONArray("data").length() }
        // The count view shows recordsTotal, not merely the number of rows received.
        assertEquals(expected.getString("recordsTotal"), text(activity, R.id.count))
        val maple = row(recycler(activity), "Maple School")
        assertEquals(education("6001").getString("partner_close_date"), maple.findViewById<TextView>(R.id.closeDate).text.toString())

        // The row's close date is sent as picked.
        maple.findViewById<View>(R.id.closeDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month 4 is May in DatePicker's zero-based months, so the stored date becomes 2031-05-09.
        picker.updateDate(2031, 4, 9)
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE)
        TestBackend.waitFor { education("6001").getString("partner_close_date") == "2031-05-09" }

        // The row's stage dialog sends the stage picked.
        maple.findViewById<View>(R.id.statgeRowLinerId).performClick()
        val stageDialog = ShadowDialog.getLatestDialog()
        // The stage dialog must show its spinner section for a stage to be chosen.
        assertEquals(View.VISIBLE, stageDialog.findViewById<View>(R.id.stageSpinnerLayout).visibility)
        pick(stageDialog.findViewById(R.id.stageSpinner), "Quote")
        stageDialog.findViewById<View>(R.id.confirmLeadBtn).performClick()
        TestBackend.waitFor { education("6001").getString("stage") == "Quote" }

        // The filter replaces the list with the leads created between the dates picked.
        FragmentMainActivity.filter_icon.performClick()
        val filter = ShadowDialog.getLatestDialog()
        // A from date ten days back; the to date is left unset and sent as an empty string.
        val from = java.time.LocalDate.now().minusDays(10)
        // LocalDate months start at 1 and DatePicker months at 0, hence monthValue - 1.
        pickDate(filter.findViewById(R.id.fromDate), from.year, from.monthValue - 1, from.dayOfMonth)
        filter.findViewById<View>(R.id.filterBtn).performClick()
        val filtered = ask("educationLeadFilter", "userEmail" to "partner@example.com", "d_from" to from.toString(), "d_to" to "").getJSONArray("data")
        // Both the list and the count text must match the filtered answer.
        TestBackend.waitFor { count(recycler(activity)) == filtered.length() && text(activity, R.id.count) == filtered.length().toString() }
        assertEquals(listOf("Maple School"), (0 until filtered.length()).map { filtered.getJSONObject(it).getString("company_name") })
    }

    @Test
    fun anEducationLeadIsOpenedFromItsRowLogsACallShowsItAndIsUpdated() {
        val list = screen(app.getString(R.string.educationLeads))
        TestBackend.waitFor { count(recycler(list)) > 0 }
        row(recycler(list), "Maple School").performClick()
        val view = next(list)
        TestBackend.waitFor { text(view, R.id.companyNameTxtId) == "Maple School" && touchable(view) }
        assertEquals("Sara Khan", text(view, R.id.fullNameTxtId))

        view.findViewById<View>(R.id.logCallBtnId).performClick()
        TestBackend.settle()
        // The bottom sheet's root is searched for the Button labelled Log Call, which opens the
        // call dialog.
        val sheet = view.supportFragmentManager.findFragmentByTag("SampleBottomSheet")!!.requireView() as ViewGroup
        (0 until sheet.childCount).map { sheet.getChildAt(it) }.first { it is Button && it.text == "Log Call" }.performClick()
        TestBackend.settle()
        val call = dialogView()
        call.findViewById<View>(R.id.dialogSaveBtnId).performClick()
        // Saving with nothing chosen is refused first for the missing call type, before remarks
        // are checked.
        assertEquals("Please Select Call Type", ShadowToast.getTextOfLatestToast())
        pick(call.findViewById(R.id.callTypeSpnId), "Demo")
        call.findViewById<View>(R.id.dialogSaveBtnId).performClick()
        // With a call type picked, the next refusal is for the empty remarks.
        assertEquals("Enter Visit Remarks", ShadowToast.getTextOfLatestToast())
        call.findViewById<EditText>(R.id.enterVisitProfillingEdtId).setText("Lab visit booked")
        call.findViewById<View>(R.id.dialogSaveBtnId).performClick()
        // The call is stored with activity type Education against lead 6001.
        TestBackend.waitFor { rows("callLogs").any { it.getString("lead_id") == "6001" && it.optString("activity_type") == "Education" } }
        TestBackend.waitFor { touchable(view) }

        view.findViewById<View>(R.id.viewLogBtnId).performClick()
        TestBackend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerId)?.adapter != null }
        // Only the call just logged appears in this lead's log.
        assertEquals(1, count(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerId)))
        ShadowDialog.getLatestDialog().dismiss()

        view.findViewById<EditText>(R.id.quantityEdtTxtId).setText("64")
        pick(view.findViewById(R.id.stageSpinnerId), "Quote")
        pick(view.findViewById(R.id.subStagestageSpinnerId), "Negotiation")
        view.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { education("6001").getString("quantity") == "64" }
        assertEquals(listOf("Quote", "Negotiation"), listOf("stage", "subStage").map { education("6001").getString(it) })
        TestBackend.waitFor { shadowOf(view).nextStartedActivity?.getStringExtra("fragName") == app.getString(R.string.educationLeads) }
    }

    @Test
    fun educationLeadsAreSearchedByTheFiltersPicked() {
        val activity = screen(app.getString(R.string.SearchEducationLeads))
        pick(activity.findViewById(R.id.industrySpinner), "Education")
        pick(activity.findViewById(R.id.submittedBySpnId), "Vikram Shah")
        activity.findViewById<View>(R.id.search).performClick()
        // The industry and member are sent as ids, 2 and 102, not as the names picked.
        val expected = ask("searchEducationLead", "userEmail" to "partner@example.com", "industry" to "2", "submittedBy" to "102").getJSONArray("data")
        val results = activity.findViewById<RecyclerView>(R.id.rVsearchREnewal)
        TestBackend.waitFor { count(results) == expected.length() && text(activity, R.id.count) == expected.length().toString() }
        assertEquals(listOf("Nile College"), (0 until expected.length()).map { expected.getJSONObject(it).getString("company_name") })

        // With no filter the T1 partner sees the team's leads only, not T0's Oak Academy.
        activity.findViewById<View>(R.id.searchShow).performClick()
        // Choosing the prompt entries clears both filters.
        pick(activity.findViewById(R.id.industrySpinner), "Select Industry")
        pick(activity.findViewById(R.id.submittedBySpnId), "Select Submitted")
        activity.findViewById<View>(R.id.search).performClick()
        // More than one row proves the unfiltered search returned several leads.
        TestBackend.waitFor { count(results) > 1 }
        results.measure(0, 0); results.layout(0, 0, 1000, 5000)
        assertTrue((0 until results.childCount).none { results.getChildAt(it).findViewById<TextView>(R.id.companyNameTxtId).text.toString() == "Oak Academy" })
    }

    @Test
    fun aRefusedAssociationNameLeavesTheRawLeadScreenUsable() {
        val view = viewRaw("Indigo Studios")
        // The lead is gone from the server by the time the name is saved: the server refuses it.
        backend.data.put("rawLeads", org.json.JSONArray(rows("rawLeads").filter { it.getString("rawId") != "3001" }))
        view.findViewById<EditText>(R.id.associationNameEdtTxtId).setText("Indigo Alumni")
        view.findViewById<View>(R.id.saveTxtId).performClick()
        // The screen must become touchable again after the refusal rather than stay blocked.
        TestBackend.waitFor { touchable(view) }
        // The refused name is not shown on the read-only text.
        assertEquals("", text(view, R.id.associationNameTxtId))
    }

    @Test
    fun theEducationFilterSendsTheYearPicked() {
        val activity = screen(app.getString(R.string.educationLeads))
        TestBackend.waitFor { count(recycler(activity)) > 0 }
        FragmentMainActivity.filter_icon.performClick()
        val filter = ShadowDialog.getLatestDialog()
        pickDate(filter.findViewById(R.id.fromDate), 2001, 0, 1)
        pickDate(filter.findViewById(R.id.toDate), 2001, 11, 31)
        filter.findViewById<View>(R.id.filterBtn).performClick()
        // No education lead was created in 2001, so both the list and the count become zero.
        TestBackend.waitFor { count(recycler(activity)) == 0 && text(activity, R.id.count) == "0" }

        // A month picked alone narrows the list too: no lead was created three months ago.
        FragmentMainActivity.filter_icon.performClick()
        // Clearing the filter reloads the full list before the month-only filter is tried.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.clearBtn).performClick()
        TestBackend.waitFor { count(recycler(activity)) > 0 }
        FragmentMainActivity.filter_icon.performClick()
        val monthOnly = ShadowDialog.getLatestDialog()
        // The month spinner holds full English month names, so the one three months back is picked
        // by that name.
        pick(monthOnly.findViewById(R.id.monthSpinner), LocalDate.now().minusMonths(3).month.getDisplayName(TextStyle.FULL, Locale.ENGLISH))
        monthOnly.findViewById<View>(R.id.filterBtn).performClick()
        TestBackend.waitFor { count(recycler(activity)) == 0 }
    }
}
