/*
 * Exercises the booking screen against the test backend. Each test signs in, opens the screen
 * through open(), which picks the second time slot, and then books with a payment method. book()
 * starts the in-app payment page and returns its intent. returnFrom() can act on that page's URL
 * with payPage and then hands an OK result back to the screen, which makes the screen check the
 * payment status. order() reads the saved order straight from ApiClient, so the assertions check
 * what the server stored and not only what the screen shows. slots is filled by open() and read
 * later to check the stored delivery time.
 */
package com.dralavik.customer.ui.booking

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import com.dralavik.customer.OrderSupport.content
import com.dralavik.customer.OrderSupport.text
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.type
import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.ui.booking.model.PaymentChildPost
import com.dralavik.customer.ui.booking.model.PaymentPost
import com.dralavik.customer.ui.tracking.detail.OrderDetailActivity
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.LoginResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

/** Job 14: time slot, payment method and note book the order; cash goes to the order detail, online payments are polled. */
@RunWith(RobolectricTestRunner::class)
class SelectPaymentActivityTest {
    /**
     * Its phone and token authorise the direct ApiClient calls made by order() and by the split
     * payment below.
     */
    private lateinit var user: LoginResponse
    /**
     * Slot labels as the select-time dialog lists them; set by open() and compared with the
     * order's deliver_at.
     */
    private lateinit var slots: List<String>

    @Before
    fun setUp() {
        TestSupport.startApp()
        user = TestSupport.signIn()
    }

