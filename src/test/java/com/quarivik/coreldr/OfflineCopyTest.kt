/*
 * Runs the offline stores the way the lists do: each test inserts rows, reads them back, checks
 * single fields, then clears the store and checks that it is empty. Room DAO calls go through
 * worker, which blocks on a spawned thread and rethrows its failure on the test thread. The two
 * SQLite helpers are called directly on the test thread.
 */
package com.quarivik.coreldr

import org.robolectric.RuntimeEnvironment
import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.RoomDb.NormalLeadSeralize
import com.quarivik.coreldr.RoomDb.RenewalLeadSeralize
import com.quarivik.coreldr.SqlLight.DvrListDBHelper
import com.quarivik.coreldr.SqlLight.DvrListModelSql
import com.quarivik.coreldr.SqlLight.UpgradeLeadListDBHelper
import com.quarivik.coreldr.SqlLight.UpgradeLeadModelSql
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** The lists' offline copies: Room's SerlizeDao and the SQLite helpers, driven as the lists drive them. */
@RunWith(RobolectricTestRunner::class)
class OfflineCopyTest {
    /**
     * The Robolectric application context, shared by DatabaseClient and both helpers.
     */
    private val context = RuntimeEnvironment.getApplication()

    /** Room refuses the main thread; the lists use worker threads, and so does this. */
    private fun <T> worker(block: () -> T): T {
        // Vars are needed because the block runs on another thread; join() returns only after that
        // thread ends, so the test reads both values after the block has finished.
        var result: T? = null
        var failure: Throwable? = null
        thread { try { result = block() } catch (t: Throwable) { failure = t } }.join()
        // Rethrowing makes an exception or assertion failure inside the block fail the test
        // instead of ending silently with the thread.
        failure?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun roomCopyIsSavedReadBackAndClearedPerTable() {
        val dao = DatabaseClient.getInstance(context).appDatabase.serlizeDao()
        val rows = worker {
            dao.insert(NormalLeadSeralize().apply { orderId = "L1"; companyName = "Acme"; date6 = "2026-12-01"; lc_status = "1" })
            dao.insert(NormalLeadSeralize().apply { orderId = "L2" })
            dao.insert(RenewalLeadSeralize().apply { leadId = "R1"; instalment6 = "500"; op_this_month = "yes" })
            dao.normalLeadList
        }
        // The test expects rows in insertion order, so L1 comes first and L2 second.
        assertEquals(listOf("L1", "L2"), rows.map { it.orderId })
        assertEquals("Acme", rows[0].companyName)
        assertEquals("2026-12-01", rows[0].date6)
        assertEquals("1", rows[0].lc_status)
        // L2 was inserted with only orderId set, so its other columns read back as null.
        assertNull(rows[1].companyName)

        // Clearing the normal table and then reading the renewal table in one block shows that the
        // delete is per table: R1 survives.
        val renewal = worker { dao.deleteRNormalLeadList(); dao.renewalLeadList }
        assertEquals(0, worker { dao.normalLeadList }.size)
        assertEquals("500", renewal.single().instalment6)
        assertEquals("yes", renewal.single().op_this_month)
    }

    @Test
    fun upgradeHelperFiltersOnTheNonEmptyFields() {
        val helper = UpgradeLeadListDBHelper(context)
        helper.insertUser(UpgradeLeadModelSql("U1", "Asha", "Acme Ltd", "Pune", "Ravi", "ravi@acme.test", "9000", "5", "Open", "2026-12-31"))
        helper.insertUser(UpgradeLeadModelSql("U2", "Asha", "Beta Co", "Pune", "Ravi", "ops@beta.test", "9001", "2", "Won", "2026-11-30"))

        // An empty string in the map is expected to leave that field unfiltered.
        fun ids(endUser: String, contact: String, email: String) =
            helper.readUser(hashMapOf("endUserTxt" to endUser, "endUserContactTxt" to contact, "contactLicenseEmail" to email)).map { it.leadId }
        // The lower-case pattern "acme%" still matches "Acme Ltd", so the match ignores case.
        assertEquals(listOf("U1"), ids("acme%", "", ""))
        assertEquals(listOf("U1", "U2"), ids("", "Ravi", ""))
        assertEquals(listOf("U2"), ids("", "Ravi", "%beta%"))
        // Each value matches some row, but no row matches all three, so the filters combine with
        // AND.
        assertEquals(listOf<String>(), ids("Acme Ltd", "Ravi", "ops@beta.test"))
        assertEquals("2026-12-31", helper.readAllUsers().first { it.leadId == "U1" }.endDate)

        helper.deleteAll()
        assertEquals(0, helper.readAllUsers().size)
    }

    @Test
    fun dvrHelperReadsBackByOrderIdAndClears() {
        val helper = DvrListDBHelper(context)
        helper.insertUser(DvrListModelSql("D1", "Asha", "3", "DVR", "Acme", "a@acme.test", "9000", "Visit", "2026-12-10", "Suite", "Cloud"))
        // This second insert reuses order id D1, and the test expects only the first row to be
        // kept.
        helper.insertUser(DvrListModelSql("D1", "Other", "9", "DVR", "Dup", "", "", "", "", "", ""))

        val stored = helper.readUser("D1").single()
        assertEquals("Asha", stored.addedBy)
        assertEquals("Cloud", stored.product_type)
        assertEquals(1, helper.readAllUsers().size)

        helper.deleteAll()
        assertEquals(0, helper.readAllUsers().size)
    }
}
