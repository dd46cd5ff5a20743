/*
 * Robolectric tests that drive the app's filter search, global search tabs, personal report, KRA
 * and feedback screens against the in-process TestBackend, and compare what each screen shows or
 * sends with the rows that backend holds. A test opens FragmentMainActivity through `open` with a
 * "fragName" extra. It then polls with TestBackend.waitFor until the asynchronous loads settle,
 * acts on views, and checks either backend rows or the extras of the next started activity. The
 * tests share several pieces of state: the backend tables, which are snapshotted per test and
 * restored after it; process-wide companion lists on FragmentSearch, the double-search adapters
 * and PersonalReportNewFragment, which are emptied before each test; and the session that login
 * writes before any screen opens.
 */
package com.quarivik.coreldr

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.CacheDispatcher
import com.google.android.material.tabs.TabLayout
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Adapter.AdapterCallerDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterExpireDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterLeadTypeDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterOsDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterProductLeadSearchDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterProductTypeLeadSearchDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterStatusDoubleSearch
import com.quarivik.coreldr.Adapter.AdapterSubmittedByDoubleSearch
import com.quarivik.coreldr.Adapter.AdaptercampaignDoubleSearch
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Fragment.FragmentSearch
import com.quarivik.coreldr.Fragment.DvrLeadSearchFragment
import com.quarivik.coreldr.Fragment.LapsedLeadSearchFragment
import com.quarivik.coreldr.Fragment.NormalLeadSearchFragment
import com.quarivik.coreldr.Fragment.PersonalReportNewFragment
import com.quarivik.coreldr.Fragment.RawLeadSearchFragment
import com.quarivik.coreldr.Fragment.RenewalLeadSearchFragment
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
import java.time.LocalDate

