/*
 * Robolectric tests for daily visit reports (DVRs). They open screens in FragmentMainActivity by
 * fragName and drive spinners, dialogs, date pickers and file picks. They then compare what the
 * screens show or send with rows and answers from TestBackend's backend. Every test starts logged
 * in as user 101 of team T1. The dvrs and callLogs arrays are saved before each test and put back
 * after it, so creations, conversions and logged calls do not carry into the next test. Helpers
 * lay out RecyclerViews to read row texts and reach tab pages as child fragments of the host
 * fragment.
 */
package com.quarivik.coreldr

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Fragment.DailVisitConvertedFragment
import com.quarivik.coreldr.Fragment.DailVisitFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Daily visit reports: create, view and act on one, the daily visits and their logs, the report, the DVR search tab. */
@RunWith(RobolectricTestRunner::class)
class DvrJobsTest {
    private val backend = TestBackend.backend
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the resource is read at each use rather than when the test object is built.
     */
    private val key get() = app.getString(R.string.mobileApiCorelDr)
    /**
     * Set in login before each test, as JSON text per table name.
     */
    private lateinit var saved: Map<String, String>

    @Before
    fun login() {
        // The tables are stored as strings so that later changes to the live arrays cannot alter
        // the snapshot; restoreSeed parses them back into new arrays.
        saved = listOf("dvrs", "callLogs").associateWith { backend.data.getJSONArray(it).toString() }
        SessionManager(app).createLoginSession("101", "partner123", "USR", "partner@example.com", "Asha Rao", "9000000001", "1", "T1", "Rao Systems", "BO", "2")
    }

    @After
    fun restoreSeed() {
        // Only dvrs and callLogs are put back; other tables written by the tests, such as files,
        // keep their new rows.
        saved.forEach { (table, rows) -> backend.data.put(table, JSONArray(rows)) }
    }

    /**
     * setup runs create, start and resume, so the screen's first loads have begun when it returns.
     */
    private fun open(intent: Intent): FragmentMainActivity =
        Robolectric.buildActivity(FragmentMainActivity::class.java, intent).setup().get()

    /**
     * Each extra is added as a string; fragName picks which screen FragmentMainActivity shows.
     */
    private fun open(fragName: String, vararg extras: Pair<String, String>) =
        open(Intent(app, FragmentMainActivity::class.java).putExtra("fragName", fragName).apply { extras.forEach { putExtra(it.first, it.second) } })

    /**
     * single throws unless exactly one dvrs row has that id.
     */
    private fun dvr(id: String) = backend.rows("dvrs").single { it.getString("id") == id }

    /** Lays the list out so its rows exist as views, and reads one text of each row. */
    private fun rows(list: RecyclerView, id: Int): List<String> {
        // Exact specs of 1000 by 8000 pixels give the rows room to be laid out, since childCount
        // counts only laid-out rows; rows beyond 8000 pixels would not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 8000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun <T : Fragment> page(screen: FragmentMainActivity, type: Class<T>): T {
        // Tab pages are child fragments of the fragment in fragmentId and may attach after the
        // screen opens, so the helper waits for one of the type before casting.
        val host = screen.supportFragmentManager.findFragmentById(R.id.fragmentId)!!
        TestBackend.waitFor { host.childFragmentManager.fragments.any { type.isInstance(it) } }
        return type.cast(host.childFragmentManager.fragments.first { type.isInstance(it) })!!
    }

    /** Ticks the checkbox row of a checkbox spinner, as a tap in its drop-down does. */
    private fun tick(spinner: Spinner, position: Int) {
        // A null convertView makes the adapter build a fresh row for that position.
        spinner.adapter.getDropDownView(position, null, spinner as ViewGroup).findViewById<CheckBox>(R.id.checkbox).performClick()
    }

