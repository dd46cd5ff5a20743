/*
 * Robolectric tests that log in through SessionManager, build DashboardActivity or the screens its
 * drawer starts, and check what they show. The expected values come from TestBackend's backend
 * answering the same request, so they follow the seed data rather than being written into the
 * tests. All tests but the last go through dashboard(), which waits until the first load ends.
 * restoreSeed puts back the one value a test changes. Clicks start screens through intents, which
 * the tests take from the activity's shadow and build themselves.
 */
package com.quarivik.coreldr

import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.navigation.NavigationView
import com.quarivik.coreldr.AAChartCoreLib.AAChartCreator.AAChartView
import com.quarivik.coreldr.AAChartCoreLib.AAOptionsModel.AAPie
import com.quarivik.coreldr.Activity.DashboardActivity
import com.quarivik.coreldr.Activity.DatePickerListener
import com.quarivik.coreldr.Activity.FragmentMainActivity
import com.quarivik.coreldr.Activity.MainActivity
import com.quarivik.coreldr.Connection.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The dashboard: monthly figures, month picker, cards, drawer, search, product picker, feedback, version, token. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {
    /**
     * The backend is reached through TestBackend, so data changed here stays for later tests
     * unless put back, as restoreSeed does for androidVersion.
     */
    private val backend = TestBackend.backend
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call writes a fresh login session for user 101 with the given access type and team, and
     * builds the activity through create, start and resume. It then waits until rank has text and
     * the progress bar is INVISIBLE, which is when the first dashboard load has finished.
     */
    private fun dashboard(accessType: String = "BO", team: String = "T1"): DashboardActivity {
        SessionManager(app).createLoginSession("101", "partner123", "USR", "partner@example.com", "Asha Rao", "9000000001", "1", team, "Rao Systems", accessType, "2")
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        TestBackend.waitFor { activity.rank.text.isNotEmpty() && activity.progressBar.visibility == View.INVISIBLE }
        return activity
    }

    @After
    fun restoreSeed() {
        // The version test sets "2.0"; putting "1.0" back keeps the update dialog out of later
        // tests.
        backend.data.put("androidVersion", "1.0")
    }

    @Test
    fun theMonthsFiguresShowWhatTheServerComputedAndThePickerReloadsThem() {
        val activity = dashboard()
        val today = LocalDate.now()
        // The expected figures come from the backend call this login should lead to: month as two
        // digits (March gives "03"), the current year, user_type MNGR, and user 101 of team T1.
        val expected = backend.answer("dashboardPartner", mapOf("auth" to app.getString(R.string.mobileApiCorelDr),
            "month" to "%02d".format(today.monthValue), "year" to today.year.toString(), "user_type" to "MNGR",
            "created_by" to "101", "teamid" to "T1")).getJSONArray("data").getJSONObject(0)
        // The window carries FLAG_NOT_TOUCHABLE while input is blocked; the figures are read only
        // after the flag is cleared.
        TestBackend.waitFor { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 }
        assertEquals(expected.getJSONObject("corel_reward").getString("rank"), activity.rank.text.toString())
        assertEquals(expected.getJSONObject("corel_reward").getString("points"), activity.point.text.toString())
        // Fixed indexes pick the server entry each view shows: entry 1 of my_team_daily_score for
        // log-a-call and entry 3 of untouched_account_in for daysd.
        assertEquals(expected.getJSONArray("my_team_daily_score").getJSONObject(1).getString("lead_type_value"), activity.txtlogacall.text.toString())
        assertEquals(expected.getJSONArray("untouched_account_in").getJSONObject(3).getString("days_value"), activity.daysd.text.toString())

        // measure(0, 0) passes UNSPECIFIED specs, and the layout call makes the RecyclerView
        // create its row views so that getChildAt(0) returns a row.
        val kra = activity.recyclerId.also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
        assertEquals(1, kra.adapter!!.itemCount)
        // The shown total is the sum of every KRA entry's weightage: entries of 40 and 60 would
        // show "100".
        val weightage = (0 until expected.getJSONArray("user_group_kra").length()).sumOf { expected.getJSONArray("user_group_kra").getJSONObject(it).getString("weightage").toInt() }
        assertEquals(weightage.toString(), kra.getChildAt(0).findViewById<TextView>(R.id.ttotalweosghtage).text.toString())

        // The pie holds three slices, and the stage bar chart holds two data sets of six stages
        // each; entry 3 of the second set has stage 3's total_license as its height.
        val pie = activity.aaChartView!!.chartModel!!.series[0] as AAPie
        assertEquals(3, pie.data.size)
        val bars = activity.findViewById<BarChart>(R.id.barChartstagewise).barData
        assertEquals(listOf(6, 6), bars.dataSets.map { it.entries.size })
        assertEquals(expected.getJSONArray("stage_wise").getJSONObject(3).getString("total_license").toFloat(), bars.dataSets[1].entries[3].y)

        // onDateSet takes a zero-based month, so 0 selects January and the label reads
        // "January-2001". The wait ends when points fall to "0", and the screen then hides the pie
        // and shows meterTxt.
        DatePickerListener(activity).onDateSet(android.widget.DatePicker(activity), 2001, 0, 1)
        TestBackend.waitFor { activity.progressBar.visibility == View.INVISIBLE && activity.point.text.toString() == "0" }
        assertEquals("January-2001", activity.dateTxt.text.toString())
        assertEquals(View.GONE, activity.aaChartView!!.visibility)
        assertEquals(View.VISIBLE, activity.meterTxt!!.visibility)
    }

    @Test
    fun eachCardOpensInPlaceOfItsTitleAndClosesAgain() {
        val activity = dashboard()
        // Each title is paired with the card it opens.
        val pairs = listOf(activity.company_name2 to activity.cardkra, activity.monthlymeter to activity.cardmonth,
            activity.dailyscore to activity.cardscore, activity.stagewise to activity.cardstage, activity.untuchedacc to activity.cardun)
        for ((title, card) in pairs) {
            title.performClick()
            assertEquals(View.GONE, title.visibility)
            assertEquals(View.VISIBLE, card.visibility)
            // Every card opened earlier was closed by its own click, so a count of one shows that
            // a title opens only its own card.
            assertEquals(1, pairs.count { it.second.visibility == View.VISIBLE })
            card.performClick()
            assertEquals(View.VISIBLE, title.visibility)
            assertEquals(View.GONE, card.visibility)
        }
    }

    @Test
    fun theDrawerOpensEachScreenWithItsNameAndGatesItemsByRole() {
        val activity = dashboard()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // Maps each menu item to the string used both as its title and as the fragName extra. The
        // pairs are as the menu defines them: nav_upgradeLeads carries SearchRenewalLeads, and
        // nav_upgradeLeadsList carries upgradeLeads.
        val screens = mapOf(R.id.nav_leads to R.string.Leads, R.id.nav_rawLeads to R.string.rawLeads, R.id.nav_educationLeads to R.string.educationLeads,
            R.id.nav_lapseLeads to R.string.lapseLeads, R.id.nav_renewalLeads to R.string.RenewalLeads, R.id.nav_upgradeLeads to R.string.SearchRenewalLeads,
            R.id.nav_upgradeLeadsList to R.string.upgradeLeads,
            R.id.nav_search_leads to R.string.SearchLeads, R.id.nav_educationSearchLeads to R.string.SearchEducationLeads, R.id.nav_dvrLeads to R.string.viewdailyvisits,
            R.id.nav_dvrLeadslogs to R.string.viewdailyvisitslogs, R.id.nav_dvrLeadsreport to R.string.viewdailyvisitsreport, R.id.nav_feedback to R.string.feedback,
            R.id.nav_kra to R.string.kra, R.id.nav_personalreports to R.string.PersonalReports)
        for ((item, name) in screens) {
            assertEquals(app.getString(name), menu.findItem(item).title.toString())
            // performIdentifierAction runs the drawer's listener, and nextStartedActivity takes
            // the started intent off the shadow's queue, so each pass reads its own intent.
            menu.performIdentifierAction(item, 0)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(app.getString(name), intent.getStringExtra("fragName"))
            // Building FragmentMainActivity from that intent and finding a fragment in fragmentId
            // shows that the fragName leads to a screen.
            val screen = Robolectric.buildActivity(FragmentMainActivity::class.java, intent).setup().get()
            TestBackend.waitFor { true }
            assertNotNull(screen.supportFragmentManager.findFragmentById(R.id.fragmentId))
        }

        // A login with access type TC gets a menu without nav_dvr, nav_dvrLeadsreport and nav_kra,
        // while the BO menu read above still holds nav_kra.
        val caller = dashboard("TC").findViewById<NavigationView>(R.id.nav_view).menu
        assertNull(caller.findItem(R.id.nav_dvr))
        assertNull(caller.findItem(R.id.nav_dvrLeadsreport))
        assertNull(caller.findItem(R.id.nav_kra))
        assertNotNull(menu.findItem(R.id.nav_kra))
    }

    @Test
    fun theSearchBoxOpensGlobalSearchWithTheText() {
        val activity = dashboard()
        // An empty box gives a toast and starts nothing. With text, the surrounding spaces are
        // trimmed, so " Acme " is sent as "Acme".
        activity.findViewById<View>(R.id.serachTxtId).performClick()
        assertEquals("Please fill search text", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.searchEdtTxtId).setText(" Acme ")
        activity.findViewById<View>(R.id.serachTxtId).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("Global Search", intent.getStringExtra("fragName"))
        assertEquals("Acme", intent.getStringExtra("search_data"))
    }

    @Test
    fun theProductPickerLoadsProductsAndTypesAndOpensTheCreateScreen() {
        val activity = dashboard()
        // The product picker is a dialog whose spinner has a placeholder at position 0, which is
        // why pressing next before choosing shows the product toast.
        activity.onNavigationItemSelected(activity.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_create_lead))
        TestBackend.waitFor { activity.productSpinner.adapter?.count == 3 }
        // The spinner's rootView is the dialog's root, so the dialog's next button is found
        // through it.
        val dialogView = activity.productSpinner.rootView
        dialogView.findViewById<View>(R.id.nextbutotn).performClick()
        assertEquals("Kindly Select Product.", ShadowToast.getTextOfLatestToast())

        // Choosing product 1 loads its types and shows their row; type 2 of product 1 gives the
        // create screen the extras Design Suite, 1, Subscription and 12.
        activity.productSpinner.setSelection(1)
        TestBackend.waitFor { activity.producttypeSpinner.adapter?.count == 3 }
        assertEquals(View.VISIBLE, activity.llproductype.visibility)
        activity.producttypeSpinner.setSelection(2)
        dialogView.findViewById<View>(R.id.nextbutotn).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(app.getString(R.string.CreateLeads), intent.getStringExtra("fragName"))
        assertEquals(listOf("Design Suite", "1", "Subscription", "12"),
            listOf("productName", "productNameId", "productType", "productTypeId").map { intent.getStringExtra(it) })

        // A product without types goes on with an empty type.
        val other = dashboard(team = "T0")
        other.onNavigationItemSelected(other.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_create_lead))
        TestBackend.waitFor { other.productSpinner.adapter?.count == 2 }
        other.productSpinner.setSelection(1)
        TestBackend.waitFor { other.stateId3.isEmpty() && other.llproductype.visibility == View.GONE }
        other.productSpinner.rootView.findViewById<View>(R.id.nextbutotn).performClick()
        val started = shadowOf(other).nextStartedActivity
        assertEquals(listOf("Video Studio", "3", ""), listOf("productName", "productNameId", "productType").map { started.getStringExtra(it) })
    }

    @Test
    fun theQuarterlyFeedbackShowsWhenDueAndItsSubmitStopsIt() {
        // The first dashboard here shows the quarterly feedback dialog. Tapping imageView4f
        // reveals the send button and is what sets rating "4" in the sent row. Sending with no
        // text gives a toast.
        val activity = dashboard()
        TestBackend.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.imageView4f).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llsend).visibility)
        dialog.findViewById<View>(R.id.llsend).performClick()
        assertEquals("Kindly insert feedback.", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.otherMailId).setText("Quick replies")
        dialog.findViewById<View>(R.id.llsend).performClick()
        TestBackend.waitFor { dialog.findViewById<View>(R.id.rlsucess).visibility == View.VISIBLE }
        // single() fails unless the backend holds exactly one feedback row; emp_id is the login's
        // email, not user id 101.
        val sent = backend.rows("feedback").single()
        assertEquals(listOf("partner@example.com", "4", "Quick replies"), listOf(sent.getString("emp_id"), sent.getString("rating"), sent.getString("comments")))

        // After the shadow dialogs are cleared, any dialog found next belongs to the second
        // dashboard; none appears once this quarter's feedback is stored.
        ShadowDialog.reset()
        val again = dashboard()
        TestBackend.waitFor { again.findViewById<ProgressBar>(R.id.progressBarId).visibility == View.INVISIBLE }
        assertNull(ShadowDialog.getLatestDialog())

        // The home screen's submit sends no emp_id and the full date as the year; the others' check still answers.
        val key = app.getString(R.string.mobileApiCorelDr)
        backend.answer("insertFeedback", mapOf("auth" to key, "quater" to sent.getString("quater"), "year" to LocalDate.now().toString(), "comments" to "From home", "rating" to "5"))
        // The quarter and year are copied from the partner's row, so this status "0" refers to the
        // same period.
        assertEquals("0", backend.answer("feedbackStatus", mapOf("auth" to key, "emp_id" to "caller@example.com", "quater" to sent.getString("quater"), "year" to sent.getString("year"))).getString("status"))
    }

    @Test
    fun aNewerVersionOnTheServerShowsTheUpdateDialogAndTheSameVersionNothing() {
        dashboard()
        TestBackend.waitFor { true }
        // With the seed at "1.0", no shown dialog contains updateBtnId; after the server value is
        // raised to "2.0", a new dashboard shows one.
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<View>(R.id.updateBtnId) != null })
        backend.data.put("androidVersion", "2.0")
        dashboard()
        TestBackend.waitFor { ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.updateBtnId) != null } }
    }

    @Test
    fun thePushTokenIsRegisteredForTheUser() {
        dashboard()
        // The token row uses the login's email as empId, not user id 101, and its token must be
        // non-blank.
        TestBackend.waitFor { backend.rows("tokens").any { it.getString("empId") == "partner@example.com" } }
        assertTrue(backend.rows("tokens").single { it.getString("empId") == "partner@example.com" }.getString("token").isNotBlank())
    }

    @Test
    fun mainActivityOpensAndItsDrawerEntriesWorkAsTheDashboards() {
        // MainActivity needs only the stored session; its nav_leads item starts a screen whose
        // fragName is the Leads string, as the dashboard's item does.
        SessionManager(app).createLoginSession("101", "partner123", "USR", "partner@example.com", "Asha Rao", "9", "1", "T1", "Rao Systems", "BO", "2")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_leads))
        assertEquals(app.getString(R.string.Leads), shadowOf(main).nextStartedActivity.getStringExtra("fragName"))
    }
}