    private fun open(): SelectPaymentActivity {
        val screen = start(SelectPaymentActivity::class.java, intent(SelectPaymentActivity::class.java).apply { removeExtra("symptom_ids") })
        // Waits for the first slot label to appear and for the loading dialog to close before the
        // change button is used.
        TestSupport.idleUntil { text(content(screen), R.id.tvDate).isNotEmpty() }
        awaitNoLoading()
        click(screen, R.id.btnChange)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.select_time))
        slots = dialogRows()
        // The screen preselects the first slot until another one is picked.
        assertEquals(slots[0], text(content(screen), R.id.tvDate))
        pick(slots[1])
        assertEquals(slots[1], text(content(screen), R.id.tvDate))
        return screen
    }

    private fun book(screen: Activity, method: String): Intent {
        click(screen, R.id.tvPayment)
        pick(method)
        click(screen, R.id.btnBook)
        // Only online methods are passed to book, and each one must open InAppPaymentActivity
        // before any status check.
        return started(screen).also { assertEquals(InAppPaymentActivity::class.java.name, it.component!!.className) }
    }

    /**
     * blockingFirst waits for the first emission, so the order is read synchronously on the test
     * thread.
     */
    private fun order(screen: SelectPaymentActivity): OrderModel =
        ApiClient.apiEndpoint.getOrderDetail("en", user.phone, user.token, screen.orderModel!!.id.toString()).blockingFirst()

    private fun returnFrom(screen: Activity, page: Intent, pay: String?) {
        // With pay null the page is left untouched and the payment stays pending; otherwise the
        // given action, such as "pay" or "fail", is sent to the page's URL first.
        if (pay != null) payPage(page.getStringExtra("url")!!, pay)
        // The result carries no intent, so the screen has to ask the server for the payment's
        // state.
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK, null)
    }

    /** Leaving while the slots load drops the request: nothing reaches the closed screen, and its loading dialog goes. */
    @Test
    fun leavingWhileSlotsLoadDropsTheRequest() {
        val screen = Robolectric.buildActivity(SelectPaymentActivity::class.java, intent(SelectPaymentActivity::class.java))
        // leaveMidRequest runs setup and then tears the screen down while the slot request is
        // still outstanding.
        TestSupport.leaveMidRequest({ screen.setup() }, { screen.pause().stop().destroy() })
        // An empty tvDate shows that no slot response reached the destroyed screen.
        assertEquals("", text(content(screen.get()), R.id.tvDate))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun cashBookingWithChosenSlotAndNoteOpensOrderDetail() {
        val screen = open()
        click(screen, R.id.btnBook)
        // Booking before a payment method is picked opens no dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(screen, R.id.tvPayment)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.select_payment))
        // The four methods must be listed in this order.
        assertEquals(listOf("Cash", "Card / Online", "TnG", "Boost"), dialogRows())
        pick("Cash")
        screen.type(R.id.etNote, "Gate B")
        click(screen, R.id.btnBook)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.booking_success))
        tap(R.id.close)
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
        val saved = order(screen)
        // The order detail receives the order as JSON under "model", and its id must match the
        // stored order.
        assertEquals(saved.id, Gson().fromJson(detail.getStringExtra("model"), OrderModel::class.java).id)
        assertEquals("Gate B", saved.notes)
        // Cash is recorded as completed at once, unlike the online methods, which start as
        // pending.
        assertEquals("cash" to "completed", saved.payments!![0].let { it.payment_type to it.status })
        // deliver_at is parsed with a numeric zone offset and then formatted in the slot pattern;
        // the result must equal the second slot label, which proves the chosen slot was stored.
        val at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(saved.deliver_at)!!
        assertEquals(slots[1], SimpleDateFormat("dd MMM yyyy, h:mm aa", Locale.US).format(at))

        // Coming back from the order detail must finish the booking screen with RESULT_OK.
        shadowOf(screen).receiveResult(detail, Activity.RESULT_OK, null)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /** Polling: a pending payment is checked again every 1.5 s up to six times, then offered as cancelled; completed succeeds. */
    @Test
    fun onlinePaymentIsPolledUntilPaid() {
        val screen = open()
        val first = book(screen, "Card / Online")
        // Card / Online is stored as a billplz payment that stays pending until it is paid.
        assertEquals("billplz" to "pending", order(screen).payments!![0].let { it.payment_type to it.status })
        // Robolectric's uptime clock moves on as the looper runs the delayed checks, so the gap
        // measured on it reflects the delays the screen scheduled.
        val returned = SystemClock.uptimeMillis()
        returnFrom(screen, first, null)
        TestSupport.idleUntil { shows(R.id.tvTitle, screen.getString(R.string.payment_cancelled)) }
        // The test allows 2500 ms before the first check plus six retries at 1500 ms each: 2500 +
        // 9000 = 11500 ms before the cancelled dialog may appear.
        assertTrue(SystemClock.uptimeMillis() - returned >= 2500 + 6 * 1500)

        tap(R.id.btnRetry)
        val second = started(screen)
        // A retry creates a new payment link for the same order, and the order still lists one
        // payment.
        assertEquals(1, order(screen).payments!!.size)
        returnFrom(screen, second, null)
        val back = SystemClock.uptimeMillis()
        // Waits 2500 + 1500 = 4000 ms and only then pays, so a check that runs after the payment
        // sees it completed.
        TestSupport.idleUntil { SystemClock.uptimeMillis() - back >= 2500 + 1500 }
        payPage(second.getStringExtra("url")!!, "pay")
        TestSupport.idleUntil { shows(R.id.tvTitle, screen.getString(R.string.booking_success)) }
        tap(R.id.close)
        assertEquals(OrderDetailActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("completed", order(screen).payments!![0].status)
    }

    /** A failed payment offers retry (a new payment for the same order) or cancelling the order with a chosen reason. */
    @Test
    fun failedPaymentOffersRetryOrCancelWithReason() {
        val screen = open()
        val first = book(screen, "TnG")
        assertEquals("tng", order(screen).payments!![0].payment_type)
        returnFrom(screen, first, "fail")
        TestSupport.idleUntil { shows(R.id.tvTitle, screen.getString(R.string.payment_failed)) }

        tap(R.id.btnRetry)
        val second = started(screen)
        // After the retry the order lists a single payment, and that payment is pending.
        assertEquals(listOf("pending"), order(screen).payments!!.map { it.status })
        // The real payment page is started and backed out of; its result code and intent are
        // handed to the booking screen as that page returned them.
        val page = start(InAppPaymentActivity::class.java, second)
        page.onBackPressed()
        shadowOf(screen).receiveResult(second, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.payment_cancelled))

        tap(R.id.btnCancel)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.cancel_reason))
        // Four cancel reasons are offered.
        assertEquals(4, dialogRows().size)
        pick("Booked by mistake")
        awaitDialog(R.id.tvMessage, "Order #${screen.orderModel!!.id} has been cancelled")
        tap(R.id.close)
        assertTrue(screen.isFinishing)
        // "cancel" = "1" together with RESULT_OK tells the caller that the booking ended in a
        // cancellation.
        assertEquals(Activity.RESULT_OK to "1", shadowOf(screen).let { it.resultCode to it.resultIntent.getStringExtra("cancel") })
        assertEquals("cancelled", order(screen).status)
    }

    /** A payment still pending on the server answers 408: the dialog offers to reissue its link or to change the method. */
    @Test
    fun timeoutOffersReissueOrChangeOfMethod() {
        val screen = open()
        returnFrom(screen, book(screen, "Boost"), "fail")
        TestSupport.idleUntil { shows(R.id.tvTitle, screen.getString(R.string.payment_failed)) }
        // Creates a three-way split through the API, 66.67 + 66.67 + 66.66 = 200.00, leaving a
        // pending payment on the server so the next retry meets the 408.
        val split = PaymentPost(listOf(PaymentChildPost("billplz", "66.67"), PaymentChildPost("tng", "66.67"), PaymentChildPost("boost", "66.66")))
        ApiClient.apiEndpoint.createPayment("en", user.phone, user.token, screen.orderModel!!.id.toString(), split).blockingFirst()

        tap(R.id.btnRetry)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.payment_timeout))
        // Changing the method does not get past the pending payment: booking with Cash shows the
        // timeout dialog again.
        tap(R.id.btnChange)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.select_payment))
        pick("Cash")
        click(screen, R.id.btnBook)
        awaitDialog(R.id.tvTitle, screen.getString(R.string.payment_timeout))

        // The first listed payment is taken as the pending one whose link is reissued.
        val pending = order(screen).payments!![0]
        tap(R.id.btnRetry)
        val reissued = started(screen)
        assertEquals(InAppPaymentActivity::class.java.name, reissued.component!!.className)
        val url = reissued.getStringExtra("url")!!
        // The reissued URL must name the same payment id with a ref query, differ from the stored
        // link and answer HTTP 200.
        assertTrue(url, url.contains("/pay/${pending.id}?ref="))
        assertNotEquals(pending.link, url)
        assertEquals(200, http(url).first)
    }
}