    /** Picks a date in the picker the view opens. */
    private fun pickDate(view: View, date: LocalDate) {
        view.performClick()
        // The cast fails unless the click opened a DatePickerDialog.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker's month is zero-based: March, monthValue 3, is passed as 2.
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the callbacks posted by the positive button before the test
        // reads the view.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** A picked document: the picker's result is handed back to the screen as the system would. */
    private fun pickFile(screen: Activity, name: String): File {
        val file = File(app.cacheDir, name).apply { writeText("visit notes") }
        // The picker intent is queued both as a result request and as a started activity; taking
        // it off both queues keeps later nextStartedActivity reads from returning the picker.
        val started = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).nextStartedActivity
        // RESULT_OK with a file URI is handed to the screen as the answer to the picker's request.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return file
    }

    /**
     * With no filter this asks the unfiltered list call; with a filter it asks the filter call
     * with the choices added. Both answers carry dailyVisit and convertedDailyVisit under result.
     */
    private fun visitsAnswer(filtered: Map<String, String> = emptyMap()) = backend.answer(
        if (filtered.isEmpty()) "viewDailyAndConvertedVisitPartner" else "filterDailyVisitPartner",
        mapOf("auth" to key, "userEmail" to "partner@example.com") + filtered).getJSONObject("result")

