/*
 * Checks MainActivity's tracking tab against orders created through OrderSupport in several
 * states. After paying, the test waits in multiples of TestSupport.STEP_MILLIS so that each order
 * reaches the status the assertions expect, then pulls to refresh. Only orders still in progress
 * must be listed, and the order is followed until it drops out. A row's call button and the row
 * itself start the dialer and OrderDetailActivity.
 */
package com.dralavik.customer.ui.tracking

import android.content.Intent
import android.view.View
import com.dralavik.customer.OrderSupport
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.databinding.FragmentTrackingBinding
import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.ui.main.MainActivity
import com.dralavik.customer.ui.tracking.detail.OrderDetailActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 15: the activity tab lists the active orders only, pulls to refresh, calls the rider and opens an order. */
@RunWith(RobolectricTestRunner::class)
class TrackingFragmentTest {

    @Before
    fun setUp() = TestSupport.startApp()

    @Test
    fun listsActiveOrdersRefreshesAndOpensOne() {
        val user = TestSupport.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_tracking)!!.performClick()
        val tab = FragmentTrackingBinding.bind(main.supportFragmentManager.fragments.first { it is TrackingFragment }.requireView())
        // Loading hidden means the first fetch is done. A user with no orders yet then sees the
        // empty view.
        TestSupport.idleUntil { tab.loading.visibility == View.GONE }
        assertEquals(View.VISIBLE, tab.empty.visibility)

        // Four orders are made: an unpaid one, a cancelled one, and a paid one left for two steps
        // plus 100 ms, which must no longer be listed. The fourth is paid last and left for one
        // step plus 50 ms so that it shows as dispatched.
        val waiting = OrderSupport.order(user, pay = false)
        OrderSupport.cancel(user, OrderSupport.order(user, pay = false))
        OrderSupport.order(user)
        OrderSupport.waitUntil(System.currentTimeMillis(), 2 * TestSupport.STEP_MILLIS + 100)
        val moving = OrderSupport.order(user)
        val paidAt = System.currentTimeMillis()
        OrderSupport.waitUntil(paidAt, TestSupport.STEP_MILLIS + 50)

        OrderSupport.pull(tab.refreshLayout)
        // Waits for the refresh to end with exactly two rows. The cancelled and the older paid
        // order are left out.
        TestSupport.idleUntil { !tab.refreshLayout.isRefreshing && tab.recyclerView.adapter?.itemCount == 2 }
        val rows = OrderSupport.rows(tab.recyclerView)
        // The dispatched order comes before the waiting one.
        assertEquals(listOf("#${moving.id}", "#${waiting.id}"), rows.map { OrderSupport.text(it, R.id.tvOrderId) })
        assertEquals(listOf("DISPATCHED", "UNASSIGNED"), rows.map { OrderSupport.text(it, R.id.tvStatus) })
        assertEquals(View.GONE, tab.empty.visibility)
        rows[0].findViewById<View>(R.id.tvCall)!!.performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI must be one of three rider numbers, ending in 1, 2 or 3.
        assertTrue(dial.dataString, dial.dataString!!.matches(Regex("tel:\\+6012000001[123]")))

        // Two steps after payment the dispatched order is no longer listed, so only the unpaid
        // order remains.
        OrderSupport.waitUntil(paidAt, 2 * TestSupport.STEP_MILLIS + 50)
        OrderSupport.pull(tab.refreshLayout)
        TestSupport.idleUntil { tab.recyclerView.adapter?.itemCount == 1 }
        val row = OrderSupport.rows(tab.recyclerView).single()
        assertEquals("#${waiting.id}", OrderSupport.text(row, R.id.tvOrderId))
        row.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, open.component!!.className)
        // A row tap asks the detail screen to reload the order, through load_detail, as well as
        // passing it as JSON.
        assertTrue(open.getBooleanExtra("load_detail", false))
        assertEquals(waiting.id, Gson().fromJson(open.getStringExtra("model"), OrderModel::class.java).id)
    }
}
