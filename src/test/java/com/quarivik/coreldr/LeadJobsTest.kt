/*
 * Robolectric tests that drive the app's lead screens against TestBackend and check the backend's
 * stored rows, toasts and started intents. Each test first writes a login session, then opens
 * FragmentMainActivity with a "fragName" extra, either directly or through the dashboard's product
 * picker. It waits through TestBackend.waitFor until lists have loaded and the window accepts
 * touches, acts on views and the latest dialog, and reads the result back from backend.rows. The
 * helpers build on one another: leadList, viewLead and createLead open screens, while rows,
 * select, tick, pickDate and submit work their widgets. Backend state is saved when each test
 * instance is built and restored after each test.
 */
package com.quarivik.coreldr

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.google.android.material.navigation.NavigationView
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Fragment.FragmentCreateLeads
import com.quarivik.coreldr.Fragment.FragmentLeadList
import com.quarivik.coreldr.Fragment.FragmentViewLead
import com.quarivik.coreldr.RoomDb.DatabaseClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.time.LocalDate
import kotlin.concurrent.thread

/** Leads: the list and its filter, the row actions, viewing and updating a lead, creating one. */
@RunWith(RobolectricTestRunner::class)
class LeadJobsTest {
    /**
     * Shared TestBackend whose tables are read through rows(table) as JSONObject lists and written
     * through insert; every assertion about saved data goes through it.
     */
    private val backend = TestBackend.backend
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit 4 builds a new instance for each test method, so this snapshot is taken before every
     * test and handed back to TestBackend.restore afterwards; rows a test inserts or updates do
     * not leak into the next one.
     */
    private val saved = TestBackend.keep()

    /**
     * Runs after each test, including failing ones, and puts the backend back to the snapshot kept
     * at construction.
     */
    @After
    fun restoreSeed() = TestBackend.restore(saved)

    /**
     * Writes the session the screens read: by default user 101 with access "BO" in team "T1", the
     * team theList test filters leads by. The manager-only test passes "102" and "TC" to log in as
     * a non-manager, and the refused-user case changes only the email.
     */
    private fun login(id: String = "101", email: String = "partner@example.com", accessType: String = "BO") =
        SessionManager(app).createLoginSession(id, "pw", "USR", email, "Asha Rao", "9000000001", "1", "T1", "Rao Systems", accessType, "2")

    /**
     * Reads the backend on every call, so it returns the lead's current state after updates; it
     * throws NoSuchElementException when no row has that id.
     */
    private fun lead(id: String) = backend.rows("leads").first { it.getString("id") == id }

    /**
     * True when FLAG_NOT_TOUCHABLE is clear; the infix and binds tighter than ==, so the flags are
     * masked before comparing with 0. Tests wait on this before acting so that taps do not land
     * while the screen still blocks touches.
     */
    private fun touchable(activity: Activity) = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0

    /**
     * setClass replaces whatever component the intent names, so an intent captured from
     * nextStartedActivity is relaunched in FragmentMainActivity with its extras intact; setup()
     * takes the activity through create, start and resume.
     */
    private fun screen(intent: Intent): FragmentMainActivity =
        Robolectric.buildActivity(FragmentMainActivity::class.java, intent.setClass(app, FragmentMainActivity::class.java)).setup().get()

