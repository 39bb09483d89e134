/*
 * Follows one order through OrderDetailActivity from unpaid to rated. The activity starts with the
 * order as JSON under "model" and with load_detail set. The test then pays, waits and pulls to
 * refresh, so the status moves from unassigned to dispatched to completed. While the order is
 * dispatched, the track button's intent is replayed into TrackingActivity to check the distance
 * line. A submitted rating is confirmed by reading the order back through getOrderDetail.
 */
package com.dralavik.customer.ui.tracking.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dralavik.customer.OrderSupport
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.databinding.ActivityOrderDetailBinding
import com.dralavik.customer.databinding.ActivityTrackingBinding
import com.dralavik.customer.databinding.DialogErrorBinding
import com.dralavik.customer.databinding.DialogRatingBinding
import com.dralavik.customer.webservice.ApiClient
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 16: order detail fields and refresh; a dispatched order tracked with distance; a completed one rated. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {

    @Before
    fun setUp() = TestSupport.startApp()

    @Test
    fun showsTracksAndRatesAnOrder() {
        val user = TestSupport.signIn()
        val order = OrderSupport.order(user, pay = false)
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
            .putExtra("model", Gson().toJson(order)).putExtra("load_detail", true)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        val b = ActivityOrderDetailBinding.bind(OrderSupport.content(detail))
        // The payment text changing to "unpaid" marks the end of the load_detail fetch.
        TestSupport.idleUntil { b.tvPayment.text == "unpaid" }
        assertEquals(order.id.toString(), b.tvOrderId.text)
        // The car, battery and total come from the order that OrderSupport.order creates.
        assertEquals("Perodua Myvi - WXY 1234", b.tvCar.text)
        assertEquals("Amaron Hi-Life NS40ZL", b.tvBattery.text)
        assertEquals("RM 220.00", b.tvTotal.text)
        assertEquals("No", b.tvTradeIn.text)
        assertEquals("unassigned", b.tvStatus.text)
        assertEquals(View.VISIBLE, b.layWaiting.visibility)
        assertEquals(View.GONE, b.layWarranty.visibility)
        b.btnTrack.performClick()
        // For an unassigned order the track button starts nothing.
        assertNull(shadowOf(detail).nextStartedActivity)

        OrderSupport.pay(user, order)
        val paidAt = System.currentTimeMillis()
        OrderSupport.pull(b.refreshLayout)
        // The first refresh after paying shows the payment method. One step plus 50 ms after
        // payment, the next refresh shows dispatched.
        TestSupport.idleUntil { b.tvPayment.text == "Cash" }
        OrderSupport.waitUntil(paidAt, TestSupport.STEP_MILLIS + 50)
        OrderSupport.pull(b.refreshLayout)
        TestSupport.idleUntil { b.tvStatus.text == "dispatched" }
        assertEquals(detail.getString(R.string.track), b.btnTrack.text)
        b.btnTrack.performClick()
        val trackIntent = shadowOf(detail).nextStartedActivityForResult
        assertEquals(TrackingActivity::class.java.name, trackIntent.intent.component!!.className)
        assertEquals(99, trackIntent.requestCode)
        val tracking = Robolectric.buildActivity(TrackingActivity::class.java, trackIntent.intent).setup().get()
        val tb = ActivityTrackingBinding.bind(OrderSupport.content(tracking))
        TestSupport.idleUntil { tb.tvDistance.text.startsWith(tracking.getString(R.string.distance)) }
        // The regex captures the whole kilometres and two decimals. For example, "Distance: 3.27
        // km" gives km[1] = "3", which must lie in 3..4.
        val km = Regex("""Distance: (\d+)\.(\d\d) km""").matchEntire(tb.tvDistance.text)!!.groupValues
        assertTrue(tb.tvDistance.text.toString(), km[1].toInt() in 3..4)
        assertEquals("WXY 1234", tb.tvPlat.text)

        OrderSupport.waitUntil(paidAt, 2 * TestSupport.STEP_MILLIS + 50)
        // Returning from tracking, even cancelled and with no data, makes the detail reload. Two
        // steps after payment that reload shows completed.
        shadowOf(detail).receiveResult(trackIntent.intent, Activity.RESULT_CANCELED, null)
        TestSupport.idleUntil { b.tvStatus.text == "completed" }
        assertEquals(detail.getString(R.string.rate), b.btnTrack.text)
        assertEquals(View.VISIBLE, b.layWarranty.visibility)
        assertEquals("Unlimited", b.tvWarrantyMileage.text)

        // On a completed order the same button now reads rate and opens the rating dialog.
        b.btnTrack.performClick()
        val rating = DialogRatingBinding.bind(OrderSupport.dialog())
        rating.ratingBar.rating = 4f
        rating.etNote.setText("Quick and friendly")
        rating.rate.performClick()
        TestSupport.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvMessage) != null }
        val done = DialogErrorBinding.bind(OrderSupport.dialog())
        assertEquals(detail.getString(R.string.rating_submitted), done.tvMessage.text)
        val review = ApiClient.apiEndpoint.getOrderDetail("en", user.phone, user.token, order.id.toString()).blockingFirst().review!!
        // The server keeps the rating as the string "4" alongside the note.
        assertEquals("4" to "Quick and friendly", review.rating to review.note)
        OrderSupport.pull(b.refreshLayout)
        // Once the order is rated, a refresh hides the button.
        TestSupport.idleUntil { b.btnTrack.visibility == View.GONE }
    }

    /** A cancelled order offers neither tracking nor rating and shows no waiting animation. */
    @Test
    fun cancelledOrderHasNoAction() {
        val user = TestSupport.signIn()
        val order = OrderSupport.order(user, pay = false)
        OrderSupport.cancel(user, order)
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java)
            .putExtra("model", Gson().toJson(order)).putExtra("load_detail", true)
        val b = ActivityOrderDetailBinding.bind(OrderSupport.content(Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()))
        // A cancelled order hides both the action button and the waiting animation.
        TestSupport.idleUntil { b.tvStatus.text == "cancelled" }
        assertEquals(View.GONE, b.btnTrack.visibility)
        assertEquals(View.GONE, b.layWaiting.visibility)
    }
}
