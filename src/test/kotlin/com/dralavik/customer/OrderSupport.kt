package com.dralavik.customer

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.ui.booking.model.PaymentChildPost
import com.dralavik.customer.ui.booking.model.PaymentPost
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.LoginResponse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/** T3's shared steps: orders booked as SelectPaymentActivity books them, a pull to refresh, list rows. */
object OrderSupport {
    /** Books battery 1 for a Myvi with [plate] at the first slot; [pay] settles it in cash, which starts its progress. */
    fun order(user: LoginResponse, pay: Boolean = true, plate: String = "WXY 1234"): OrderModel {
        val api = ApiClient.apiEndpoint
        val slot = api.getTiming("en", "1", "3.139", "101.6869").blockingFirst().first()
        val order = api.createOrder("en", user.phone, user.token, "1", "no", slot, plate, "101",
            "Jalan Ampang 1, Kuala Lumpur", "3.139", "101.6869", "", "22000", "apps", null).blockingFirst()
        if (pay) pay(user, order)
        return order
    }

    fun pay(user: LoginResponse, order: OrderModel) {
        ApiClient.apiEndpoint.createPayment("en", user.phone, user.token, order.id.toString(),
            PaymentPost(listOf(PaymentChildPost("cash", "220.00")))).blockingFirst()
    }

    fun cancel(user: LoginResponse, order: OrderModel) {
        ApiClient.apiEndpoint.cancelOrder("en", user.phone, user.token, order.id.toString(), "Changed my mind").blockingFirst()
    }

    /** Waits, running the main looper, until [millis] have passed since [from]. */
    fun waitUntil(from: Long, millis: Long) =
        TestSupport.idleUntil { System.currentTimeMillis() >= from + millis }

    /** What the pull gesture does: the layout's refresh listener runs. */
    fun pull(layout: SwipeRefreshLayout) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        field.isAccessible = true
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The laid-out rows of [list]. */
    fun rows(list: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun text(row: View, id: Int): String = row.findViewById<TextView>(id)!!.text.toString()

    /** A small picture that the system's image chooser would return, as a content Uri that [activity] can read. */
    fun image(activity: Activity, name: String): Uri {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val uri = Uri.parse("content://com.dralavik.customer.test.images/$name")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
        return uri
    }

    /** The root of the layout that [activity] set as its content, for its binding's bind(). */
    fun content(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /** The root of the latest dialog's layout. */
    fun dialog(): View = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
}