    /**
     * Opens the Leads screen, whose extra value comes from the R.string.Leads resource, and
     * returns it together with the fragment in R.id.fragmentId. The cast fails if another fragment
     * was placed there. The wait covers the first answer having set the adapter and the screen
     * accepting touches again.
     */
    private fun leadList(): Pair<FragmentMainActivity, FragmentLeadList> {
        val activity = screen(Intent().putExtra("fragName", app.getString(R.string.Leads)))
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentId) as FragmentLeadList
        TestBackend.waitFor { fragment.recyclerView.adapter != null && touchable(activity) }
        return activity to fragment
    }

    /** The list's rows, laid out, by company name. */
    private fun rows(list: RecyclerView): Map<String, View> {
        // A RecyclerView only creates children for the space it is laid out in; measuring with
        // spec 0 (UNSPECIFIED) and laying out 100000 px tall makes every row of the lists used
        // here exist as a child.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 100000)
        // Keys rows by company name; when two rows share a name, associateBy keeps only the last
        // one.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.companyNameTxtId).text.toString() }
    }

    /**
     * Runs block on a fresh thread and joins it before returning its value. Room refuses queries
     * on the main thread by default, so the DAO read in the list test goes through here.
     */
    private fun <T> worker(block: () -> T): T {
        var result: T? = null
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Covers the list three ways: rows for team T1 with their status, close date and product; the
     * Room copy shown when the server refuses the user; and paging through Load More.
     */
    @Test
    fun theListShowsTheUsersLeadsFallsBackToTheRoomCopyAndLoadsMore() {
        login()
        val (_, fragment) = leadList()
        val shown = rows(fragment.recyclerView)
        val expected = backend.rows("leads").filter { it.getString("team_id") == "T1" }.map { it.getString("companyName") }
        assertEquals(expected.toSet(), shown.keys)
        val fjord = shown.getValue("Fjord Logistics")
        // Lead 5006 is past its close date by 12 days; the relog test relies on that same lead
        // being inside its 30-day window.
        assertEquals("Expired (12 days)", fjord.findViewById<TextView>(R.id.statusTxtId).text.toString())
        assertEquals(lead("5006").getString("partner_close_date"), fjord.findViewById<TextView>(R.id.closeDateTxtId).text.toString())
        assertEquals("Office Pro", fjord.findViewById<TextView>(R.id.productName).text.toString())
        val dao = DatabaseClient.getInstance(app).appDatabase.serlizeDao()
        // The saved Room copy must reach the same count as the team's leads before the offline
        // case, because that case shows only what was saved here.
        TestBackend.waitFor { worker { dao.normalLeadList.size } == expected.size }

        // The server refuses the user: the copy saved on the last success is shown.
        login(email = "gone@example.com")
        val (_, offline) = leadList()
        TestBackend.waitFor { offline.list.size == expected.size }
        assertEquals(expected.toSet(), rows(offline.recyclerView).keys)

        // Load More asks for 100 rows more than the first page.
        login()
        // Copies lead 5001 through a JSON string round trip so each insert gets its own object,
        // giving 150 extra T1 rows with ids 9000 to 9149 and names "Bulk 0" to "Bulk 149".
        repeat(150) { n -> backend.insert("leads", JSONObject(lead("5001").toString()).put("id", (9000 + n).toString()).put("companyName", "Bulk $n")) }
        val (activity, more) = leadList()
        // The first page stops at 100 of the expected.size + 150 rows.
        assertEquals(100, more.list.size)
        activity.findViewById<View>(R.id.btnLoadMore).performClick()
        TestBackend.waitFor { more.list.size > 100 && touchable(activity) }
        // After one Load More the list holds every row, so the rest fit within the second request.
        assertEquals(expected.size + 150, more.list.size)
    }

    /**
     * Fills in the latest date picker dialog. DatePicker months count from 0, so April 5 goes in
     * as (year, 3, 5). Clicking the positive button fires the screen's date listener, and idling
     * the main looper lets what it posts run before the next step.
     */
    private fun pickDate(date: LocalDate) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Sets product, product type, one plan of action and a date range of the past year, searches,
     * expects only Evergreen Press, then checks that Clear empties the plan text and reloads.
     */
    @Test
    fun theFilterCardNarrowsByDatesProductTypeAndPlanOfActionAndClearReloads() {
        login()
        val (activity, fragment) = leadList()
        FragmentMainActivity.filterImg.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardFilter).visibility)
        val product = activity.findViewById<Spinner>(R.id.productSpinner)
        // Each filter spinner fills from its own answer, so the test waits for its adapter before
        // selecting; the counts 3, 3 and 4 are what these lists hold here.
        TestBackend.waitFor { product.adapter?.count == 3 }
        product.setSelection(1)
        val type = activity.findViewById<Spinner>(R.id.productTypeSpinner)
        TestBackend.waitFor { type.adapter?.count == 3 }
        type.setSelection(1)
        val plans = activity.findViewById<Spinner>(R.id.planOfActionSpnId)
        TestBackend.waitFor { plans.adapter?.count == 4 }
        (plans.adapter.getDropDownView(3, null, plans).findViewById<CheckBox>(R.id.checkbox)).isChecked = true
        activity.findViewById<View>(R.id.fromDate).performClick()
        pickDate(LocalDate.now().minusYears(1))
        activity.findViewById<View>(R.id.toDate).performClick()
        pickDate(LocalDate.now())
        activity.findViewById<View>(R.id.searchBtnId).performClick()
        // The search hides the filter card and replaces the list; waiting for touchability as well
        // keeps the row read from running during the reload.
        TestBackend.waitFor { touchable(activity) && fragment.list.size == 1 }
        assertEquals(setOf("Evergreen Press"), rows(fragment.recyclerView).keys)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardFilter).visibility)

        activity.findViewById<View>(R.id.clearBtn).performClick()
        assertEquals("", activity.findViewById<TextView>(R.id.planofActionShow).text.toString())
        TestBackend.waitFor { touchable(activity) && fragment.list.size > 1 }
        // After Clear the list shows as many rows as the backend's whole leads table.
        assertEquals(backend.rows("leads").size, rows(fragment.recyclerView).size)
    }

    /**
     * The most recent dialog shown; the tests call it just after the tap that opens one, so it is
     * that tap's dialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    /**
     * A row with a product opens View Lead with its id and own_status. A row without one (Harbor
     * Clinics, lead 5008) first asks for a product and type; choosing them stores product_id 2 and
     * product_type_id 21 and only then opens the lead.
     */
    @Test
    fun aRowOpensItsLeadOrAsksForTheMissingProduct() {
        login()
        val (activity, fragment) = leadList()
        rows(fragment.recyclerView).getValue("Acme Prints").performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("View Lead", "5001", "1"), listOf("fragName", "orderId", "own_status").map { intent.getStringExtra(it) })

        rows(fragment.recyclerView).getValue("Harbor Clinics").performClick()
        val picker = dialog()
        val products = picker.findViewById<Spinner>(R.id.productSpinner)
        TestBackend.waitFor { products.adapter?.count == 3 }
        products.setSelection(2)
        val types = picker.findViewById<Spinner>(R.id.producttypeSpinner)
        TestBackend.waitFor { types.adapter?.count == 2 }
        types.setSelection(1)
        picker.findViewById<View>(R.id.nextbutotn).performClick()
        TestBackend.waitFor { lead("5008").getString("product_id") == "2" }
        assertEquals("21", lead("5008").getString("product_type_id"))
        TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("5008", shadowOf(activity).nextStartedActivity.getStringExtra("orderId"))
    }

    /**
     * The close date dialog refuses to save without a date, then stores the picked date, 40 days
     * ahead, in ISO form and reopens the Leads list.
     */
    @Test
    fun theCloseDateTapChangesThePartnerCloseDate() {
        login()
        val (activity, fragment) = leadList()
        rows(fragment.recyclerView).getValue("Acme Prints").findViewById<View>(R.id.closeDateTxtId).performClick()
        val popup = dialog()
        assertEquals("Change Close Date for Acme Prints", popup.findViewById<TextView>(R.id.titleTxtId).text.toString())
        popup.findViewById<View>(R.id.saveBtnId).performClick()
        assertEquals("Kindly insert close date.", ShadowToast.getTextOfLatestToast())
        popup.findViewById<View>(R.id.toDateTxtId).performClick()
        val date = LocalDate.now().plusDays(40)
        pickDate(date)
        popup.findViewById<View>(R.id.saveBtnId).performClick()
        // LocalDate.toString gives yyyy-MM-dd, the form the backend row holds.
        TestBackend.waitFor { lead("5001").getString("partner_close_date") == date.toString() }
        TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("Leads", shadowOf(activity).nextStartedActivity.getStringExtra("fragName"))
    }

    /**
     * Granite Works, expired beyond the window, shows no relog control and its status does not
     * react to taps. Fjord Logistics, expired 12 days, can be relogged: the lead becomes Qualified
     * with a close date 30 days from today.
     */
    @Test
    fun anExpiredLeadIsRelogWithinThirtyDaysOnly() {
        login()
        val (activity, fragment) = leadList()
        val shown = rows(fragment.recyclerView)
        val late = shown.getValue("Granite Works")
        assertEquals(View.INVISIBLE, late.findViewById<View>(R.id.statusLogImgId).visibility)
        assertEquals(View.GONE, late.findViewById<View>(R.id.closeDateImgId).visibility)
        assertFalse(late.findViewById<View>(R.id.statusTxtId).hasOnClickListeners())

        val recent = shown.getValue("Fjord Logistics")
        assertEquals(View.VISIBLE, recent.findViewById<View>(R.id.statusLogImgId).visibility)
        recent.findViewById<View>(R.id.statusTxtId).performClick()
        dialog().findViewById<View>(R.id.saveBtnId).performClick()
        TestBackend.waitFor { lead("5006").getString("status") == "Qualified" }
        assertEquals(LocalDate.now().plusDays(30).toString(), lead("5006").getString("partner_close_date"))
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Relog Update Successfully" }
        assertEquals("Leads", shadowOf(activity).nextStartedActivity.getStringExtra("fragName"))
    }

    /** Opens the stage dialog of a row once the row's stage list has arrived. */
    private fun stageDialog(row: View): Dialog {
        TestBackend.waitFor { true }
        row.findViewById<View>(R.id.statgeRowLinerId).performClick()
        val popup = dialog()
        val stages = popup.findViewById<Spinner>(R.id.stageSpinnerId)
        // The stage adapter holds one more entry than the leadStages table, so its count equals
        // rows + 1 once the row's stages have arrived.
        TestBackend.waitFor { stages.adapter.count == backend.rows("leadStages").size + 1 }
        return popup
    }

    /** Lets the answers still under way arrive. */
    private fun select(spinner: Spinner, text: String) {
        // Matches entries by toString and throws NoSuchElementException when the text is absent;
        // idling afterwards lets the selection listener run before the caller reads dependent
        // widgets.
        val at = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == text }
        spinner.setSelection(at)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Choosing Follow Up loads its sub stages. Saving without one is refused with a toast and the
     * dialog stays open; with Demo Scheduled chosen, stage, sub stage, first date and instalment
     * are stored. A second lead set to Qualified, which hides the sub stage spinner, still stores
     * the typed schedule.
     */
    @Test
    fun theStageDialogUpdatesStageSubStageAndSchedule() {
        login()
        val (activity, fragment) = leadList()
        val popup = stageDialog(rows(fragment.recyclerView).getValue("Acme Prints"))
        assertEquals("Change Stage for Acme Prints", popup.findViewById<TextView>(R.id.txt).text.toString())
        val subs = popup.findViewById<Spinner>(R.id.subStagestageSpinnerId)
        // TestBackend.settle runs around the stage change so that earlier answers do not overwrite
        // the sub stage list the wait then checks for.
        TestBackend.settle()
        select(popup.findViewById(R.id.stageSpinnerId), "Follow Up")
        TestBackend.settle()
        TestBackend.waitFor { subs.adapter.count > 1 && subs.adapter.getItem(1) == "Demo Scheduled" && subs.visibility == View.VISIBLE }
        popup.findViewById<TextView>(R.id.dateTxt1).text = "2030-01-10"
        popup.findViewById<EditText>(R.id.amountTxt1).setText("5000")
        popup.findViewById<View>(R.id.saveBtnId).performClick()
        assertEquals("Please Select Sub Stage", ShadowToast.getTextOfLatestToast())
        assertTrue(popup.isShowing)
        TestBackend.selectSettled(subs, "Demo Scheduled")
        popup.findViewById<View>(R.id.saveBtnId).performClick()
        TestBackend.waitFor { lead("5001").getString("stage") == "Follow Up" }
        assertEquals(listOf("Demo Scheduled", "2030-01-10", "5000"), listOf("subStage", "date1", "instalment1").map { lead("5001").getString(it) })
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Stage Updated Successfully" }
        assertEquals("Leads", shadowOf(activity).nextStartedActivity.getStringExtra("fragName"))

        // A stage without sub stages, saved with neither order-process answer, keeps the schedule typed.
        val again = stageDialog(rows(leadList().second.recyclerView).getValue("Evergreen Press"))
        select(again.findViewById(R.id.stageSpinnerId), "Qualified")
        TestBackend.waitFor { again.findViewById<View>(R.id.subStagestageSpinnerId).visibility == View.GONE }
        again.findViewById<TextView>(R.id.dateTxt1).text = "2030-02-20"
        again.findViewById<EditText>(R.id.amountTxt1).setText("7000")
        again.findViewById<View>(R.id.saveBtnId).performClick()
        TestBackend.waitFor { lead("5005").getString("stage") == "Qualified" }
        assertEquals(listOf("2030-02-20", "7000"), listOf("date1", "instalment1").map { lead("5005").getString(it) })
    }

    /**
     * Logged in as the "TC" user, choosing EU PO Issued gives the manager-only toast and puts the
     * spinner back to position 0, while other stages still load their sub stages. The lead's saved
     * Commit stage stays through an update from the view screen. Logged in again as the default
     * "BO" user, the same choice stands.
     */
    @Test
    fun theManagerOnlyStagesAreRefusedToOthers() {
        login("102", "caller@example.com", "TC")
        val (_, caller) = leadList()
        val row = rows(caller.recyclerView).getValue("Cedar Schools")
        // The row's stages arrive with the first opening, so the second one starts on the lead's
        // own saved stage, which stays chosen even though only a manager may pick it.
        stageDialog(row).findViewById<View>(R.id.cancleBtnId).performClick()
        val popup = stageDialog(row)
        val stages = popup.findViewById<Spinner>(R.id.stageSpinnerId)
        val subs = popup.findViewById<Spinner>(R.id.subStagestageSpinnerId)
        TestBackend.waitFor { stages.selectedItem == "Commit" && subs.adapter?.count == 3 && subs.adapter.getItem(1) == "Verbal Commit" }
        select(stages, "EU PO Issued")
        assertEquals("EU PO Issued stage can be updated through Manager Access only!", ShadowToast.getTextOfLatestToast())
        // Position 0 is the spinner's first entry, which is not a real stage, since the adapter
        // holds leadStages rows + 1.
        assertEquals(0, stages.selectedItemPosition)
        select(stages, "Quote")
        TestBackend.waitFor { subs.adapter.count == 3 && subs.adapter.getItem(1) != "Verbal Commit" }
        assertEquals("Quote Sent", subs.adapter.getItem(1))
        val (view, _) = viewLead("5003")
        TestBackend.waitFor { view.findViewById<Spinner>(R.id.stageSpinnerId).selectedItem == "Commit" }
        view.findViewById<EditText>(R.id.actionPlanEdtTxtId).setText("Waiting for the PO")
        view.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { lead("5003").optString("visitRemarks") == "Waiting for the PO" }
        // The update keeps Commit even though this user could not choose it in the dialog.
        assertEquals("Commit", lead("5003").getString("stage"))

        login()
        val (_, partner) = leadList()
        val dialog = stageDialog(rows(partner.recyclerView).getValue("Cedar Schools"))
        val allowed = dialog.findViewById<Spinner>(R.id.stageSpinnerId)
        select(allowed, "EU PO Issued")
        assertEquals("EU PO Issued", allowed.selectedItem)
        dialog.findViewById<View>(R.id.cancleBtnId).performClick()
        assertFalse(dialog.isShowing)
    }

    /**
     * Cedar Schools can be sent for LC approval while Acme Prints cannot. A reason under 50
     * characters is refused; the accepted one is 63 characters and is stored with the visit answer
     * in bdToLcHistory, while the lead goes to lc_status "pending". Blue Ridge Media's pending
     * request is then cancelled, which empties its lc_status.
     */
    @Test
    fun anApprovedIncomingLeadIsSentForLcAndAPendingRequestIsCancelled() {
        login()
        val (activity, fragment) = leadList()
        val shown = rows(fragment.recyclerView)
        assertEquals(View.GONE, shown.getValue("Acme Prints").findViewById<View>(R.id.bdtolcBtn).visibility)
        shown.getValue("Cedar Schools").findViewById<View>(R.id.bdtolcBtn).performClick()
        val popup = dialog()
        assertEquals("Lata Nair", popup.findViewById<TextView>(R.id.fullNameTxt).text.toString())
        // The three end-user spinners load separately, so all adapters must exist before a
        // designation is chosen.
        TestBackend.waitFor { listOf(R.id.designationSpnId, R.id.roleSpnId, R.id.usageConfirmationSpnId).all { popup.findViewById<Spinner>(it).adapter != null } }
        popup.findViewById<EditText>(R.id.toReasonTxtId).setText("Short reason")
        popup.findViewById<RadioButton>(R.id.yesRb).isChecked = true
        popup.findViewById<CheckBox>(R.id.cbVisit).isChecked = true
        popup.findViewById<View>(R.id.saveBtnId).performClick()
        // "Short reason" is 12 characters, below the 50 this message asks for; only its start is
        // compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please lengthen reason text to 50 characters"))
        val reason = "The school bought two seats and now wants the full lab licensed"
        popup.findViewById<EditText>(R.id.toReasonTxtId).setText(reason)
        select(popup.findViewById(R.id.designationSpnId), "IT Head")
        popup.findViewById<View>(R.id.saveBtnId).performClick()
        TestBackend.waitFor { lead("5003").getString("lc_status") == "pending" }
        assertEquals("IT Head", lead("5003").getString("eu_designation"))
        val history = backend.rows("bdToLcHistory").last()
        assertEquals(listOf("5003", reason, "Yes"), listOf("lead_id", "initiateReason", "visitDone").map { history.getString(it) })
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Request sent for LC approval" }
        assertEquals("Leads", shadowOf(activity).nextStartedActivity.getStringExtra("fragName"))

        // Uses the row map read before the save, so this row view belongs to the earlier list
        // screen.
        val pending = shown.getValue("Blue Ridge Media").findViewById<View>(R.id.llleadtTypeCAncel)
        assertEquals(View.VISIBLE, pending.visibility)
        pending.performClick()
        dialog().findViewById<View>(R.id.saveBtnId).performClick()
        TestBackend.waitFor { lead("5002").getString("lc_status") == "" }
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Request deleted successfully" }
    }

    /**
     * own_status "1" is the default; passing "0" opens the lead as one the user does not own,
     * which hides the edit controls. The screen counts as loaded once its company name matches the
     * backend row and touches are accepted again.
     */
    private fun viewLead(id: String, ownStatus: String = "1"): Pair<FragmentMainActivity, FragmentViewLead> {
        val activity = screen(Intent().putExtra("fragName", "View Lead").putExtra("orderId", id).putExtra("own_status", ownStatus))
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentId) as FragmentViewLead
        TestBackend.waitFor { activity.findViewById<TextView>(R.id.companyNameTxtId).text.toString() == lead(id).getString("companyName") && touchable(activity) }
        TestBackend.waitFor { true }
        return activity to fragment
    }

    /**
     * Reads a TextView's text as a String so lists of texts can be compared with assertEquals.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Lead 5001 shows its contact, source, product, type, status, Quote stage and one extra
     * contact, and has no BD-to-LC section. Its attachment opens as an ACTION_VIEW intent on the
     * file URL. Lead 5002 shows the section with one history row per bdToLcHistory row for that
     * lead.
     */
    @Test
    fun viewingALeadShowsItsDetailsContactsHistoryAndOpensTheAttachment() {
        login()
        val (activity, _) = viewLead("5001")
        assertEquals(listOf("Rohan Mehta", "Website", "Design Suite", "Perpetual", "Qualified"),
            listOf(R.id.fullNameTxtId, R.id.leadSourceTxtId, R.id.productName, R.id.productType, R.id.StatusTxtId).map { text(activity, it) })
        TestBackend.waitFor { activity.findViewById<Spinner>(R.id.stageSpinnerId).selectedItem == "Quote" }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvOtherContact).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llbdtolc).visibility)
        activity.findViewById<View>(R.id.viewtext).performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://files.example.com/leads/acme-quote.pdf", open.dataString)

        val (history, _) = viewLead("5002")
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.llbdtolc).visibility)
        assertEquals(backend.rows("bdToLcHistory").count { it.getString("lead_id") == "5002" },
            history.findViewById<RecyclerView>(R.id.rvBDToLCHistory).adapter!!.itemCount)
    }

    /**
     * The first submit stores quantity, remarks, stage Follow Up, sub stage Awaiting Budget, first
     * date and instalment, and the new close date. A second visit is refused with an empty
     * quantity, then saved with 9. In these cases quantity 6 gives runrate_key "Runrate" and 9
     * gives "Key".
     */
    @Test
    fun updatingALeadSendsStageQuantityRemarksAndSchedule() {
        login()
        val (activity, _) = viewLead("5001")
        activity.findViewById<EditText>(R.id.quantityEdtTxtId).setText("6")
        activity.findViewById<EditText>(R.id.actionPlanEdtTxtId).setText("Asked for a second demo")
        val subs = activity.findViewById<Spinner>(R.id.subStagestageSpinnerId)
        // The lead's own stage is Quote, so its sub stage list (three entries with Quote Sent
        // selected) must have loaded before the stage is changed.
        TestBackend.waitFor { subs.adapter.count == 3 && subs.selectedItem == "Quote Sent" }
        select(activity.findViewById(R.id.stageSpinnerId), "Follow Up")
        TestBackend.settle()
        TestBackend.waitFor { subs.adapter.count > 1 && subs.adapter.getItem(1) == "Demo Scheduled" }
        TestBackend.selectSettled(subs, "Awaiting Budget")
        activity.findViewById<View>(R.id.dateTxt1).performClick()
        pickDate(LocalDate.of(2031, 3, 9))
        activity.findViewById<EditText>(R.id.amountTxt1).setText("1200")
        // The projected close date's picker opens on the date shown and sends the day in two digits.
        activity.findViewById<View>(R.id.llProjecttedCloseDate).performClick()
        val shown = LocalDate.parse(lead("5001").getString("partner_close_date"))
        val picker = (dialog() as DatePickerDialog).datePicker
        // DatePicker.month counts from 0, hence the +1 when rebuilding the date to compare with
        // the stored close date.
        assertEquals(shown, LocalDate.of(picker.year, picker.month + 1, picker.dayOfMonth))
        pickDate(LocalDate.of(2031, 4, 5))
        activity.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { lead("5001").getString("qty") == "6" }
        assertEquals(listOf("Runrate", "Asked for a second demo", "Follow Up", "Awaiting Budget", "2031-03-09", "1200", "2031-04-05"),
            listOf("runrate_key", "visitRemarks", "stage", "subStage", "date1", "instalment1", "partner_close_date").map { lead("5001").getString(it) })
        TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("Leads", shadowOf(activity).nextStartedActivity.getStringExtra("fragName"))

        val (again, _) = viewLead("5001")
        again.findViewById<EditText>(R.id.quantityEdtTxtId).setText("")
        again.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Kindly insert quantity" }
        again.findViewById<EditText>(R.id.quantityEdtTxtId).setText("9")
        again.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { lead("5001").getString("qty") == "9" }
        assertEquals("Key", lead("5001").getString("runrate_key"))
    }

    /**
     * The association name is saved and shown. Changing the product saves product_type_id 12 and
     * shows Subscription while the extra contact stays listed. The owner spinner lists team T1's
     * users plus one more entry, and choosing Vikram Shah stores owner 102 and hides the edit
     * icon. Opened with own_status "0", the screen hides all three edit controls.
     */
    @Test
    fun theViewEditsAssociationNameOwnerAndProductType() {
        login()
        val (activity, _) = viewLead("5001")
        activity.findViewById<EditText>(R.id.associationNameEdtTxtId).setText("Print Guild")
        activity.findViewById<View>(R.id.saveTxtId).performClick()
        TestBackend.waitFor { lead("5001").optString("association_name") == "Print Guild" }
        TestBackend.waitFor { text(activity, R.id.associationNameTxtId) == "Print Guild" }

        activity.findViewById<View>(R.id.changeproductbutton).performClick()
        // Confirming with yesbutotn runs the change without a product choice here, so 12 is the
        // type the app picks itself.
        dialog().findViewById<View>(R.id.yesbutotn).performClick()
        TestBackend.waitFor { lead("5001").getString("product_type_id") == "12" }
        TestBackend.waitFor { text(activity, R.id.productType) == "Subscription" && touchable(activity) }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rvOtherContact).adapter!!.itemCount)

        activity.findViewById<View>(R.id.imageEdit).performClick()
        val owners = activity.findViewById<Spinner>(R.id.ownershipSpinner)
        assertEquals(View.VISIBLE, owners.visibility)
        assertEquals(backend.rows("users").count { it.getString("team_id") == "T1" } + 1, owners.adapter.count)
        select(owners, "Vikram Shah")
        activity.findViewById<View>(R.id.doneBtn).performClick()
        TestBackend.waitFor { lead("5001").optString("owner") == "102" }
        TestBackend.waitFor { touchable(activity) && activity.findViewById<View>(R.id.imageEdit).visibility == View.GONE }

        val (other, _) = viewLead("5002", "0")
        assertEquals(listOf(View.GONE, View.GONE, View.GONE),
            listOf(R.id.associationNameEdtTxtId, R.id.saveTxtId, R.id.editTxtId).map { other.findViewById<View>(it).visibility })
    }

    /**
     * Saves a Demo call with plan Need More Validation and remarks, recorded for lead 5001,
     * activity type Lead and user 101; the activity log then shows one entry per call log row of
     * that lead.
     */
    @Test
    fun aLoggedCallKeepsItsPlanOfActionAndShowsInTheActivityLog() {
        login()
        val (activity, _) = viewLead("5001")
        activity.findViewById<View>(R.id.logCallBtnId).performClick()
        val popup = dialog()
        val types = popup.findViewById<Spinner>(R.id.callTypeSpnId)
        // The call type adapter holds callSubjects rows + 1, the same extra entry as the other
        // fetched spinners.
        TestBackend.waitFor { types.adapter?.count == backend.rows("callSubjects").size + 1 }
        select(types, "Demo")
        select(popup.findViewById(R.id.planOfActionSpnId), "Need More Validation")
        popup.findViewById<EditText>(R.id.enterVisitProfillingEdtId).setText("Walked them through the new release")
        popup.findViewById<View>(R.id.dialogSaveBtnId).performClick()
        TestBackend.waitFor { backend.rows("callLogs").any { it.optString("remarks") == "Walked them through the new release" } }
        val logged = backend.rows("callLogs").last()
        assertEquals(listOf("5001", "Demo", "Need More Validation", "Lead", "101"),
            listOf("lead_id", "subject", "action_plan", "activity_type", "user_id").map { logged.getString(it) })
        TestBackend.waitFor { touchable(activity) }

        activity.findViewById<View>(R.id.viewLogBtnId).performClick()
        // The identity check makes sure the log dialog has replaced the call dialog before its
        // list is read.
        TestBackend.waitFor { dialog() !== popup && dialog().findViewById<RecyclerView>(R.id.recyclerId)?.adapter != null }
        val log = dialog()
        assertEquals("View activity for Acme Prints", log.findViewById<TextView>(R.id.activityLogTxtId).text.toString())
        assertEquals(backend.rows("callLogs").count { it.getString("lead_id") == "5001" }, log.findViewById<RecyclerView>(R.id.recyclerId).adapter!!.itemCount)
    }

    /** The create screen as the dashboard's product picker opens it, once every list has loaded. */
    private fun createLead(product: String = "Design Suite", type: String = "Perpetual"): FragmentMainActivity {
        // Goes the way a user does: the dashboard's nav item opens the product picker, whose next
        // button starts the create screen; that intent is relaunched through screen().
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dashboard.onNavigationItemSelected(dashboard.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_create_lead))
        TestBackend.waitFor { dashboard.productSpinner.adapter?.count == 3 }
        select(dashboard.productSpinner, product)
        TestBackend.waitFor { dashboard.producttypeSpinner.adapter != null }
        TestBackend.selectSettled(dashboard.producttypeSpinner, type)
        // The next button sits in the picker's view tree, so it is reached through the spinner's
        // rootView rather than the activity.
        dashboard.productSpinner.rootView.findViewById<View>(R.id.nextbutotn).performClick()
        val activity = screen(shadowOf(dashboard).nextStartedActivity)
        val lists = mapOf(R.id.stateSpnId to "states", R.id.regionSpnId to "regions", R.id.roleSpnId to "roles", R.id.industrySpnId to "industries",
            R.id.typeOfValidationSpinner to "validationTypes", R.id.usageConfirmationSpnId to "usageConfirmations", R.id.applicationusageSpinner to "appUsages",
            R.id.infrasturetureSpinner to "existingIT", R.id.campaignSpinner to "campaigns")
        // Each fetched list has its table's rows plus one extra entry, except lead sources, whose
        // count equals its rows; the form is not used until all ten have loaded.
        TestBackend.waitFor {
            lists.all { (id, table) -> activity.findViewById<Spinner>(id).adapter?.count == backend.rows(table).size + 1 } &&
                activity.findViewById<Spinner>(R.id.leadSourceSpnId).adapter?.count == backend.rows("leadSources").size
        }
        return activity
    }

    /** Fills the form's required parts: company, contact, quantity, lead type, visit, OS, state, industry and sub-industry. */
    private fun fillForm(activity: Activity, company: String, quantity: String = "3") {
        mapOf(R.id.companyNameEdtTxtId to company, R.id.fullNameEdtTxtId to "Meera Iyer", R.id.emailEdtTxtId to "meera@lotus.example",
            R.id.mobileEdtTxtId to "9876500000", R.id.quantityEdtTxtId to quantity, R.id.cityEdtTxtId to "Pune")
            .forEach { (id, value) -> activity.findViewById<EditText>(id).setText(value) }
        listOf(R.id.radioBdBtn, R.id.radioYesBtn, R.id.radioWindowBtn).forEach { activity.findViewById<RadioButton>(it).isChecked = true }
        select(activity.findViewById(R.id.stateSpnId), "Karnataka")
        select(activity.findViewById(R.id.leadSourceSpnId), "Referral")
        select(activity.findViewById(R.id.industrySpnId), "Printing")
        val subs = activity.findViewById<Spinner>(R.id.subIndustrySpnId)
        // Sub-industries load after Printing is chosen, so this goes through
        // TestBackend.selectSettled rather than select.
        TestBackend.selectSettled(subs, "Packaging")
    }

    /** Presses Submit and answers the log-a-call dialog. */
    private fun submit(activity: Activity, callType: String?, remarks: String): Dialog {
        activity.findViewById<View>(R.id.submitBtnId).performClick()
        val popup = dialog()
        val types = popup.findViewById<Spinner>(R.id.callTypeSpnId)
        if (callType != null) {
            TestBackend.waitFor { (0 until types.adapter.count).any { types.adapter.getItem(it) == callType } }
            select(types, callType)
        }
        popup.findViewById<EditText>(R.id.enterVisitProfillingEdtId).setText(remarks)
        popup.findViewById<View>(R.id.dialogSaveBtnId).performClick()
        return popup
    }

    /** Ticks an item of one of the form's multi-select spinners. */
    private fun tick(activity: Activity, spinner: Int, item: String) {
        val adapter = activity.findViewById<Spinner>(spinner).adapter
        val at = (0 until adapter.count).first { adapter.getDropDownView(it, null, activity.findViewById(spinner)).findViewById<TextView>(R.id.spnTxtId).text == item }
        adapter.getDropDownView(at, null, activity.findViewById(spinner)).findViewById<CheckBox>(R.id.checkbox).isChecked = true
    }

    /**
     * Returns null while no lead has that company name, which the waits and the not-created checks
     * rely on.
     */
    private fun leadNamed(company: String) = backend.rows("leads").firstOrNull { it.getString("companyName") == company }

    /**
     * A lead from Design Suite / Perpetual is stored with product 1 and type 11, the form's
     * choices, the call's type and remarks, runrate "Runrate" for quantity 3, the campaign and the
     * ticked app usage. Its close date matches the form's shown date, and the new lead appears in
     * the list.
     */
    @Test
    fun aLeadCreatedFromTheProductPickerIsSentWholeAndShowsInTheList() {
        login()
        val activity = createLead()
        fillForm(activity, "Lotus Designs")
        select(activity.findViewById(R.id.campaignSpinner), "Design Week")
        tick(activity, R.id.applicationusageSpinner, "Page Layout")
        submit(activity, "Demo", "Met the studio head")
        TestBackend.waitFor { leadNamed("Lotus Designs") != null }
        val row = leadNamed("Lotus Designs")!!
        assertEquals(listOf("101", "1", "11", "BD", "Referral", "Karnataka", "Printing", "Packaging", "Meera Iyer", "Yes", "Windows", "Demo",
            "Met the studio head", "Runrate", "3", "Design Week", "Page Layout"),
            listOf("created_by", "product_id", "product_type_id", "leadType", "source", "stateName", "industryName", "subIndustryName", "full_name",
                "account_visited", "os", "callType", "visitRemarks", "runrate_key", "qty", "campaign", "app_usage").map { row.getString(it) })
        assertEquals(activity.findViewById<TextView>(R.id.closeTxtId).text.toString(), row.getString("partner_close_date"))
        TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("Leads", shadowOf(activity).nextStartedActivity.getStringExtra("fragName"))
        val (_, list) = leadList()
        assertTrue(rows(list.recyclerView).containsKey("Lotus Designs"))
    }

    /**
     * With storage permission denied, Add File shows a toast and keeps the bottom sheet hidden.
     * Once granted, the document button starts a picker; feeding its result a cache file uploads
     * it with its byte size and shows its name, and the lead created afterwards carries that name
     * as its attachment.
     */
    @Test
    fun aPickedFileIsUploadedAndTheLeadCarriesItsName() {
        login()
        val activity = createLead()
        val storage = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app).denyPermissions(*storage)
        activity.findViewById<View>(R.id.addFile).performClick()
        assertEquals("Kindly provide permission to upload file.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llbottomSheet).visibility)
        shadowOf(app).grantPermissions(*storage)
        activity.findViewById<View>(R.id.addFile).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llbottomSheet).visibility)
        activity.findViewById<View>(R.id.docButton).performClick()
        val picker = shadowOf(activity).peekNextStartedActivityForResult().intent
        val file = java.io.File(app.cacheDir, "site-survey.pdf").apply { writeText("%PDF-1.4 survey of the studio") }
        // receiveResult delivers RESULT_OK with a file URI to the same request the picker was
        // started with.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        TestBackend.waitFor { backend.rows("files").any { it.getString("name") == "site-survey.pdf" } }
        assertEquals(file.length().toInt(), backend.rows("files").last().getInt("size"))
        assertEquals("site-survey.pdf", activity.findViewById<TextView>(R.id.fileNameTextBoxView).text.toString())

        fillForm(activity, "Orchid Labs")
        submit(activity, "Demo", "Left the survey with them")
        TestBackend.waitFor { leadNamed("Orchid Labs") != null }
        assertEquals("site-survey.pdf", leadNamed("Orchid Labs")!!.getString("attachment"))
    }

    /**
     * The call dialog refuses a missing call type, then blank remarks (a single space counts as
     * blank), then the form's missing account-visited answer, then the missing OS, and no lead is
     * stored. Choosing LC unchecks BD and limits call types to Profiling Call; that lead saves
     * with account "No", os "Mac" and runrate "Key" for quantity 12.
     */
    @Test
    fun theCallDialogRefusesWhatTheFormLacksAndAnLcLeadGoesAsAProfilingCall() {
        login()
        val activity = createLead()
        fillForm(activity, "Maple Traders", quantity = "12")
        activity.findViewById<View>(R.id.submitBtnId).performClick()
        val first = dialog()
        val types = first.findViewById<Spinner>(R.id.callTypeSpnId)
        TestBackend.waitFor { types.adapter.count == backend.rows("callSubjects").size + 1 }
        first.findViewById<EditText>(R.id.enterVisitProfillingEdtId).setText("Visited the office")
        first.findViewById<View>(R.id.dialogSaveBtnId).performClick()
        assertEquals("Please Select Call Type", ShadowToast.getTextOfLatestToast())
        select(types, "Demo")
        first.findViewById<EditText>(R.id.enterVisitProfillingEdtId).setText(" ")
        first.findViewById<View>(R.id.dialogSaveBtnId).performClick()
        assertEquals("Enter Visit Remarks", ShadowToast.getTextOfLatestToast())
        // The first dialog is closed by hand because its refusals leave it open.
        first.dismiss()
        activity.findViewById<RadioButton>(R.id.radioYesBtn).isChecked = false
        submit(activity, "Demo", "Visited the office")
        assertEquals("Kindly select Account visited or not.", ShadowToast.getTextOfLatestToast())
        activity.findViewById<RadioButton>(R.id.radioNoBtn).isChecked = true
        activity.findViewById<RadioButton>(R.id.radioWindowBtn).isChecked = false
        submit(activity, "Demo", "Visited the office")
        assertEquals("Kindly select Os.", ShadowToast.getTextOfLatestToast())
        TestBackend.settle()
        assertEquals(null, leadNamed("Maple Traders"))

        activity.findViewById<RadioButton>(R.id.radioMacBtn).isChecked = true
        activity.findViewById<View>(R.id.radioLcBtn).performClick()
        assertFalse(activity.findViewById<RadioButton>(R.id.radioBdBtn).isChecked)
        val popup = submit(activity, null, "Profiled their design team")
        assertEquals(listOf("Profiling Call"), (0 until popup.findViewById<Spinner>(R.id.callTypeSpnId).adapter.count)
            .map { popup.findViewById<Spinner>(R.id.callTypeSpnId).adapter.getItem(it) })
        TestBackend.waitFor { leadNamed("Maple Traders") != null }
        assertEquals(listOf("LC", "Profiling Call", "No", "Mac", "Key"),
            listOf("leadType", "callType", "account_visited", "os", "runrate_key").map { leadNamed("Maple Traders")!!.getString(it) })
    }

    /**
     * An empty company name is refused after the call dialog and no screen starts. With the extra
     * contact section opened and filled, the contact is saved for Pine Studio and the fields are
     * emptied. After adduser is pressed again, a name typed there is not sent with Cedar Print.
     */
    @Test
    fun aLeadTheServerRefusesStaysOnTheFormAndTheExtraContactGoesOnlyWhenOpened() {
        login()
        val activity = createLead()
        fillForm(activity, "")
        submit(activity, "Follow up", "Called the front desk")
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Kindly insert company name" }
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        val adduser = activity.findViewById<TextView>(R.id.adduser)
        adduser.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lldetail).visibility)
        activity.findViewById<EditText>(R.id.fullnameeditetxt).setText("Ravi Kumar")
        activity.findViewById<EditText>(R.id.emailedittetxt).setText("ravi@pine.example")
        activity.findViewById<EditText>(R.id.companyNameEdtTxtId).setText("Pine Studio")
        submit(activity, "Follow up", "Called the front desk")
        TestBackend.waitFor { leadNamed("Pine Studio") != null }
        val id = leadNamed("Pine Studio")!!.getString("id")
        assertEquals(listOf("Ravi Kumar", "ravi@pine.example"), backend.rows("otherContacts").filter { it.getString("lead_id") == id }
            .flatMap { listOf(it.getString("contact_name"), it.getString("contact_email")) })
        // Reading nextStartedActivity also consumes the intent, so the later submit's intent is
        // not mixed with this one.
        TestBackend.waitFor { shadowOf(activity).nextStartedActivity != null }
        assertEquals("", activity.findViewById<EditText>(R.id.fullnameeditetxt).text.toString())

        adduser.performClick()
        activity.findViewById<EditText>(R.id.fullnameeditetxt).setText("Left Behind")
        activity.findViewById<EditText>(R.id.companyNameEdtTxtId).setText("Cedar Print")
        submit(activity, "Follow up", "Called again")
        TestBackend.waitFor { leadNamed("Cedar Print") != null }
        val cedar = leadNamed("Cedar Print")!!.getString("id")
        assertTrue(backend.rows("otherContacts").none { it.getString("lead_id") == cedar })
    }

    /**
     * Ticks on one create form must not carry over: a second form opened through the picker shows
     * empty app usage and existing IT texts and takes the same ticks afresh.
     */
    @Test
    fun aNewFormStartsWithNoApplicationUsageOrExistingItChosen() {
        login()
        val first = createLead()
        tick(first, R.id.applicationusageSpinner, "Illustration")
        tick(first, R.id.infrasturetureSpinner, "Mac Studio")
        assertEquals(listOf("Illustration", "Mac Studio"), listOf(R.id.appusageSHow, R.id.existingshow).map { text(first, it) })
        val second = createLead()
        assertEquals(listOf("", ""), listOf(R.id.appusageSHow, R.id.existingshow).map { text(second, it) })
        tick(second, R.id.applicationusageSpinner, "Illustration")
        tick(second, R.id.infrasturetureSpinner, "Mac Studio")
        assertEquals(listOf("Illustration", "Mac Studio"), listOf(R.id.appusageSHow, R.id.existingshow).map { text(second, it) })
    }
}
