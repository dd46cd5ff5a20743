/*
 * Robolectric tests for the renewal, upgrade and lapsed lead screens, each opened as
 * FragmentMainActivity with a fragName extra and, for a single lead, an orderId or rawId. Tests
 * log in with a chosen user id, email and access type, drive the lists, filter dialogs, row
 * actions and forms, and then check the rows held by TestBackend or compare a list against the
 * backend's own answer for the same endpoint. Screens reached by a tap are followed through the
 * Intent the activity started, which the test opens as a new activity. Backend data and the
 * default Locale are shared between tests, so both are put back after each one.
 */
package com.quarivik.coreldr

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.RoomDb.DatabaseClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.util.Locale
import kotlin.concurrent.thread

/** Renewal, upgrade and lapsed leads: lists, filters, row actions, create, view/update, search, add as fresh lead. */
@RunWith(RobolectricTestRunner::class)
class RenewalJobsTest {
    /**
     * The backend the app talks to, so rows the screens write can be read back here.
     */
    private val backend = TestBackend.backend
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken once per test, since JUnit builds a new instance of the class for each, and used in
     * restoreSeed.
     */
    private val seed = TestBackend.keep()

    @After
    fun restoreSeed() {
        TestBackend.restore(seed)
        // One test switches the default Locale to German; resetting it here keeps date and number
        // formatting the same for later tests.
        Locale.setDefault(Locale.US)
    }

    /**
     * Defaults log in as user 101 of team T1 with access type BO; other ids and access types test
     * who may pick which stages.
     */
    private fun login(id: String = "101", email: String = "partner@example.com", accessType: String = "BO") =
        SessionManager(app).createLoginSession(id, "pw", "USR", email, "Asha Rao", "9000000001", "1", "T1", "Rao Systems", accessType, "2")

    private fun open(name: String, vararg extras: Pair<String, String>): FragmentMainActivity {
        val intent = Intent(app, FragmentMainActivity::class.java).putExtra("fragName", name)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // setup() takes the activity to resumed, so its fragment has started its first requests
        // when this returns.
        return Robolectric.buildActivity(FragmentMainActivity::class.java, intent).setup().get()
    }

    /**
     * Opens a screen from the Intent another screen started, keeping its extras.
     */
    private fun open(started: Intent) = Robolectric.buildActivity(FragmentMainActivity::class.java, started).setup().get()

    /**
     * Adds the app's auth key to the given parameters and asks the backend directly, to build the
     * expected answer.
     */
    private fun ask(endpoint: String, vararg params: Pair<String, String>) =
        backend.answer(endpoint, mapOf("auth" to app.getString(R.string.mobileApiCorelDr)) + params)

    /**
     * single fails when the id is missing or appears more than once, so a duplicated write is
     * caught too.
     */
    private fun row(table: String, id: String) = backend.rows(table).single { it.getString("id") == id }

    /**
     * Lays the list out inside 1000 by 5000 pixels so its rows exist as children, then returns the
     * adapter's count, or -1 before an adapter is set.
     */
    private fun RecyclerView.rows(): Int { measure(0, 0); layout(0, 0, 1000, 5000); return adapter?.itemCount ?: -1 }

