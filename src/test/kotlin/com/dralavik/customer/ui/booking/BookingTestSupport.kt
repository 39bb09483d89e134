/*
 * Top-level helpers for the booking screen tests, plus a Geocoder shadow. They build screens from
 * a booking intent and click views on a screen or on the latest dialog. For dialogs, started
 * screens and bound list rows they wait through TestSupport.idleUntil on the paused main looper.
 * They also make plain HTTP requests to the stub's payment page. AddressGeocoder keeps its
 * switches in a companion object that outlives a test, so each test that shadows the Geocoder with
 * it resets them first.
 */
package com.dralavik.customer.ui.booking

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.OrderSupport
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

fun <T : Activity> start(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

/**
 * Fails the test unless performClick reports that the view had a click listener.
 */
fun click(a: Activity, id: Int) = assertTrue(a.findViewById<View>(id)!!.performClick())

fun tap(id: Int) {
    OrderSupport.dialog().findViewById<View>(id)!!.performClick()
    // Runs whatever the click posted to the main looper before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * True only when the latest dialog is showing and its view with this id has exactly this text;
 * false when there is no dialog or no such view.
 */
fun shows(id: Int, text: String) =
    ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(id)?.text?.toString() == text } == true

fun awaitDialog(id: Int, text: String) = TestSupport.idleUntil { shows(id, text) }

/**
 * Waits until no dialog is shown, or until the latest showing dialog has a tvTitle view; a showing
 * dialog without tvTitle is taken as the loading dialog.
 */
fun awaitNoLoading() = TestSupport.idleUntil {
    ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.tvTitle) == null } != true
}

/**
 * Takes the started intent off the queue, so a later call sees only a newer start.
 */
fun started(a: Activity): Intent {
    TestSupport.idleUntil { shadowOf(a).peekNextStartedActivity() != null }
    return shadowOf(a).nextStartedActivity
}

/**
 * Scrolling makes the RecyclerView bind the row at pos during a later layout pass, which is why
 * the holder is awaited and not read right away.
 */
fun row(rv: RecyclerView, pos: Int): View {
    rv.scrollToPosition(pos)
    TestSupport.idleUntil { rv.findViewHolderForAdapterPosition(pos) != null }
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView
}

/**
 * Covers every adapter position, not only the rows on screen, by scrolling to each in turn.
 */
fun rowTexts(rv: RecyclerView, id: Int) =
    (0 until rv.adapter!!.itemCount).map { row(rv, it).findViewById<TextView>(id)!!.text.toString() }

fun dialogRows(): List<String> = rowTexts(OrderSupport.dialog().findViewById(R.id.recyclerView)!!, R.id.tvLabel)

fun pick(label: String) {
    val rv = OrderSupport.dialog().findViewById<RecyclerView>(R.id.recyclerView)!!
    // The dialog's list fills after its request returns, so the labels are read only once it has
    // rows.
    TestSupport.idleUntil { (rv.adapter?.itemCount ?: 0) > 0 }
    val pos = dialogRows().indexOf(label)
    assertTrue("$label not in ${dialogRows()}", pos >= 0)
    row(rv, pos).performClick()
}

/**
 * steps counts the booking steps already done. 1 gives only location, type and auto-assign; 2 adds
 * the vehicle; 3 adds battery, price, trade-in, promo code and symptoms. The battery screen, for
 * example, is opened with 2.
 */
fun intent(cls: Class<out Activity>, steps: Int = 3, type: String = "battery", modelId: Int = 101, plate: String = "WXY 1234", autoAssign: Boolean = false) =
    Intent(RuntimeEnvironment.getApplication(), cls).apply {
        putExtra("address", "1 Jalan Test\n").putExtra("latitude", "3.139").putExtra("longitude", "101.6869")
        putExtra("type", type).putExtra("job_auto_assign", autoAssign)
        if (steps >= 2) putExtra("vehicle_model_id", modelId).putExtra("vehicle_model_name", "Perodua Myvi").putExtra("vehicle_number", plate)
        if (steps >= 3) putExtra("battery_model_id", 1).putExtra("battery_model_name", "Amaron Hi-Life NS40ZL")
            .putExtra("price_cents", "RM 200.00").putExtra("trade_in", true).putExtra("promo_code", "")
            .putIntegerArrayListExtra("symptom_ids", arrayListOf(1))
    }

fun http(url: String): Pair<Int, String> {
    val c = URL(url).openConnection() as HttpURLConnection
    // Redirects are not followed, so a caller can see a 302 itself.
    c.instanceFollowRedirects = false
    val code = c.responseCode
    // Codes of 400 and above are read from the error stream; a missing stream gives an empty body.
    return code to ((if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText() ?: "")
}

fun payPage(link: String, action: String) {
    // Finds the link whose id is [action] in the page's HTML and takes its href, and a missing
    // link fails on the !!.
    val href = Regex("id=\"$action\" href=\"([^\"]+)\"").find(http(link).second)!!.groupValues[1]
    assertEquals(302, http(href).first)
}

/** Geocoder with an address for every point, as a device's would give, or none when [offline]. */
@Implements(Geocoder::class)
class AddressGeocoder {
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> {
        // Records any call made on the main thread; only reset clears the flag.
        if (Looper.getMainLooper().isCurrentThread) onMainThread = true
        if (offline) throw IOException("no network")
        // The line is built from the point, so 3.139, 101.6869 gives "Jalan 3.1390, 101.6869".
        return listOf(Address(Locale.US).apply { setAddressLine(0, String.format(Locale.US, "Jalan %.4f, %.4f", lat, lng)) })
    }

    companion object {
        /**
         * Makes every look-up throw IOException until reset.
         */
        var offline = false
        /** Whether a look-up has blocked the main thread. */
        var onMainThread = false

        /** For each test that shadows the Geocoder with this. */
        fun reset() {
            offline = false
            onMainThread = false
        }
    }
}
