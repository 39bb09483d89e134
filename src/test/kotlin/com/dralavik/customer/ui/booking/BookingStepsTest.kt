/*
 * Tests the result protocol between the booking steps by building each step with a complete
 * booking intent and then clicking a link or feeding onActivityResult directly. linkPage clicks a
 * link and reads the cancelled result with its "page" extra. answer delivers a result and returns
 * the step's own result if that made it finish, or null if the step stayed open. The first test
 * passes each page up the steps to find the one that stays open. The second passes done and
 * cancelled results up every step to MainActivity and checks its tab.
 */
package com.dralavik.customer.ui.booking

import android.app.Activity
import android.content.Intent
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The page-back protocol of the booking steps: "page" results reopen the named step, "cancel" and done results close the flow. */
@RunWith(RobolectricTestRunner::class)
class BookingStepsTest {

    @Before
    fun setUp() {
        TestSupport.startApp()
        // The booking screens are built for a logged-in user, so each test starts with a stored
        // session.
        TestSupport.signIn()
    }

    /**
     * intent with its defaults fills all three earlier steps, so every screen has the extras of a
     * complete booking.
     */
    private fun <T : Activity> screen(cls: Class<T>): T = start(cls, intent(cls))

    /**
     * A link closes its step with RESULT_CANCELED and names the step to reopen in "page"; the !!
     * fails the test if that extra is missing.
     */
    private fun linkPage(screen: Activity, id: Int): String {
        click(screen, id)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        return shadowOf(screen).resultIntent.getStringExtra("page")!!
    }

    /**
     * Calls onActivityResult with the given request code. A step that finishes returns its
     * resultCode and resultIntent; a step still open returns null.
     */
    private fun answer(screen: Activity, code: Int, result: Intent?, request: Int = 99): Pair<Int, Intent>? {
        shadowOf(screen).callOnActivityResult(request, code, result)
        return if (screen.isFinishing) shadowOf(screen).resultCode to shadowOf(screen).resultIntent else null
    }

    /** Each step's links answer with their page; a page is handed back up until the step it names. */
    @Test
    fun linksAndPagesReopenTheNamedStep() {
        // The map keeps insertion order, and the loop below uses each page's index as the step
        // expected to stay open, so this order must match the order of steps.
        val links = mapOf(R.id.symptom2 to "symptom2", R.id.symptom1 to "symptom1",
            R.id.chooseBattery to "select_battery", R.id.selectVehicle to "select_vehicle")
        // The payment screen offers all four links, and each answers with its own page.
        links.forEach { (id, page) -> assertEquals(page, linkPage(screen(SelectPaymentActivity::class.java), id)) }
        // The second symptom screen offers every link except its own.
        links.filterKeys { it != R.id.symptom2 }.forEach { (id, page) -> assertEquals(page, linkPage(screen(SelectSymptom2Activity::class.java), id)) }
        assertEquals("select_battery", linkPage(screen(SelectSymptom1Activity::class.java), R.id.chooseBattery))
        assertEquals("select_vehicle", linkPage(screen(SelectSymptom1Activity::class.java), R.id.selectVehicle))
        assertEquals("select_vehicle", linkPage(screen(SelectBatteryActivity::class.java), R.id.selectVehicle))

        val steps = listOf(SelectSymptom2Activity::class.java, SelectSymptom1Activity::class.java,
            SelectBatteryActivity::class.java, SelectVehicleActivity::class.java)
        // Each page starts as a cancelled result from payment and is handed up the steps in order.
        // For "select_battery", at index 2, both symptom screens finish and pass it on unchanged,
        // and SelectBatteryActivity stays open, so open is 2.
        links.values.forEachIndexed { expected, page ->
            var result: Pair<Int, Intent>? = Activity.RESULT_CANCELED to Intent().putExtra("page", page)
            var open = -1
            for ((i, step) in steps.withIndex()) {
                result = answer(screen(step), result!!.first, result.second)
                // result is non-null on every later pass, because the loop breaks as soon as a
                // step stays open.
                if (result == null) { open = i; break }
                assertEquals(Activity.RESULT_CANCELED, result.first)
                assertEquals(page, result.second.getStringExtra("page"))
            }
            // open stays -1 when every step finished, and that fails this check.
            assertEquals("step left open for $page", expected, open)
        }
    }

    /** A done booking closes every step and shows the activity tab; a cancelled one closes them and stays put. */
    @Test
    fun doneAndCancelledBookingsCloseEveryStep() {
        for (cancelled in listOf(true, false)) {
            // A done booking starts as RESULT_OK with no extra; a cancelled one carries "cancel"
            // set to "1".
            var result: Pair<Int, Intent>? = Activity.RESULT_OK to Intent().apply { if (cancelled) putExtra("cancel", "1") }
            val steps = listOf(SelectPaymentActivity::class.java, SelectSymptom2Activity::class.java, SelectSymptom1Activity::class.java,
                SelectBatteryActivity::class.java, SelectVehicleActivity::class.java, SelectLocationActivity::class.java)
            // A cancelled result starts at the second symptom screen and a done one at payment.
            // Every step must finish with RESULT_OK and pass the cancel extra on unchanged.
            for (step in steps.drop(if (cancelled) 1 else 0)) {
                result = answer(screen(step), result!!.first, result.second)
                assertEquals(Activity.RESULT_OK, result!!.first)
                assertEquals(if (cancelled) "1" else null, result.second.getStringExtra("cancel"))
            }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // MainActivity gets the last step's result and must stay open.
            answer(main, result!!.first, result.second, 98)
            assertFalse(main.isFinishing)
            val tab = main.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId
            // A done booking selects the tracking tab, while a cancelled one leaves the home tab.
            assertEquals(if (cancelled) R.id.navigation_home else R.id.navigation_tracking, tab)
        }
    }
}