    /**
     * The company names of the section's data entries, in the server's order.
     */
    private fun companies(section: JSONObject) = section.getJSONArray("data").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("companyName") } }

    @Test
    fun aDvrIsCreatedWithItsListsAndAttachmentAndShowsInTheDailyVisits() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // These extras match what the dashboard's product picker sends for Design Suite with type
        // 12.
        val screen = open(app.getString(R.string.Createdvr), "productName" to "Design Suite", "productNameId" to "1",
            "productType" to "Subscription", "productTypeId" to "12")
        val callType = screen.findViewById<Spinner>(R.id.callTypeSpnId)
        val industry = screen.findViewById<Spinner>(R.id.industrySpnId)
        fun count(id: Int) = screen.findViewById<Spinner>(id).adapter.count
        // Each list is its placeholder and the server's items; the lead sources have no placeholder.
        TestBackend.waitFor { listOf(callType.id, industry.id, R.id.stateSpnId, R.id.regionSpnId, R.id.roleSpnId, R.id.usageConfirmationSpnId,
            R.id.campaignSpinner, R.id.productSpinner, R.id.leadSourceSpnId).map { count(it) } == listOf(4, 3, 3, 3, 3, 3, 3, 3, 2) }
        // The lead sources have no placeholder, so positions 0 and 1 are already the server's
        // items.
        assertEquals(listOf("Website", "Referral"), (0 until 2).map { screen.findViewById<Spinner>(R.id.leadSourceSpnId).adapter.getItem(it) })
        // Position 0 of the call type list is the placeholder, so the first server item sits at 1.
        assertEquals("Cold Call", callType.adapter.getItem(1))
        TestBackend.selectSettled(screen.findViewById(R.id.infrasturetureSpinner), "Windows PCs")
        TestBackend.selectSettled(screen.findViewById(R.id.applicationusageSpinner), "Illustration")

        // Choosing industry 1 loads its sub-industries (one plus the placeholder) and shows their
        // row.
        industry.setSelection(1)
        val sub = screen.findViewById<Spinner>(R.id.subIndustrySpnId)
        TestBackend.waitFor { sub.adapter.count == 2 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lenearSubIndustryId).visibility)
        // Call type position 2 becomes callType "2" in the created row.
        callType.setSelection(2)
        screen.findViewById<EditText>(R.id.companyNameEdtTxtId).setText("Juniper Print House")
        screen.findViewById<EditText>(R.id.quantityEdtTxtId).setText("5")

        // addFile opens the bottom sheet, docButton starts the document picker, and pickFile
        // answers it. The upload ends with the toast, the name shown and a files row.
        screen.findViewById<View>(R.id.addFile).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llbottomSheet).visibility)
        screen.findViewById<View>(R.id.docButton).performClick()
        pickFile(screen, "visit-plan.pdf")
        val fileName = screen.findViewById<TextView>(R.id.fileNameTextBoxView)
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "File uploaded" }
        assertEquals("visit-plan.pdf", fileName.text.toString())
        assertTrue(backend.rows("files").any { it.getString("name") == "visit-plan.pdf" })

        // Success starts the visits screen, so the wait ends once an activity is queued; the new
        // DVR is then the last dvrs row.
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val created = backend.rows("dvrs").last()
        // Quantity 5 gives runrateKey Runrate. addedBy is user id 101, product_type_id comes from
        // the extras, and date is today's ISO date.
        assertEquals(listOf("Juniper Print House", "101", "2", "1", "11", "5", "Runrate", "visit-plan.pdf", "12", LocalDate.now().toString()),
            listOf("companyName", "addedBy", "callType", "industry", "subIndustry", "quantity", "runrateKey", "userAttachement", "product_type_id", "date").map { created.getString(it) })
        assertEquals("Daily Visit created successfully", ShadowToast.getTextOfLatestToast())

        val visits = open(shadowOf(screen).nextStartedActivity)
        assertEquals(app.getString(R.string.viewdailyvisits), visits.intent.getStringExtra("fragName"))
        val list = page(visits, DailVisitFragment::class.java).view!!.findViewById<RecyclerView>(R.id.newsRecycleView)
        // The list must hold the server's dailyVisit companies in the same order, with the new
        // company among them.
        TestBackend.waitFor { list.adapter?.itemCount == companies(visitsAnswer().getJSONObject("dailyVisit")).size }
        assertEquals(companies(visitsAnswer().getJSONObject("dailyVisit")), rows(list, R.id.companyNameTxtId))
        assertTrue("Juniper Print House" in rows(list, R.id.companyNameTxtId))
    }

    @Test
    fun theServerRefusesAnIncompleteDvrAndTheQuantityPicksRunrateOrKey() {
        val screen = open(app.getString(R.string.Createdvr), "productName" to "Office Pro", "productNameId" to "2",
            "productType" to "Subscription", "productTypeId" to "21")
        val callType = screen.findViewById<Spinner>(R.id.callTypeSpnId)
        TestBackend.waitFor { callType.adapter.count == 4 && screen.findViewById<Spinner>(R.id.industrySpnId).adapter.count == 3 }
        screen.findViewById<EditText>(R.id.companyNameEdtTxtId).setText("Kite Academy")
        screen.findViewById<EditText>(R.id.quantityEdtTxtId).setText("9")
        val before = backend.rows("dvrs").size

        // The industry list is loaded but no call type is chosen; the refusal comes back as a
        // toast and the dvrs count stays the same.
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Kindly select call type" }
        assertEquals(before, backend.rows("dvrs").size)

        // With call type 1 the submit succeeds. Quantity 9 is stored as Key and the following 8 as
        // Runrate, which puts the split between 8 and 9.
        callType.setSelection(1)
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { backend.rows("dvrs").size == before + 1 }
        assertEquals("Key", backend.rows("dvrs").last().getString("runrateKey"))
        screen.findViewById<EditText>(R.id.quantityEdtTxtId).setText("8")
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { backend.rows("dvrs").size == before + 2 }
        assertEquals("Runrate", backend.rows("dvrs").last().getString("runrateKey"))
    }

    /** Opens a DVR from its row in the Daily Visits tab, as a tap does. */
    private fun viewFromRow(company: String): FragmentMainActivity {
        val visits = open(app.getString(R.string.viewdailyvisits))
        val list = page(visits, DailVisitFragment::class.java).view!!.findViewById<RecyclerView>(R.id.newsRecycleView)
        TestBackend.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // indexOf returns -1 for a company not among the laid-out rows, and getChildAt(-1) returns
        // null, so the click then throws.
        list.getChildAt(rows(list, R.id.companyNameTxtId).indexOf(company)).performClick()
        val intent = shadowOf(visits).nextStartedActivity
        assertEquals("View Daily Visit", intent.getStringExtra("fragName"))
        val screen = open(intent)
        // Waiting on the company name means the DVR's details have loaded before the caller reads
        // the view.
        TestBackend.waitFor { screen.findViewById<TextView>(R.id.companyNameTxtId).text.toString() == company }
        return screen
    }

    @Test
    fun aDvrOpensFromItsRowAndLogsACallThatItsLogShows() {
        // The row for Acme Prints opens DVR 7001, as the logged call's lead_id shows.
        val screen = viewFromRow("Acme Prints")
        assertEquals("Cold Call", screen.findViewById<TextView>(R.id.callTypeTxtId).text.toString())
        assertEquals("Commercial Print", screen.findViewById<TextView>(R.id.subIndustryTxtId).text.toString())
        assertEquals("Perpetual", screen.findViewById<TextView>(R.id.productType).text.toString())

        // The log-call dialog checks the call type first and the remarks second. Subject position
        // 2 is stored as the text "Follow up", with activity_type DVR and user_id 101.
        screen.findViewById<View>(R.id.logCallBtnId).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val subject = dialog.findViewById<Spinner>(R.id.callTypeSpnId)!!
        TestBackend.waitFor { subject.adapter.count == 4 }
        dialog.findViewById<View>(R.id.dialogSaveBtnId)!!.performClick()
        assertEquals("Please Select Call Type", ShadowToast.getTextOfLatestToast())
        subject.setSelection(2)
        dialog.findViewById<View>(R.id.dialogSaveBtnId)!!.performClick()
        assertEquals("Enter Visit Remarks", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.enterVisitProfillingEdtId)!!.setText("Asked for a trial")
        dialog.findViewById<View>(R.id.dialogSaveBtnId)!!.performClick()
        TestBackend.waitFor { backend.rows("callLogs").any { it.optString("remarks") == "Asked for a trial" } }
        val logged = backend.rows("callLogs").last()
        assertEquals(listOf("7001", "101", "Follow up", "DVR"), listOf("lead_id", "user_id", "subject", "activity_type").map { logged.getString(it) })

        screen.findViewById<View>(R.id.viewLogBtnId).performClick()
        TestBackend.waitFor { (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<RecyclerView>(R.id.recyclerId) != null }
        val log = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<RecyclerView>(R.id.recyclerId)!!
        // The log dialog lists every callLogs row for 7001, the new call included.
        assertEquals(backend.rows("callLogs").count { it.getString("lead_id") == "7001" }, log.adapter!!.itemCount)
    }

    @Test
    fun theDvrsProductTypeAndAssociationNameChangeFromItsView() {
        val screen = viewFromRow("Acme Prints")
        val change = screen.findViewById<View>(R.id.changeproductbutton)
        assertEquals(View.VISIBLE, change.visibility)
        // Confirming with yesbutotn switches the DVR from Perpetual to Subscription, stored as
        // product_type_id 12.
        change.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.yesbutotn)!!.performClick()
        TestBackend.waitFor { screen.findViewById<TextView>(R.id.productType).text.toString() == "Subscription" }
        assertEquals("12", dvr("7001").getString("product_type_id"))

        val edit = screen.findViewById<EditText>(R.id.associationNameEdtTxtId)
        assertEquals(View.VISIBLE, edit.visibility)
        // Saving an empty association name only gives a toast; a saved name is stored on 7001 and
        // shown in associationNameTxtId.
        screen.findViewById<View>(R.id.saveTxtId).performClick()
        assertEquals("Please enter association name", ShadowToast.getTextOfLatestToast())
        edit.setText("Print Guild")
        screen.findViewById<View>(R.id.saveTxtId).performClick()
        TestBackend.waitFor { screen.findViewById<TextView>(R.id.associationNameTxtId).visibility == View.VISIBLE }
        assertEquals("Print Guild", dvr("7001").getString("association_name"))
        assertEquals("Print Guild", screen.findViewById<TextView>(R.id.associationNameTxtId).text.toString())
    }

    @Test
    fun aDvrWithoutProductAsksForOneAndOpensAgainWithIt() {
        // DVR 7004 has no product, so opening it shows the product dialog. Product position 2 and
        // type position 1 become product_id 2 and product_type_id 21. The screen then reopens View
        // Daily Visit for 7004 and finishes itself.
        val screen = open("View Daily Visit", "orderId" to "7004", "own_status" to "1")
        TestBackend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<Spinner>(R.id.productSpinner)?.adapter?.count == 3 }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<Spinner>(R.id.productSpinner)!!.setSelection(2)
        val type = dialog.findViewById<Spinner>(R.id.producttypeSpinner)!!
        TestBackend.waitFor { type.adapter?.count == 2 }
        type.setSelection(1)
        dialog.findViewById<View>(R.id.nextbutotn)!!.performClick()
        TestBackend.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(listOf("2", "21"), listOf(dvr("7004").getString("product_id"), dvr("7004").getString("product_type_id")))
        val again = shadowOf(screen).nextStartedActivity
        assertEquals(listOf("View Daily Visit", "7004"), listOf(again.getStringExtra("fragName"), again.getStringExtra("orderId")))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aDvrIsAddedAsALeadWithAnAttachmentAndMovesToConverted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = viewFromRow("Acme Prints")
        // Submit asks for add-as-lead first and then for a lead type; ticking the box checks
        // radioKeyId, which is stored as runrateKey Key.
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        assertEquals("Please click add as Lead", ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.addAsLeadCheckBoxId).performClick()
        assertTrue(screen.findViewById<android.widget.RadioButton>(R.id.radioKeyId).isChecked)
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        assertEquals("Please Select Lead Type", ShadowToast.getTextOfLatestToast())
        screen.findViewById<Spinner>(R.id.leadTypeSpnId).setSelection(1)
        // Choosing lead type 1 shows the attachment row; docWord starts the picker that pickFile
        // answers.
        TestBackend.waitFor { screen.findViewById<View>(R.id.linearLayoutfileNAme).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.addFile).performClick()
        screen.findViewById<View>(R.id.docWord).performClick()
        pickFile(screen, "validation-mail.docx")
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "File uploaded" }
        assertTrue(backend.rows("files").any { it.getString("name") == "validation-mail.docx" })
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Updated successfully" }
        val row = dvr("7001")
        // Conversion clears dvr_flag, sets is_dr, stores lead type position 1 as LC and records
        // user 101 as convertedBy.
        assertEquals(listOf("0", "1", "LC", "validation-mail.docx", "Key", "101"),
            listOf("dvr_flag", "is_dr", "lead_type", "user_attachement", "runrateKey", "convertedBy").map { row.getString(it) })
        assertTrue(screen.isFinishing)

        // After conversion the server lists Acme Prints under convertedDailyVisit only, and it
        // refuses a second conversion of 7001 with an error message.
        val converted = visitsAnswer().getJSONObject("convertedDailyVisit")
        assertTrue("Acme Prints" in companies(converted))
        assertFalse("Acme Prints" in companies(visitsAnswer().getJSONObject("dailyVisit")))
        backend.answer("updatedDvr", mapOf("auth" to key, "userEmail" to "partner@example.com", "orderId" to "7001", "dvr_flag" to "0", "lead_type" to "BD"))
            .let { assertEquals("This daily visit is already a lead", it.getString("errorMsg")) }
    }

    @Test
    fun theDailyVisitTabsShowTheTeamsVisitsAndTheirFilterNarrowsThem() {
        val visits = open(app.getString(R.string.viewdailyvisits))
        val daily = page(visits, DailVisitFragment::class.java).view!!
        val converted = page(visits, DailVisitConvertedFragment::class.java).view!!
        val dailyList = daily.findViewById<RecyclerView>(R.id.newsRecycleView)
        val convertedList = converted.findViewById<RecyclerView>(R.id.newsRecycleView)
        // Both tab pages load, and each list must match its section of the unfiltered answer, in
        // order.
        TestBackend.waitFor { dailyList.adapter != null && convertedList.adapter != null }
        val answer = visitsAnswer()
        assertEquals(companies(answer.getJSONObject("dailyVisit")), rows(dailyList, R.id.companyNameTxtId))
        assertEquals(companies(answer.getJSONObject("convertedDailyVisit")), rows(convertedList, R.id.companyNameTxtId))
        assertFalse("Granite Works" in rows(dailyList, R.id.companyNameTxtId))
        // Converted rows show the creator's name, here that of the logged-in user.
        assertEquals(listOf("Asha Rao"), rows(convertedList, R.id.createdBy))

        // The converted tab's filter: its lists keep the server's first item, and the choices are sent.
        val visitType = converted.findViewById<Spinner>(R.id.vistSpn)
        val industry = converted.findViewById<Spinner>(R.id.industrySpn)
        // visitType holds a placeholder and three types; industry holds a placeholder and two
        // industries.
        TestBackend.waitFor { visitType.adapter.count == 4 && industry.adapter.count == 3 }
        assertEquals("Cold Call", (visitType.adapter.getItem(1) as com.quarivik.coreldr.Model.ModelDoubleDoubleVisitTypeSpinner).title)
        converted.findViewById<View>(R.id.filter_icon).performClick()
        converted.findViewById<View>(R.id.fromDate).performClick()
        // The from-date picker opens on today; it is dismissed without a pick, so no date is sent.
        assertEquals(LocalDate.now().dayOfMonth, (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker.dayOfMonth)
        ShadowDialog.getLatestDialog().dismiss()
        // Ticking row 3 makes subjectShowid read "3", and the search sends visitType "3". The wait
        // ends when the filter card is hidden.
        tick(visitType, 3)
        assertEquals("3", converted.findViewById<TextView>(R.id.subjectShowid).text.toString())
        converted.findViewById<View>(R.id.searchBtnId).performClick()
        TestBackend.waitFor { converted.findViewById<View>(R.id.cardFilter).visibility == View.GONE }
        assertEquals(companies(visitsAnswer(mapOf("visitType" to "3")).getJSONObject("convertedDailyVisit")), rows(convertedList, R.id.companyNameTxtId))

        // The daily tab's filter: industry and a date range.
        daily.findViewById<View>(R.id.filter_icon).performClick()
        // Ticking industry row 1 and picking the range from two days back to today must send
        // industry 1, that range and users "0".
        TestBackend.waitFor { daily.findViewById<Spinner>(R.id.industrySpn).adapter.count == 3 }
        tick(daily.findViewById(R.id.industrySpn), 1)
        pickDate(daily.findViewById(R.id.fromDate), LocalDate.now().minusDays(2))
        pickDate(daily.findViewById(R.id.toDate), LocalDate.now())
        daily.findViewById<View>(R.id.searchBtnId).performClick()
        val expected = companies(visitsAnswer(mapOf("industry" to "1", "dateFrom" to LocalDate.now().minusDays(2).toString(),
            "dateTo" to LocalDate.now().toString(), "users" to "0")).getJSONObject("dailyVisit"))
        TestBackend.waitFor { rows(dailyList, R.id.companyNameTxtId) == expected }
        // Pinning the expected list to Acme Prints keeps the comparison from passing on two empty
        // lists.
        assertEquals(listOf("Acme Prints"), expected)
    }

    @Test
    fun theDailyVisitLogsListTheCallsOnVisitsAndFilterByUser() {
        val screen = open(app.getString(R.string.viewdailyvisitslogs))
        val list = screen.findViewById<RecyclerView>(R.id.newsRecycleView)
        // The unfiltered logs answer gives the expected rows in order; each row shows its call
        // subject, and the companies seen are Acme Prints and Cedar Schools.
        val all = backend.answer("dailyVisitLogsFilter", mapOf("auth" to key, "userEmail" to "partner@example.com")).getJSONArray("data")
        TestBackend.waitFor { list.adapter?.itemCount == all.length() }
        assertEquals((0 until all.length()).map { all.getJSONObject(it).getString("callSubject") }, rows(list, R.id.callSubTxt))
        assertEquals(setOf("Acme Prints", "Cedar Schools"), rows(list, R.id.companyNameTxtId).toSet())

        screen.findViewById<View>(R.id.filter_icon).performClick()
        val users = screen.findViewById<Spinner>(R.id.userSpn)
        TestBackend.waitFor { users.adapter.count == 3 }
        // The user is picked by label, since its position follows the server's order; the filter
        // leaves one call, by Vikram Shah on Cedar Schools.
        users.setSelection((0 until users.adapter.count).first { users.adapter.getItem(it) == "Vikram Shah" })
        screen.findViewById<View>(R.id.searchBtnId).performClick()
        TestBackend.waitFor { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Vikram Shah"), rows(list, R.id.createdBy))
        assertEquals(listOf("Cedar Schools"), rows(list, R.id.companyNameTxtId))
    }

    @Test
    fun theDailyVisitReportCountsEachUsersVisitsAndCallsOfTheDay() {
        val screen = open(app.getString(R.string.viewdailyvisitsreport))
        val list = screen.findViewById<RecyclerView>(R.id.newsRecycleView)
        // Each expected line joins a user's name, DVR count and log count with spaces, as shown()
        // joins the three text views of a row.
        fun expected(date: LocalDate) = backend.answer("logCallReport", mapOf("auth" to key, "team_id" to "T1", "date" to date.toString()))
            .getJSONArray("data").let { a -> (0 until a.length()).map { a.getJSONObject(it).let { r -> r.getString("name") + " " + r.getString("dvrCount") + " " + r.getString("logCount") } } }
        fun shown() = rows(list, R.id.nameTxt).indices.map { i ->
            listOf(R.id.nameTxt, R.id.totalDvTxt, R.id.logcallTxt).joinToString(" ") { list.getChildAt(i).findViewById<TextView>(it).text }
        }
        TestBackend.waitFor { list.adapter != null }
        assertEquals(expected(LocalDate.now()), shown())

        // filterImg is reached through the class, not the screen instance, and its click shows the
        // filter card.
        FragmentMainActivity.filterImg.performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cardFilter).visibility)
        pickDate(screen.findViewById(R.id.fromDate), LocalDate.now().minusDays(3))
        screen.findViewById<View>(R.id.searchBtnId).performClick()
        TestBackend.waitFor { shown() == expected(LocalDate.now().minusDays(3)) }
        // Comparing with today's answer shows that the picked date changed what is listed, not
        // only that a list came back.
        assertTrue(shown() != expected(LocalDate.now()))
    }

    @Test
    fun theDvrTabOfGlobalSearchListsTheMatchesAndOpensOne() {
        SessionManager(app).createLoginSession("101", "partner123", "USR", "partner@example.com", "Asha Rao", "9000000001", "1", "T1", "Rao Systems", "BO", "2")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The lowercase query "cedar" finds Cedar Schools.
        dashboard.findViewById<EditText>(R.id.searchEdtTxtId).setText("cedar")
        dashboard.findViewById<View>(R.id.serachTxtId).performClick()
        val search = open(shadowOf(dashboard).nextStartedActivity)
        val tabs = search.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        // Tab 3 is the DVR tab; its page is a DvrLeadSearchFragment child of the host fragment.
        tabs.getTabAt(3)!!.select()
        val tab = page(search, com.quarivik.coreldr.Fragment.DvrLeadSearchFragment::class.java).view!!
        val list = tab.findViewById<RecyclerView>(R.id.recyclerId)
        TestBackend.waitFor { list.adapter?.itemCount == 1 }
        assertEquals("1", tab.findViewById<TextView>(R.id.dvrCount).text.toString())
        assertEquals(listOf("Cedar Schools"), rows(list, R.id.companyNameTxt))
        list.getChildAt(0).performClick()
        val intent = shadowOf(search).nextStartedActivity
        // The row opens View Daily Visit for DVR 7002 with own_status "0".
        assertEquals(listOf("View Daily Visit", "7002", "0"), listOf("fragName", "orderId", "own_status").map { intent.getStringExtra(it) })
    }
}
