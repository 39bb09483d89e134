/*
 * Tests the battery selection screen against the stub server. The screen opens with a two-step
 * intent, so location and vehicle are already chosen. open builds the screen and waits for its
 * loading view to go, and loaded repeats that wait after anything that fetches again. rows reads
 * one text view from every row. The tests cover prices with trade-in and promo codes, the warranty
 * filter for each service, the error and empty states, and the warranty check that auto-assign
 * makes before the symptom step.
 */
package com.dralavik.customer.ui.booking

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.OrderSupport.content
import com.dralavik.customer.OrderSupport.order
import com.dralavik.customer.OrderSupport.text
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.type
import com.dralavik.customer.webservice.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12: battery models for the vehicle and location, trade-in, promo code, warranty filter, error states, and the way on. */
@RunWith(RobolectricTestRunner::class)
class SelectBatteryActivityTest {

    /**
     * serverDown in errorAndEmptyStates leaves no server, and the next test's startApp starts a
     * new one.
     */
    @Before
    fun setUp() = TestSupport.startApp()

    private fun open(type: String = "battery", modelId: Int = 101, plate: String = "WXY 1234", autoAssign: Boolean = false) =
        start(SelectBatteryActivity::class.java, intent(SelectBatteryActivity::class.java, 2, type, modelId, plate, autoAssign)).also { loaded(it) }

    /**
     * Holds only once the loading view is GONE, so each reload must hide it again.
     */
    private fun loaded(screen: SelectBatteryActivity) =
        TestSupport.idleUntil { screen.findViewById<View>(R.id.loading)!!.visibility == View.GONE }

    private fun rows(screen: SelectBatteryActivity, id: Int) = rowTexts(list(screen), id)

    private fun list(screen: SelectBatteryActivity) = screen.findViewById<RecyclerView>(R.id.recyclerView)!!

    @Test
    fun tradeInAndPromoPriceTheModelsThatGoToPayment() {
        val screen = open()
        assertEquals(listOf("RM 200.00", "RM 170.00"), rows(screen, R.id.tvPrice))
        row(list(screen), 0).performClick()
        // The switch turns trade-in off (the payment intent gets false) and fetches again, which
        // raises each price by RM 20: 200 to 220 and 170 to 190.
        click(screen, R.id.switchT)
        loaded(screen)
        assertEquals(listOf("RM 220.00", "RM 190.00"), rows(screen, R.id.tvPrice))
        screen.type(R.id.etPromo, "save10")
        // Typing a code shows the button that applies it.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.promoDone)!!.visibility)
        click(screen, R.id.promoDone)
        loaded(screen)
        // The code takes ten percent off the fetched prices: 220 to 198 and 190 to 171.
        assertEquals(listOf("RM 198.00", "RM 171.00"), rows(screen, R.id.tvPrice))

        // Each fetched list shows no row selected, and the choice made before goes with it.
        click(screen, R.id.btnNext)
        // Next does nothing while no row is selected.
        assertNull(shadowOf(screen).peekNextStartedActivity())
        row(list(screen), 0).performClick()
        click(screen, R.id.btnNext)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SelectPaymentActivity::class.java.name, next.component!!.className)
        assertEquals(1 to "Amaron Hi-Life NS40ZL", next.getIntExtra("battery_model_id", 0) to next.getStringExtra("battery_model_name"))
        // The price sent on is the one the row shows, after the promo.
        assertEquals("RM 198.00", next.getStringExtra("price_cents"))
        assertFalse(next.getBooleanExtra("trade_in", true))
        assertEquals("save10", next.getStringExtra("promo_code"))
        assertEquals("WXY 1234", next.getStringExtra("vehicle_number"))
    }

    /** The battery service lists only models with a warranty, jump-start only those without and no trade-in. */
    @Test
    fun warrantyFilterPerService() {
        val battery = open()
        assertEquals(listOf("Amaron Hi-Life NS40ZL", "Century Marathoner NS40ZL"), rows(battery, R.id.tvName))
        assertEquals(View.VISIBLE, battery.findViewById<View>(R.id.layTradeIn)!!.visibility)
        // The jump-start service lists a single fixed-price row and hides trade-in.
        val jump = open("jump")
        assertEquals(listOf("Jump start" to "RM 60.00"), rows(jump, R.id.tvName).zip(rows(jump, R.id.tvPrice)))
        assertEquals(View.GONE, jump.findViewById<View>(R.id.layTradeIn)!!.visibility)
    }

    /**
     * A rejected promo code shows the server's message in place of the list; a model that no battery fits, the empty
     * state; a gateway's HTML error page, the try-again text.
     */
    @Test
    fun errorAndEmptyStates() {
        val screen = open()
        screen.type(R.id.etPromo, "NOPE")
        click(screen, R.id.promoDone)
        loaded(screen)
        // A rejected code replaces the list with the server's message in the empty view.
        assertEquals("Promo code NOPE is not valid", text(content(screen), R.id.empty))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.empty)!!.visibility)
        // A vehicle model that the stub server has no battery for.
        val none = open(modelId = 117)
        assertEquals(screen.getString(R.string.empty_battery), text(content(none), R.id.empty))
        assertEquals(View.GONE, list(none).visibility)

        // The port now answers with a 502 HTML page. The first screen's toggle fetches again and
        // must show the try-again text instead of failing on HTML.
        TestSupport.serverDown(gatewayPage = true)
        click(screen, R.id.switchT)
        loaded(screen)
        assertEquals(screen.getString(R.string.please_try_again), text(content(screen), R.id.empty))
    }

    /** With auto-assign, Next checks the plate's warranty: none goes to symptoms, a valid one asks first. */
    @Test
    fun autoAssignChecksWarrantyBeforeSymptoms() {
        // A plate made from a fresh number, so no earlier order has given it a warranty.
        val plate = "WAR " + TestSupport.newPhone().takeLast(4)
        val fresh = open(plate = plate, autoAssign = true)
        row(list(fresh), 1).performClick()
        click(fresh, R.id.btnNext)
        val symptoms = started(fresh)
        assertEquals(SelectSymptom1Activity::class.java.name, symptoms.component!!.className)
        // The second row is the model with id 2, and the plate is passed on unchanged.
        assertEquals(2 to plate, symptoms.getIntExtra("battery_model_id", 0) to symptoms.getStringExtra("vehicle_number"))

        // Books and pays in cash with this plate. The stub then moves the order on one status
        // every STEP_MILLIS, and the loop polls until the warranty check reports it as valid.
        order(TestSupport.newUser(), plate = plate)
        TestSupport.idleUntil { ApiClient.apiEndpoint.checkWarranty("en", plate).blockingFirst().valid }
        val covered = open(plate = plate, autoAssign = true)
        row(list(covered), 0).performClick()
        click(covered, R.id.btnNext)
        awaitDialog(R.id.tvTitle, covered.getString(R.string.warranty_valid))
        // No screen starts while the warranty dialog is open.
        assertNull(shadowOf(covered).peekNextStartedActivity())
        tap(R.id.btnCall)
        // The call button starts a dial intent for a tel: Uri.
        assertEquals("tel:+600000000000", shadowOf(covered).nextStartedActivity.data.toString())
        click(covered, R.id.btnNext)
        awaitDialog(R.id.tvTitle, covered.getString(R.string.warranty_valid))
        // After the dialog shows again, closing it moves on to the symptom step.
        tap(R.id.close)
        assertEquals(SelectSymptom1Activity::class.java.name, shadowOf(covered).nextStartedActivity.component!!.className)
    }
}