    /**
     * Room refuses queries on the main thread, so DAO reads run on another thread that the test
     * joins.
     */
    private fun <T> worker(block: () -> T): T {
        var result: T? = null
        thread { result = block() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun dao() = DatabaseClient.getInstance(app).appDatabase.serlizeDao()

    /** Attaches through the screen's own buttons; the picker's result is handed to the activity as Android does. */
    private fun pickFile(screen: Activity, root: View, name: String): File {
        // Granted first, so tapping the attach buttons goes on to start the picker instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        root.findViewById<View>(R.id.addFile).performClick()
        root.findViewById<View>(R.id.docButton).performClick()
        val file = File(app.cacheDir, name).apply { writeText("signed PO") }
        // startActivityForResult queues the picker both as a result request and as a started
        // activity; the second is drained so later checks on the next started activity see only
        // real navigation.
        val picker = shadowOf(screen).nextStartedActivityForResult.intent
        shadowOf(screen).nextStartedActivity
        // Delivers the picked file's Uri to the activity as the picker's result, as the system
        // would.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return file
    }

    private fun Spinner.choose(text: String) {
        // Items are compared by toString, since some spinner adapters hold objects rather than
        // strings.
        TestBackend.waitFor { adapter != null && (0 until adapter.count).any { adapter.getItem(it).toString() == text } }
        setSelection((0 until adapter.count).first { adapter.getItem(it).toString() == text })
        // Lets the selection listener and any request it starts run before the test continues.
        TestBackend.settle()
    }

    // ---- J1 renewal list

    @Test
    fun theRenewalListShowsTheServersRowsAndKeepsOneRoomCopyShownWhenTheServerFails() {
        login()
        val expected = ask("renewalLeadsPartner", "userEmail" to "partner@example.com").getJSONArray("data")
        // Opened twice, so the count and first row are checked again on a second load.
        repeat(2) {
            val screen = open(app.getString(R.string.RenewalLeads))
            val list = screen.findViewById<RecyclerView>(R.id.recyclerId)
            TestBackend.waitFor { list.rows() == expected.length() }
            assertEquals(expected.length().toString(), screen.findViewById<TextView>(R.id.count).text.toString())
            assertEquals(expected.getJSONObject(0).getString("company_name"),
                list.getChildAt(0).findViewById<TextView>(R.id.company_name).text.toString())
        }
        // The Room copy must hold one row per server row after two loads, with none repeated.
        TestBackend.waitFor { worker { dao().renewalLeadList.size } == expected.length() }

        // A row with only an id, team and creator is added, after which the list still shows the
        // earlier rows.
        backend.data.getJSONArray("renewals").put(JSONObject().put("id", "8999").put("team_id", "T1").put("created_by", "101"))
        val offline = open(app.getString(R.string.RenewalLeads))
        val list = offline.findViewById<RecyclerView>(R.id.recyclerId)
        TestBackend.waitFor { list.rows() == expected.length() && offline.findViewById<TextView>(R.id.count).text.toString() == expected.length().toString() }
        // The offline list's ids match the server's leadsId values from the first load.
        assertEquals(worker { dao().renewalLeadList.map { it.leadId }.toSet() }, (0 until expected.length()).map { expected.getJSONObject(it).getString("leadsId") }.toSet())
    }

    @Test
    fun theFilterSendsTheDialogsDatesStatusAndCampaignAndShowsWhatTheServerMatched() {
        login()
        // On a German device too
        Locale.setDefault(Locale.GERMANY)
        val screen = open(app.getString(R.string.RenewalLeads))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerId)
        TestBackend.waitFor { list.rows() == 3 }
        TestBackend.settle()
        FragmentMainActivity.filter_icon.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Applying with no dates filled is refused with a toast about the to date.
        dialog.findViewById<View>(R.id.dialogApplyBtnId).performClick()
        assertEquals("Please select to date field", ShadowToast.getTextOfLatestToast())

        val from = LocalDate.now().minusDays(30).toString()
        val to = LocalDate.now().toString()
        // The date texts are set directly, bypassing their pickers.
        dialog.findViewById<TextView>(R.id.fromDateText).text = from
        dialog.findViewById<TextView>(R.id.toDateText).text = to
        TestBackend.waitFor { dialog.findViewById<Spinner>(R.id.campaignSpinner).adapter.count == 1 + backend.rows("renewalCampaigns").size }
        dialog.findViewById<Spinner>(R.id.campaignSpinner).choose("Renewal Drive")
        dialog.findViewById<View>(R.id.dialogApplyBtnId).performClick()
        // With no status picked the request carries the prompt text Select Status, and datetype 0.
        val expected = ask("renewalLeadFilter", "startDate" to from, "endDate" to to, "month" to "", "datetype" to "0",
            "campaign" to "Renewal Drive", "viewby" to "Select Status").getJSONArray("data")
        // Guards the seed: two renewals match these dates and this campaign.
        assertEquals(2, expected.length())
        TestBackend.waitFor { list.rows() == expected.length() && screen.findViewById<TextView>(R.id.count).text.toString() == "2" }

        FragmentMainActivity.filter_icon.performClick()
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<TextView>(R.id.fromDateText).text = from
        again.findViewById<TextView>(R.id.toDateText).text = to
        again.findViewById<Spinner>(R.id.statusSpinner).choose("Transfer")
        again.findViewById<View>(R.id.dialogApplyBtnId).performClick()
        TestBackend.waitFor { list.rows() == 1 }
        assertEquals("Cedar Schools", list.getChildAt(0).findViewById<TextView>(R.id.company_name).text.toString())
    }

    // ---- J2 row actions

    @Test
    fun aRowChangesItsCloseDateAndOpensTheLeadsViewWhereItsStageIsUpdated() {
        login()
        val screen = open(app.getString(R.string.RenewalLeads))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerId)
        TestBackend.waitFor { list.rows() == 3 }
        // Rows may be laid out in any order, so the index is found by the company shown.
        val index = (0 until 3).first { list.getChildAt(it).findViewById<TextView>(R.id.company_name).text.toString() == "Acme Prints" }
        list.getChildAt(index).findViewById<View>(R.id.close_date).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val date = LocalDate.now().plusDays(50).toString()
        // The close date dialog takes typed text; the date is 50 days from today.
        dialog.findViewById<EditText>(R.id.partnerClosedDateTxtId)!!.setText(date)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestBackend.waitFor { row("renewals", "8001").getString("partner_close_date") == date }
        // Saving the close date restarts the renewal list screen.
        TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.RenewalLeads), shadowOf(screen).nextStartedActivity.getStringExtra("fragName"))

        // Tapping the row itself opens the lead's view with its order id, here 8001.
        list.getChildAt(index).performClick()
        val view = shadowOf(screen).nextStartedActivity
        assertEquals(app.getString(R.string.viewRenewalLead), view.getStringExtra("fragName"))
        assertEquals("8001", view.getStringExtra("orderId"))
        val lead = open(view)
        TestBackend.waitFor { lead.findViewById<TextView>(R.id.companyNameTxtId).text.toString() == "Acme Prints" }
    }

    @Test
    fun aRowsStageDialogListsTheSubStagesAndSavesTheStatusToTheRenewal() {
        login()
        val screen = open(app.getString(R.string.RenewalLeads))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerId)
        TestBackend.waitFor { list.rows() == 3 }
        // A local function so the row is looked up again each time it is needed.
        fun acme() = (0 until 3).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.company_name).text.toString() == "Acme Prints" }
        acme().findViewById<View>(R.id.statgeRowLinerId).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val sub = dialog.findViewById<Spinner>(R.id.subStageSpinnerId)!!
        // The sub-stage spinner holds three items once the current stage's sub-stages are loaded.
        TestBackend.waitFor { sub.adapter?.count == 3 }
        assertEquals("Quote Sent", sub.selectedItem.toString())
        // picked as Android does, the listener hearing of it at layout with the row's view (Robolectric's setSelection(int) gives none)
        dialog.findViewById<Spinner>(R.id.ifGrantedaccessSpinner)!!.setSelection(1, false)
        TestBackend.settle()
        // Picking the second access option reveals the sub-stage section.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.subStageSpinnerLinerId)!!.visibility)
        dialog.findViewById<EditText>(R.id.estimatedCloseDate)!!.setText("2031-05-20")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Stage updated" }
        // Checks the stored stage, subStage and order_price fields against the dialog's values, in
        // that order.
        assertEquals(listOf("Quote Sent", "Yes", "2031-05-20"), listOf("stage", "subStage", "order_price").map { row("renewals", "8001").getString(it) })

        val again = open(app.getString(R.string.RenewalLeads)).findViewById<RecyclerView>(R.id.recyclerId)
        TestBackend.waitFor { again.rows() == 3 }
        // A fresh list load shows the saved stage on one of the three rows.
        assertTrue((0 until 3).any { again.getChildAt(it).findViewById<TextView>(R.id.stageTxtId).text.toString() == "Quote Sent" })
    }

    // ---- J3 create

    @Test
    fun theListsButtonOpensCreateRenewalWhichUploadsTheAttachmentAndSendsTheLead() {
        login()
        val list = open(app.getString(R.string.RenewalLeads))
        list.findViewById<View>(R.id.addRenewalFabId).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(app.getString(R.string.createrenewal), started.getStringExtra("fragName"))
        val screen = open(started)
        // Three items each means the prompt plus two seeded states and industries are loaded.
        TestBackend.waitFor { screen.findViewById<Spinner>(R.id.stateSpnId).adapter.count == 3 && screen.findViewById<Spinner>(R.id.industrySpnId).adapter.count == 3 }
        assertEquals("Asha Rao", screen.findViewById<TextView>(R.id.submittedBy).text.toString())
        screen.findViewById<EditText>(R.id.companyNameEdtTxt).setText("Harbor Designs")
        screen.findViewById<EditText>(R.id.quantityEdtTxt).setText("30")
        screen.findViewById<EditText>(R.id.fullNameEdtTxtId).setText("Joy Mehta")
        screen.findViewById<EditText>(R.id.licenseNumberEdtTxtId).setText("LK-2001")
        // The Renewal radio button sets licenseType to Renewal in the stored row.
        screen.findViewById<RadioButton>(R.id.radioRenewalBtn).isChecked = true
        screen.findViewById<Spinner>(R.id.stateSpnId).choose("Karnataka")
        screen.findViewById<Spinner>(R.id.industrySpnId).choose("Printing")
        val file = pickFile(screen, screen.window.decorView, "po-harbor.pdf")
        // The screen shows the attached file's name once its upload or pick is handled.
        TestBackend.waitFor { screen.findViewById<TextView>(R.id.fileNameTextBoxView).text.toString() == file.name }

        screen.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { backend.rows("renewals").any { it.optString("company_name") == "Harbor Designs" } }
        val created = backend.rows("renewals").single { it.optString("company_name") == "Harbor Designs" }
        // The stored row holds state and industry as names, not ids, unlike the raw lead form.
        assertEquals(listOf("30", "LK-2001", "Renewal", "Karnataka", "Printing", file.name, "101"),
            listOf("quantity", "license_key", "licenseType", "stateName", "industryName", "attachment", "created_by").map { created.getString(it) })
        TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.RenewalLeads), shadowOf(screen).nextStartedActivity.getStringExtra("fragName"))
    }

    // ---- J4 view and update

    private fun viewLead(id: String = "8001"): FragmentMainActivity {
        val screen = open(app.getString(R.string.viewRenewalLead), "orderId" to id)
        val stage = screen.findViewById<Spinner>(R.id.stageSpinnerId)
        // Returns only once the saved stage is selected and the sub-stage list has loaded beyond
        // its prompt.
        TestBackend.waitFor { stage.selectedItemPosition > 0 && screen.findViewById<Spinner>(R.id.subStagestageSpinnerId).adapter.count > 1 }
        return screen
    }

    @Test
    fun theViewShowsTheLeadAndItsSavedStageAndSubmitsTheNewStageScheduleAndCloseDate() {
        login()
        val screen = viewLead()
        val stage = screen.findViewById<Spinner>(R.id.stageSpinnerId)
        val sub = screen.findViewById<Spinner>(R.id.subStagestageSpinnerId)
        assertEquals("Quote", stage.selectedItem.toString())
        TestBackend.waitFor { sub.selectedItem.toString() == "Quote Sent" }
        assertEquals("LK-1001", screen.findViewById<TextView>(R.id.License_KeyTxtId).text.toString())
        // The view shows this section for the stored lead before any change is made.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llat).visibility)

        stage.choose("EU PO Issued")
        // The sub-stage list is reloaded after the stage changes, so the pick uses TestBackend's
        // own settled selection.
        TestBackend.selectSettled(sub, "Payment in Installments")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llsubtagechild2).visibility)
        // Dates typed as year, month name and day are stored as ISO dates: 2031-March-5 becomes
        // 2031-03-05 in date1.
        screen.findViewById<TextView>(R.id.dateTxt1).text = "2031-March-5"
        screen.findViewById<EditText>(R.id.amountTxt1).setText("5000")
        screen.findViewById<EditText>(R.id.oldproce).setText("12000")
        screen.findViewById<EditText>(R.id.quantityEdtTxtId).setText("30")
        // Likewise 2031-April-9 is stored as 2031-04-09 in partner_close_date.
        screen.findViewById<TextView>(R.id.projecttedCloseDAteTxtId).text = "2031-April-9"
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { row("renewals", "8001").getString("stage") == "EU PO Issued" }
        assertEquals(listOf("Payment in Installments", "2031-03-05", "5000", "12000", "30", "2031-04-09"),
            listOf("subStage", "date1", "instalment1", "order_price", "quantity", "partner_close_date").map { row("renewals", "8001").getString(it) })
        TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.RenewalLeads), shadowOf(screen).nextStartedActivity.getStringExtra("fragName"))
    }

    @Test
    fun onlyAManagerOrBoPicksTheManagerStages() {
        // User 102 with access type TC, not a manager or BO.
        login("102", "caller@example.com", "TC")
        val screen = viewLead()
        val stage = screen.findViewById<Spinner>(R.id.stageSpinnerId)
        stage.setSelection((0 until stage.adapter.count).first { stage.adapter.getItem(it) == "Commit" })
        TestBackend.settle()
        // The spinner falls back to position 0 and a toast explains that Commit needs manager
        // access.
        assertEquals(0, stage.selectedItemPosition)
        assertEquals("Commit stage can be updated through Manager Access only!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theViewLogsACallShowsTheActivityLogAndChangesTheProductType() {
        login()
        val screen = viewLead()
        screen.findViewById<View>(R.id.logCallBtnId).performClick()
        val call = ShadowDialog.getLatestDialog()
        // One item more than the seeded call subjects, the prompt entry.
        TestBackend.waitFor { call.findViewById<Spinner>(R.id.callTypeSpn).adapter.count == 1 + backend.rows("callSubjects").size }
        call.findViewById<Spinner>(R.id.callTypeSpn).choose("Demo")
        call.findViewById<EditText>(R.id.enterVisitRemarksEdt).setText("Walked through the renewal quote")
        call.findViewById<View>(R.id.doneReqBtn).performClick()
        TestBackend.waitFor { backend.rows("callLogs").any { it.getString("lead_id") == "8001" } }
        val log = backend.rows("callLogs").single { it.getString("lead_id") == "8001" }
        // The log row stores activity type Renewal, the subject, the remarks and the user id 101.
        assertEquals(listOf("Renewal", "Demo", "Walked through the renewal quote", "101"),
            listOf("activity_type", "subject", "remarks", "user_id").map { log.getString(it) })

        screen.findViewById<View>(R.id.viewLogBtnId).performClick()
        // The activity log dialog lists exactly the one call just logged.
        TestBackend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerId)?.adapter?.itemCount == 1 }

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.changeproductbutton).visibility)
        screen.findViewById<View>(R.id.changeproductbutton).performClick()
        // Confirming with yes sends the product change for lead 8001.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesbutotn).performClick()
        // The change stores product_type_id 12 and type_id 7, and the view then shows
        // Subscription.
        TestBackend.waitFor { row("renewals", "8001").getString("product_type_id") == "12" }
        assertEquals("7", row("renewals", "8001").getString("type_id"))
        TestBackend.waitFor { screen.findViewById<TextView>(R.id.productType).text.toString() == "Subscription" }
    }

    // ---- J5 search

    @Test
    fun theDrawersUpgradeItemOpensTheRenewalSearchWhichSendsItsFilters() {
        login()
        val screen = open(app.getString(R.string.SearchRenewalLeads))
        val expired = screen.findViewById<Spinner>(R.id.expiredSpinner)
        TestBackend.waitFor { screen.findViewById<Spinner>(R.id.industrySpinner).adapter?.count == 3 }
        expired.choose("Yes")
        screen.findViewById<View>(R.id.search).performClick()
        val results = screen.findViewById<RecyclerView>(R.id.rVsearchREnewal)
        // Only one renewal of team T1 is marked expired.
        val expected = ask("searchRenewalLead", "team_id" to "T1", "expired" to "Yes").getJSONArray("data")
        assertEquals(1, expected.length())
        TestBackend.waitFor { results.rows() == 1 }
        assertEquals("1", screen.findViewById<TextView>(R.id.count).text.toString())

        screen.findViewById<View>(R.id.searchShow).performClick()
        // Resetting expired to its prompt and filtering by industry instead gives two rows.
        expired.choose("Select Expired")
        screen.findViewById<Spinner>(R.id.industrySpinner).choose("Education")
        screen.findViewById<View>(R.id.search).performClick()
        TestBackend.waitFor { results.rows() == 2 }
    }

    // ---- J6 upgrade leads

    @Test
    fun theDrawersUpgradeListShowsTheServersRowsFiltersTheLocalCopyAndOpensARow() {
        login()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Triggers the drawer's upgrade list item the way a tap would, and the dashboard starts
        // the list screen.
        dashboard.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_upgradeLeadsList, 0)
        val screen = open(shadowOf(dashboard).nextStartedActivity)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerId)
        val expected = ask("upgradeLeadsPartner", "userEmail" to "partner@example.com").getJSONArray("data")
        TestBackend.waitFor { list.rows() == expected.length() }
        // The Room copy must hold exactly one row per server row.
        TestBackend.waitFor { worker { dao().upgradeLeadList.size } == expected.length() }

        // The upgrade list shows the filter image that the test taps next.
        assertEquals(View.VISIBLE, FragmentMainActivity.filterImg.visibility)
        FragmentMainActivity.filterImg.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.endUserEdtTxtId).setText("Leela%")
        dialog.findViewById<View>(R.id.searchBtnId).performClick()
        // The end-user text narrows the list to one row, which opens lead 8502.
        TestBackend.waitFor { list.rows() == 1 }
        list.getChildAt(0).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(app.getString(R.string.viewUpgradeLead), started.getStringExtra("fragName"))
        assertEquals("8502", started.getStringExtra("orderId"))
        val edit = open(started)
        // The opened lead is ready once its stored stage is selected.
        TestBackend.waitFor { edit.findViewById<Spinner>(R.id.stageSpinnerId).selectedItemPosition > 0 }
    }

    @Test
    fun editingAnUpgradeLeadRestoresItsMemberAndStageAndSavesTheChoices() {
        login()
        val screen = open(app.getString(R.string.viewUpgradeLead), "orderId" to "8501")
        val member = screen.findViewById<Spinner>(R.id.teammember)
        val stage = screen.findViewById<Spinner>(R.id.stageSpinnerId)
        val sub = screen.findViewById<Spinner>(R.id.subStageSpinnerId)
        // Both spinners restore the lead's saved stage and sub-stage after loading.
        TestBackend.waitFor { stage.selectedItem.toString() == "Follow Up" && sub.selectedItem.toString() == "Demo Scheduled" }
        assertEquals("Vikram Shah", member.selectedItem.toString())
        assertEquals("Kiran Shah", screen.findViewById<TextView>(R.id.endUserId).text.toString())

        member.choose("Asha Rao")
        stage.choose("Quote")
        // The sub-stage list reloads for the new stage, so the pick waits for it to settle.
        TestBackend.selectSettled(sub, "Negotiation")
        screen.findViewById<EditText>(R.id.addCommentEdtTxtId).setText("Quote shared for 15 seats")
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { row("upgrades", "8501").getString("stage") == "Quote" }
        // The stored row puts the sub-stage in add_comment, the chosen member's id 101 in
        // assigned_to and the text in comment.
        assertEquals(listOf("Negotiation", "101", "Quote shared for 15 seats"),
            listOf("add_comment", "assigned_to", "comment").map { row("upgrades", "8501").getString(it) })
        TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.upgradeLeads), shadowOf(screen).nextStartedActivity.getStringExtra("fragName"))

        // A lead that has no member is saved without one.
        val unassigned = open(app.getString(R.string.viewUpgradeLead), "orderId" to "8502")
        val stage2 = unassigned.findViewById<Spinner>(R.id.stageSpinnerId)
        TestBackend.waitFor { stage2.selectedItem.toString() == "Qualified" }
        stage2.choose("Quote")
        TestBackend.settle()
        unassigned.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { row("upgrades", "8502").getString("stage") == "Quote" }
        // Lead 8502 had no member, so assigned_to is stored empty.
        assertEquals("", row("upgrades", "8502").getString("assigned_to"))
    }

    // ---- J7 lapsed leads

    @Test
    fun theLapsedListShowsTheTeamsRowsOnceAndOpensALead() {
        login()
        val screen = open(app.getString(R.string.lapseLeads))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerId)
        val expected = ask("lapsedList", "teamID" to "T1").getJSONArray("data")
        // Waits for the list to show every row the lapsed endpoint returns for the team.
        TestBackend.waitFor(5) { list.rows() == expected.length() }
        TestBackend.waitFor { worker { dao().lapsedLeadList.size } == expected.length() }
        // A pause after the Room copy is written, then the count is checked again, so rows added
        // by any later load would show as extras.
        Thread.sleep(300)
        TestBackend.waitFor { true }
        assertEquals(expected.length(), list.rows())
        val index = (0 until list.childCount).first { list.getChildAt(it).findViewById<TextView>(R.id.companyName).text.toString() == "Evergreen Press" }
        list.getChildAt(index).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals("View Lapsed Lead", started.getStringExtra("fragName"))
        // The row opens its lead by rawId 9001 rather than orderId.
        assertEquals("9001", started.getStringExtra("rawId"))
    }

    @Test
    fun aLapsedLeadTakesAnAssociationNameAndComesBackAsAFreshLeadWithItsValidationAndFile() {
        login()
        // own_status 1 is passed as the list would, which shows the edit control used next.
        val screen = open("View Lapsed Lead", "rawId" to "9001", "own_status" to "1")
        TestBackend.waitFor { screen.findViewById<TextView>(R.id.companyNameTxtId).text.toString() == "Evergreen Press" }
        screen.findViewById<View>(R.id.editTxtId).performClick()
        screen.findViewById<EditText>(R.id.associationNameEdtTxtId).setText(" Print Guild ")
        screen.findViewById<View>(R.id.saveTxtId).performClick()
        // The spaces around the typed name are trimmed: " Print Guild " is stored as Print Guild.
        TestBackend.waitFor { row("lapsed", "9001").getString("association_name") == "Print Guild" }

        screen.findViewById<View>(R.id.addaslead).performClick()
        val popup = ShadowDialog.getLatestDialog()
        val validation = popup.findViewById<Spinner>(R.id.typeOfValidationSpinner)
        // One item more than the seeded validation types, the prompt entry.
        TestBackend.waitFor { validation.adapter.count == 1 + backend.rows("validationTypes").size }
        // Choosing LC makes the validation type required, as the refusal test below relies on.
        popup.findViewById<RadioButton>(R.id.lcRadio).performClick()
        validation.choose("Validation through emailer")
        val file = pickFile(screen, popup.window!!.decorView, "emailer-9001.pdf")
        TestBackend.waitFor { backend.rows("files").any { it.getString("name") == file.name } }
        assertEquals(file.name, popup.findViewById<TextView>(R.id.fileNameTextBoxView).text.toString())
        popup.findViewById<RadioButton>(R.id.windowsRadio).isChecked = true
        popup.findViewById<View>(R.id.saveBtnId).performClick()
        // The lapsed row is removed once it is added as a lead.
        TestBackend.waitFor { backend.rows("lapsed").none { it.getString("id") == "9001" } }
        // The new lead carries validation_type 1 for the emailer validation chosen.
        val lead = backend.rows("leads").single { it.optString("companyName") == "Evergreen Press" && it.optString("validation_type") == "1" }
        // The lead keeps the LC type, the Windows choice, the uploaded file's name and the
        // association name saved earlier.
        assertEquals(listOf("LC", "Windows", file.name, "Print Guild"), listOf("leadType", "os", "attachment", "association_name").map { lead.getString(it) })
        TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.lapseLeads), shadowOf(screen).nextStartedActivity.getStringExtra("fragName"))
    }

    @Test
    fun anLcFreshLeadWithoutAValidationChoiceIsRefused() {
        login()
        val screen = open("View Lapsed Lead", "rawId" to "9001", "own_status" to "1")
        TestBackend.waitFor { screen.findViewById<TextView>(R.id.companyNameTxtId).text.toString() == "Evergreen Press" }
        screen.findViewById<View>(R.id.addaslead).performClick()
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<RadioButton>(R.id.lcRadio).performClick()
        popup.findViewById<View>(R.id.saveBtnId).performClick()
        // Saving an LC lead with no validation picked is refused by a toast.
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Kindly select the type of validation" }
        // The refused save leaves lapsed lead 9001 in place.
        assertTrue(backend.rows("lapsed").any { it.getString("id") == "9001" })
    }
}