/** Filter search, global search tabs, personal report and its lead view, KRA, employee feedback. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    /**
     * The fake server: tests read its tables to build expected results, and `answer` queries it
     * with the same parameters the app sends.
     */
    private val backend = TestBackend.backend
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken when JUnit builds the test object, which it does once per test method, so each
     * snapshot predates that test's own inserts.
     */
    private val saved = TestBackend.keep()

    @Before
    fun keepSeed() {
        // Emptied before the session and screens exist, so no screen opens with choices left over
        // from an earlier test.
        clearChoices()
        // The report's checkbox state is also process-wide and is cleared for the same reason.
        PersonalReportNewFragment.checkedFilter.clear()
        // The session names team "T1", which is why every expected set below keeps only leads
        // whose team_id is "T1".
        login()
    }

    private fun clearChoices() {
        // The search's choices live in companions for the whole process; each test starts without any.
        FragmentSearch.apply {
            // All fourteen selection lists of the search form are emptied.
            listOf(leadTypeUpdateList, statusUpdateList, osUpdateList, expireUpdateList, runrateUpdateList, stageUpdateList,
                quaantityUpdateList, associationUpdateList, planOfActionUpdateList, callerUpdateList, submittedbyUpdateList,
                campaignUpdateList, productUpdateList, productTypeUpdateList).forEach { it.clear() }
        }
        // The id lists that the adapters keep alongside the titles are emptied too; otherwise an
        // id ticked earlier would still be sent.
        listOf(AdapterCallerDoubleSearch.associationId, AdapterSubmittedByDoubleSearch.associationId, AdaptercampaignDoubleSearch.associationId,
            AdapterProductLeadSearchDoubleSearch.productId, AdapterProductTypeLeadSearchDoubleSearch.productId, AdapterLeadTypeDoubleSearch.associationId,
            AdapterOsDoubleSearch.associationId, AdapterStatusDoubleSearch.associationId, AdapterExpireDoubleSearch.associationId).forEach { it.clear() }
    }

    /**
     * Puts the tables back, including the fourteen leads that the paging test inserts.
     */
    @After
    fun restoreSeed() = TestBackend.restore(saved)

    /**
     * The defaults make the user "101" with access type "BO"; the personal report expects leads
     * created by "101", and feedback filters its history by the session email.
     */
    private fun login(id: String = "101", email: String = "partner@example.com", accessType: String = "BO") =
        SessionManager(app).createLoginSession(id, "pw", "USR", email, "Asha Rao", "9000000001", "1", "T1", "Rao Systems", accessType, "2")

    /**
     * setClass replaces whatever component the intent had, so intents captured from other
     * activities can be reopened here; setup() runs the activity through create, start and resume.
     */
    private fun open(intent: Intent): FragmentMainActivity =
        Robolectric.buildActivity(FragmentMainActivity::class.java, intent.setClass(app, FragmentMainActivity::class.java)).setup().get()

    /**
     * Every extra is put as a string.
     */
    private fun open(fragName: String, vararg extras: Pair<String, String>) =
        open(Intent().putExtra("fragName", fragName).apply { extras.forEach { putExtra(it.first, it.second) } })

    /**
     * Kotlin binds the infix `and` tighter than `==`, so this is true only when FLAG_NOT_TOUCHABLE
     * is cleared; search() treats that as the end of the request.
     */
    private fun touchable(activity: Activity) = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0

    /** Lays a list out so its rows exist as views. */
    private fun laidOut(list: RecyclerView): List<View> {
        // An exact 1000×20000 size makes every row that fits inside 20000 pixels get bound to a
        // view; rows beyond that would not exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        // childCount counts only the rows that were actually laid out.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The id is looked up in every row, so a row that lacks it fails the test.
     */
    private fun texts(list: RecyclerView, id: Int) = laidOut(list).map { it.findViewById<TextView>(id).text.toString() }

    /** Ticks a row of a multi-select spinner, as a tap on its box in the open drop-down does. */
    private fun tick(spinner: Spinner, title: String) {
        val adapter = spinner.adapter
        // first() throws when no row carries the title. A new drop-down view is then built for the
        // matching row and its checkbox clicked, so the test depends on the click being wired when
        // the view is built, since the spinner's popup is never opened.
        val row = (0 until adapter.count).first { adapter.getDropDownView(it, null, spinner).findViewById<TextView>(R.id.spnTxtId).text.toString() == title }
        adapter.getDropDownView(row, null, spinner).findViewById<CheckBox>(R.id.checkbox).performClick()
    }

    /**
     * This reads the current backend state, so calling it again after a save sees the updated row;
     * an unknown id throws.
     */
    private fun lead(id: String) = backend.rows("leads").first { it.getString("id") == id }

    // ---- 1. Filter search ----

    private fun searchForm(): FragmentMainActivity {
        val screen = open(app.getString(R.string.SearchLeads))
        val spinners = listOf(R.id.userTypeSpnId, R.id.statusSpnId, R.id.osSpnId, R.id.expiredSpnId, R.id.callerSpnId, R.id.productSpinnerr,
            R.id.submittedBySpnId, R.id.campaignSpinnerr, R.id.stageSpnId, R.id.quantitySpnId, R.id.runrateKeySpnId, R.id.planOfActionSpnId)
        // The test waits until every one of the twelve spinners has more than one entry, that is,
        // until its list has come back; `?: 0` covers a spinner whose adapter is not set yet.
        TestBackend.waitFor { spinners.all { (screen.findViewById<Spinner>(it).adapter?.count ?: 0) > 1 } }
        return screen
    }

    /** Presses Search; the ids of the leads the app hands to "Leads Search", or null on its "No Record Available". */
    private fun search(screen: FragmentMainActivity): Pair<Intent?, List<String>?> {
        // Cleared so that the toast check reads only this search's toast.
        ShadowToast.reset()
        screen.findViewById<View>(R.id.searchBtnId).performClick()
        TestBackend.waitFor { touchable(screen) }
        // When no activity starts, both halves are null, which the tests read as "No Record
        // Available".
        val intent = shadowOf(screen).nextStartedActivity ?: return null to null
        // The whole response travels as a JSON string under "data", and its own "data" array holds
        // one object per lead.
        val data = JSONObject(intent.getStringExtra("data")!!).getJSONArray("data")
        return intent to (0 until data.length()).map { data.getJSONObject(it).getString("id") }
    }

    @Test
    fun theFilterSearchSendsTheTickedChoicesShowsTheResultsAndOpensALead() {
        val screen = searchForm()
        // The caller spinner holds one extra entry plus one per team user; for example, two team
        // users give a count of 3.
        assertEquals(1 + backend.rows("users").count { it.getString("team_id") == "T1" }, screen.findViewById<Spinner>(R.id.callerSpnId).adapter.count)
        tick(screen.findViewById(R.id.userTypeSpnId), "LC")
        tick(screen.findViewById(R.id.statusSpnId), "Qualified")
        tick(screen.findViewById(R.id.productSpinnerr), "Design Suite")
        // The product-type spinner is a companion field that fills only after a product is ticked,
        // here expected to reach three entries.
        val types = FragmentSearch.productTypeSpinner
        TestBackend.waitFor { types.adapter?.count == 3 }
        tick(types, "Perpetual")
        val (intent, ids) = search(screen)
        // The same five conditions (team, lead type, status, product id "1", product type id "11")
        // are applied to the backend rows; the comparison uses sets, so order is not checked.
        val expected = backend.rows("leads").filter {
            it.getString("team_id") == "T1" && it.getString("leadType") == "LC" && it.getString("status") == "Qualified" &&
                it.getString("product_id") == "1" && it.getString("product_type_id") == "11"
        }.map { it.getString("id") }
        assertEquals(expected.toSet(), ids!!.toSet())
        assertEquals(listOf("Leads Search", "side"), listOf(intent!!.getStringExtra("fragName"), intent.getStringExtra("place")))

        // The captured intent is reopened as the results screen.
        val results = open(intent)
        val list = results.findViewById<RecyclerView>(R.id.recyclerId)
        val rows = laidOut(list)
        assertEquals(expected.map { lead(it).getString("companyName") }.toSet(), rows.map { it.findViewById<TextView>(R.id.companyNameTxtId).text.toString() }.toSet())
        // Clicking a row starts "View Lead" with that lead's orderId, which must be one of the
        // expected ids.
        rows.first().performClick()
        val view = shadowOf(results).nextStartedActivity
        assertEquals("View Lead", view.getStringExtra("fragName"))
        assertTrue(view.getStringExtra("orderId") in expected)

        // A result's stage dialog, with no sub stage and neither order-process answer, keeps the schedule typed.
        rows.first().findViewById<View>(R.id.statgeRowLinerId).performClick()
        // Tapping the stage row opened this dialog, so it is the latest one.
        val popup = ShadowDialog.getLatestDialog()
        TestBackend.selectSettled(popup.findViewById(R.id.stageSpinnerId), "Qualified")
        // The test waits for the sub-stage spinner to hide itself after a stage that has no sub
        // stage.
        TestBackend.waitFor { popup.findViewById<View>(R.id.subStagestageSpinnerId).visibility == View.GONE }
        popup.findViewById<TextView>(R.id.dateTxt1).text = "2030-03-15"
        popup.findViewById<EditText>(R.id.amountTxt1).setText("9000")
        popup.findViewById<View>(R.id.saveBtnId).performClick()
        // The lead is polled until the save reaches the backend, and only then is the instalment
        // compared.
        TestBackend.waitFor { lead(view.getStringExtra("orderId")!!).getString("date1") == "2030-03-15" }
        assertEquals("9000", lead(view.getStringExtra("orderId")!!).getString("instalment1"))
    }

    @Test
    fun eachMultiSelectFilterIsSentUnderItsOwnName() {
        // Each call clears the companion choices and opens a fresh form, so ticks from the
        // previous call are not sent again; it returns the sorted ids, or null when nothing
        // opened.
        fun found(vararg ticks: Pair<Int, String>): List<String>? {
            clearChoices()
            val screen = searchForm()
            ticks.forEach { (spinner, title) -> tick(screen.findViewById(spinner), title) }
            return search(screen).second?.sorted()
        }
        // The expected ids come from team "T1" leads and are sorted so that they compare as lists
        // with found().
        fun team(test: (JSONObject) -> Boolean) = backend.rows("leads").filter { it.getString("team_id") == "T1" && test(it) }.map { it.getString("id") }.sorted()
        // OS and lead type each go under their own name (their adapters once wrote each other's list).
        assertEquals(team { it.optString("os") == "Windows" }, found(R.id.osSpnId to "Windows"))
        assertEquals(team { it.getString("leadType") == "BD" }, found(R.id.userTypeSpnId to "BD"))
        // Callers and submitters are sent by id, several at once.
        assertEquals(team { it.optString("owner", it.getString("created_by")) == "102" }, found(R.id.callerSpnId to "Vikram Shah"))
        // Ticking two submitters is expected to return every team lead.
        assertEquals(team { true }, found(R.id.submittedBySpnId to "Vikram Shah", R.id.submittedBySpnId to "Asha Rao"))
        // The stage list is loaded and its choice sent; expired leads and a quantity bucket too.
        assertEquals(team { it.getString("stage") == "Follow Up" }, found(R.id.stageSpnId to "Follow Up"))
        // The expired choice "Yes" is matched against leads whose status is "Expired".
        assertEquals(team { it.getString("status") == "Expired" }, found(R.id.expiredSpnId to "Yes"))
        // The bucket is inclusive: a qty of "9" is expected and "8" is not.
        assertEquals(team { it.getString("qty").toInt() >= 9 }, found(R.id.quantitySpnId to "9 Users & Above"))
        // A campaign is sent by id; nothing matching shows the toast and opens nothing.
        assertEquals(team { it.optString("campaign") == "Spring Offer" }, found(R.id.campaignSpinnerr to "Spring Offer"))
        // found() returns null here because no activity started.
        assertEquals(null, found(R.id.campaignSpinnerr to "Design Week"))
        assertEquals("No Record Available", ShadowToast.getTextOfLatestToast())
    }

    // ---- 2. Global search ----

    private fun <T : Fragment> page(screen: FragmentMainActivity, type: Class<T>): T {
        // The tab pages live as child fragments of the fragment in R.id.fragmentId.
        val host = screen.supportFragmentManager.findFragmentById(R.id.fragmentId)!!
        // The test waits for a page of the requested class to be attached; the cast below matches
        // the isInstance check.
        TestBackend.waitFor { host.childFragmentManager.fragments.any { type.isInstance(it) } }
        @Suppress("UNCHECKED_CAST")
        return host.childFragmentManager.fragments.first { type.isInstance(it) } as T
    }

    @Test
    fun globalSearchListsTheMatchesOfEachKindWithTheCountsAndOpensALead() {
        // Typing "test" and tapping the search label on the dashboard starts the intent that is
        // reopened as the search screen.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dashboard.findViewById<EditText>(R.id.searchEdtTxtId).setText("test")
        dashboard.findViewById<View>(R.id.serachTxtId).performClick()
        val search = open(shadowOf(dashboard).nextStartedActivity)
        // The backend is queried directly with the parameters the app is expected to send, with
        // the window set to start 0 and length 2000.
        fun found(type: String) = backend.answer("global_search", mapOf("auth" to app.getString(R.string.mobileApiCorelDr), "type" to type,
            "search" to "test", "team_id" to "T1", "start" to "0", "length" to "2000")).getJSONArray("data")
        // Each count TextView is paired with the search kind it reports.
        val counts = mapOf(R.id.leadCount to "leads", R.id.rawCount to "raw", R.id.lapsedCount to "lapsed", R.id.dvrCount to "dvr", R.id.renewalCount to "renewal")
        // Every kind must have at least one match, so a count of zero cannot pass by accident.
        assertTrue(counts.values.all { found(it).length() > 0 })

        val tabs = search.findViewById<TabLayout>(R.id.tabs)
        // Each entry holds the tab index, its page class and the search kind behind it.
        val pages = listOf(Triple(0, NormalLeadSearchFragment::class.java, "leads"), Triple(1, RawLeadSearchFragment::class.java, "raw"),
            Triple(2, LapsedLeadSearchFragment::class.java, "lapsed"), Triple(3, DvrLeadSearchFragment::class.java, "dvr"),
            Triple(4, RenewalLeadSearchFragment::class.java, "renewal"))
        // every tab twice: each visit, however many came before, shows that tab's rows, and every request goes
        // through the app's one queue (a second queue's dispatcher can leave the shared queue holding later searches)
        fun queues() = Thread.getAllStackTraces().keys.count { it is CacheDispatcher }
        // The count is taken before any tab is selected and compared again after the loop.
        val running = queues()
        // `pages + pages` visits all five tabs twice, ten selections in all.
        for ((tab, type, kind) in pages + pages) {
            tabs.getTabAt(tab)!!.select()
            val view = page(search, type).view!!
            val list = view.findViewById<RecyclerView>(R.id.recyclerId)
            // The test waits until the page shows as many rows as the backend returns for that
            // kind.
            TestBackend.waitFor { list.adapter?.itemCount == found(kind).length() }
            // runCatching swallows a wait that gives up, so the assertions below report exactly
            // which count differs.
            runCatching { TestBackend.waitFor { counts.all { (id, k) -> view.findViewById<TextView>(id).text.toString() == found(k).length().toString() } } }
            counts.forEach { (id, k) -> assertEquals(found(k).length().toString(), view.findViewById<TextView>(id).text.toString()) }
        }
        // An unchanged thread count means the ten visits opened no new request queue.
        assertEquals(running, queues())

        tabs.getTabAt(0)!!.select()
        val leads = page(search, NormalLeadSearchFragment::class.java).view!!.findViewById<RecyclerView>(R.id.recyclerId)
        TestBackend.waitFor { leads.adapter?.itemCount == found("leads").length() }
        val rows = laidOut(leads)
        // The first row on screen must be the backend's first result for "leads".
        val first = found("leads").getJSONObject(0)
        assertEquals(first.getString("companyName"), rows[0].findViewById<TextView>(R.id.comapanyNameTxtId).text.toString())
        rows[0].performClick()
        val intent = shadowOf(search).nextStartedActivity
        assertEquals(listOf("View Lead", first.getString("orderId")), listOf(intent.getStringExtra("fragName"), intent.getStringExtra("orderId")))
    }

    // ---- 3. Personal report ----

    private fun report(): Pair<FragmentMainActivity, PersonalReportNewFragment> {
        val screen = open(app.getString(R.string.PersonalReports))
        // The report fragment is hosted directly in R.id.fragmentId, not as a child.
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.fragmentId) as PersonalReportNewFragment
        // The test waits until there is one checkbox per reportColumns row and the date-type
        // spinner holds four entries.
        TestBackend.waitFor { fragment.rvCheckBox.adapter?.itemCount == backend.rows("reportColumns").size && fragment.dateTypeSpnId.adapter?.count == 4 }
        return screen to fragment
    }

    private fun column(fragment: PersonalReportNewFragment, label: String) =
        laidOut(fragment.rvCheckBox).map { it.findViewById<CheckBox>(R.id.checkbox) }.first { it.text == label }.performClick()

    private fun reportRows(fragment: PersonalReportNewFragment) = texts(fragment.rvSearch, R.id.company_name)

    @Test
    fun thePersonalReportShowsTheChosenColumnsOfTheUsersLeadsAndARowOpensTheLead() {
        val (screen, fragment) = report()
        fragment.btnSearch.performClick()
        // Searching with no column ticked only shows this toast.
        assertEquals("You must check at least 1 box", ShadowToast.getTextOfLatestToast())
        column(fragment, "Company Name")
        column(fragment, "Stage")
        column(fragment, "End User Mobile")
        fragment.btnSearch.performClick()
        // Leads are sorted by numeric id, so "999" comes before "5001", which string order would
        // reverse.
        val mine = backend.rows("leads").filter { it.getString("created_by") == "101" }.sortedBy { it.getString("id").toInt() }
        TestBackend.waitFor { fragment.rvSearch.adapter?.itemCount == mine.size }
        assertEquals(mine.map { it.getString("companyName") }, reportRows(fragment))
        assertEquals(mine.map { it.getString("stage") }, texts(fragment.rvSearch, R.id.stage))
        // A missing or empty customer mobile is expected to show as "NA".
        assertEquals(mine.map { it.optString("custMobile").ifEmpty { "NA" } }, texts(fragment.rvSearch, R.id.mobile))
        // For example, seven leads give "1 to 7 of 7".
        assertEquals("1 to ${mine.size} of ${mine.size}", fragment.offsetvalue.text.toString())

        // Date type and dates narrow it: both dates need a date type first.
        fragment.fromDate.text = LocalDate.now().minusDays(5).toString()
        fragment.toDate.text = LocalDate.now().toString()
        fragment.btnSearch.performClick()
        // Entry 0 of the date-type spinner counts as no choice, so dates alone are refused with
        // this toast.
        assertEquals("Kindly select date type", ShadowToast.getTextOfLatestToast())
        fragment.dateTypeSpnId.setSelection(1)
        fragment.btnSearch.performClick()
        // ISO yyyy-MM-dd strings sort like the dates they hold, so a string comparison picks the
        // last five days.
        val recent = mine.filter { it.getString("date") >= LocalDate.now().minusDays(5).toString() }
        TestBackend.waitFor { fragment.rvSearch.adapter?.itemCount == recent.size }
        assertEquals(recent.map { it.getString("companyName") }, reportRows(fragment))

        // The report opens "View Personal Report" with the lead's id as orderId.
        laidOut(fragment.rvSearch)[0].performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(listOf("View Personal Report", recent[0].getString("id")), listOf(intent.getStringExtra("fragName"), intent.getStringExtra("orderId")))
    }

    @Test
    fun thePersonalReportPagesTenAtATimeWithoutSkippingARecord() {
        val template = backend.rows("leads").first { it.getString("id") == "5001" }
        // The template is copied with ids 6100 to 6113 and names "Extra 0" to "Extra 13".
        repeat(14) { n -> backend.insert("leads", JSONObject(template.toString()).put("id", (6100 + n).toString()).put("companyName", "Extra $n")) }
        val all = backend.rows("leads").filter { it.getString("created_by") == "101" }.sortedBy { it.getString("id").toInt() }.map { it.getString("companyName") }
        // Seven existing leads plus the fourteen copies must belong to user "101".
        assertEquals(21, all.size)
        val (_, fragment) = report()
        column(fragment, "Company Name")
        // A first search that fits on one page hides the arrows; the wider one shows them again.
        fragment.dateTypeSpnId.setSelection(1)
        fragment.fromDate.text = LocalDate.now().minusDays(101).toString()
        fragment.toDate.text = LocalDate.now().minusDays(99).toString()
        fragment.btnSearch.performClick()
        // The narrow window from 101 to 99 days ago is expected to hold exactly one lead.
        TestBackend.waitFor { fragment.rvSearch.adapter?.itemCount == 1 }
        // Setting entry 0 and blank dates removes the date filter, so the whole list comes back in
        // pages of ten.
        fragment.dateTypeSpnId.setSelection(0)
        fragment.fromDate.text = ""
        fragment.toDate.text = ""
        fragment.btnSearch.performClick()
        TestBackend.waitFor { fragment.rvSearch.adapter?.itemCount == 10 }
        assertEquals(all.take(10), reportRows(fragment))
        // The label covers only the current page; for example, page one of 21 reads "1 to 10 of
        // 21".
        assertEquals("1 to 10 of 21", fragment.offsetvalue.text.toString())
        val right = fragment.view!!.findViewById<View>(R.id.right)
        assertEquals(View.VISIBLE, right.visibility)
        right.performClick()
        // The test waits for the page to turn, shown by its first row becoming the 11th record.
        TestBackend.waitFor { reportRows(fragment).firstOrNull() == all[10] }
        assertEquals(all.subList(10, 20), reportRows(fragment))
        right.performClick()
        // The third page holds only the 21st record, and the right arrow hides.
        TestBackend.waitFor { reportRows(fragment).size == 1 }
        assertEquals(listOf(all[20]), reportRows(fragment))
        assertEquals(View.GONE, right.visibility)
        // Left steps back one page, to records 11 to 20, not to the start.
        fragment.view!!.findViewById<View>(R.id.left).performClick()
        TestBackend.waitFor { reportRows(fragment).size == 10 }
        assertEquals(all.subList(10, 20), reportRows(fragment))
    }

    @Test
    fun viewPersonalReportShowsTheLeadAndUpdatesStageSubStageAndCloseDate() {
        // The lead id is passed as the "orderId" extra.
        val screen = open("View Personal Report", "orderId" to "5001")
        val stage = screen.findViewById<Spinner>(R.id.stageSpinnerId)
        val subStage = screen.findViewById<Spinner>(R.id.subStagestageSpinnerId)
        // The test waits until both spinners show the lead's stored stage and sub stage.
        TestBackend.waitFor { stage.selectedItem == "Quote" && subStage.selectedItem == "Quote Sent" }
        assertEquals("Acme Prints", screen.findViewById<TextView>(R.id.companyNameTxtId).text.toString())
        assertEquals(lead("5001").getString("partner_close_date"), screen.findViewById<TextView>(R.id.projecttedCloseDAteTxtId).text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(stage.visibility, subStage.visibility))

        // Each choice is left to settle; choosing a stage changes which sub stages can be picked.
        TestBackend.selectSettled(stage, "Follow Up")
        TestBackend.selectSettled(subStage, "Awaiting Budget")
        screen.findViewById<View>(R.id.llProjecttedCloseDate).performClick()
        // Day 15 of the month two months ahead, which is a valid day in every month.
        val close = LocalDate.now().plusMonths(2).withDayOfMonth(15)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months run from 0, hence `monthValue - 1`.
        picker.updateDate(close.year, close.monthValue - 1, close.dayOfMonth)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // The main looper is run so that the date-set callback fills the field before submit.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        screen.findViewById<View>(R.id.submitBtnId).performClick()
        // Submitting leads to the Leads screen; waiting for that start also waits for the save.
        TestBackend.waitFor { shadowOf(screen).nextStartedActivity?.getStringExtra("fragName") == app.getString(R.string.Leads) }
        assertEquals(listOf("Follow Up", "Awaiting Budget", close.toString()),
            listOf(lead("5001").getString("stage"), lead("5001").getString("subStage"), lead("5001").getString("partner_close_date")))
        // runrate_key is expected to be "Key" after the update, although the test never sets it.
        assertEquals("Key", lead("5001").getString("runrate_key"))
    }

    // ---- 4. KRA ----

    @Test
    fun theKraScreenShowsTheTeamAndItsUsersAndTheFilterNarrowsByUserType() {
        // The KRA screen is opened by its string resource used as fragName.
        val screen = open(app.getString(R.string.kra))
        val users = screen.findViewById<RecyclerView>(R.id.recyclerIdnew)
        // The test waits for two user rows in recyclerIdnew and one team row in recyclerId.
        TestBackend.waitFor { users.adapter?.itemCount == 2 && screen.findViewById<RecyclerView>(R.id.recyclerId).adapter?.itemCount == 1 }
        assertEquals("Rao Systems KRA", screen.findViewById<TextView>(R.id.company_name).text.toString())
        // The first user row totals the weightage of user "101"'s KRA rows; for example, 30 and 40
        // show "70".
        val weightage = backend.rows("kra").filter { it.getString("user_id") == "101" }.sumOf { it.getString("weightage").toInt() }
        assertEquals(weightage.toString(), laidOut(users)[0].findViewById<TextView>(R.id.ttotalweosghtage).text.toString())

        // filter_icon is a companion view on FragmentMainActivity that this screen shows.
        assertEquals(View.VISIBLE, FragmentMainActivity.filter_icon.visibility)
        FragmentMainActivity.filter_icon.performClick()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        // Entry 2 of the month spinner is chosen, and the dialog is applied through its cancelBtn.
        dialog.findViewById<Spinner>(R.id.monthSpinner).setSelection(2)
        dialog.findViewById<View>(R.id.cancelBtn).performClick()
        TestBackend.waitFor { users.adapter?.itemCount == 1 }
        // After filtering only one user row remains, showing user "102"'s single KRA weightage.
        assertTrue(texts(users, R.id.user_name).single().startsWith("Vikram Shah"))
        assertEquals(backend.rows("kra").single { it.getString("user_id") == "102" }.getString("weightage"),
            laidOut(users)[0].findViewById<TextView>(R.id.ttotalweosghtage).text.toString())
    }

    // ---- 5. Employee feedback ----

    @Test
    fun feedbackListsTheUsersFeedbackAndSendsANewOneWithItsRatingButNoEmptyComment() {
        val screen = open(app.getString(R.string.feedback))
        val list = screen.findViewById<RecyclerView>(R.id.newsRecycleView)
        // Past feedback is counted by the session email stored under emp_id.
        val past = backend.rows("feedbackHistory").count { it.getString("emp_id") == "partner@example.com" }
        TestBackend.waitFor { list.adapter?.itemCount == past }

        screen.findViewById<View>(R.id.add).performClick()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        // This is the only rating tap before sending, and the saved row is expected to carry
        // rating "4".
        dialog.findViewById<View>(R.id.imageView4f).performClick()
        // Sending with an empty comment shows this toast.
        dialog.findViewById<View>(R.id.llsend).performClick()
        assertEquals("Kindly insert feedback.", ShadowToast.getTextOfLatestToast())
        // Counted after the refused send, so the later +1 belongs to the accepted one.
        val before = backend.rows("feedback").size

        dialog.findViewById<EditText>(R.id.otherMailId).setText("Search is quick")
        dialog.findViewById<View>(R.id.llsend).performClick()
        TestBackend.waitFor { list.adapter?.itemCount == past + 1 }
        val today = LocalDate.now()
        // The month indexes a table from 0: January to March give "4", April to June give "1", and
        // so on; for example, month 5 is index 4, giving "1".
        val quarter = listOf("4", "4", "4", "1", "1", "1", "2", "2", "2", "3", "3", "3")[today.monthValue - 1]
        // Quarter "4" is filed under the previous year, so a March feedback counts for the year
        // before.
        val year = if (quarter == "4") today.year - 1 else today.year
        assertEquals(before + 1, backend.rows("feedback").size)
        // The newest row is taken to be the last one in the table.
        val sent = backend.rows("feedback").last()
        assertEquals(listOf("partner@example.com", quarter, year.toString(), "Search is quick", "4"),
            listOf("emp_id", "quater", "year", "comments", "rating").map { sent.getString(it) })
        // After sending, the dialog stays open and shows its success view.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.rlsucess).visibility)
    }
}
