/*
 * Drives the location screen under Robolectric with AddressGeocoder installed as a shadow, so
 * every address the screen shows comes from that shadow. setUp starts the app, resets the shadow
 * and grants fine location before any screen is built. The single test feeds the screen three
 * positions in turn: a simulated GPS fix, a place-search result and a camera move. After each one
 * it checks the address shown and the extras that Next hands to SelectVehicleActivity. fix pushes
 * a location into the screen, and look reads whether Next is enabled.
 */
package com.dralavik.customer.ui.booking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.dralavik.customer.OrderSupport.content
import com.dralavik.customer.OrderSupport.text
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 10: the map follows the current position and place search, shows the address under its centre, and Next passes it on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AddressGeocoder::class])
class SelectLocationActivityTest {

    @Before
    fun setUp() {
        TestSupport.startApp()
        // The test later switches the shadow offline, so each run starts from the shadow's reset
        // state.
        AddressGeocoder.reset()
        // Granted on the application before the activity starts, so the screen finds the
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Builds a GPS Location with the given coordinates and accuracy and delivers it through the
     * screen's shadow LocationManager, the way a provider update arrives.
     */
    private fun fix(screen: Activity, lat: Double, lng: Double, accuracy: Float) =
        shadowOf(screen.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .also { it.latitude = lat; it.longitude = lng; it.accuracy = accuracy })

    /**
     * The default colour of the Next button's GradientDrawable stands for its state: disable_grey
     * before an address is known, color_primary once one is.
     */
    private fun look(screen: Activity) = (screen.findViewById<View>(R.id.btnNext)!!.background as GradientDrawable).color!!.defaultColor

    @Test
    fun currentPositionAndPlaceSearchGiveAddressForNext() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity::class.java)
            .putExtra("type", "battery").putExtra("job_auto_assign", true)
        val screen = start(SelectLocationActivity::class.java, intent)
        val shadow = shadowOf(screen)
        // A listener on the search button is taken as the sign that the screen finished its setup.
        TestSupport.idleUntil { screen.findViewById<View>(R.id.search)!!.hasOnClickListeners() }
        assertEquals(screen.getColor(R.color.disable_grey), look(screen))
        click(screen, R.id.btnNext)
        assertNull(shadow.peekNextStartedActivity())

        // With no position yet, Next started nothing; this first fix is at 3.139, 101.6869 with 10
        // m accuracy.
        fix(screen, 3.139, 101.6869, 10f)
        // The shadow's address for 3.139, 101.6869 reads "Jalan 3.1390, 101.6869" with a trailing
        // newline, each coordinate written to four decimals.
        TestSupport.idleUntil { text(content(screen), R.id.tvAddress) == "Jalan 3.1390, 101.6869\n" }
        assertEquals(screen.getColor(R.color.color_primary), look(screen))
        click(screen, R.id.btnNext)
        val next = shadow.nextStartedActivity
        assertEquals(SelectVehicleActivity::class.java.name, next.component!!.className)
        assertEquals("Jalan 3.1390, 101.6869\n", next.getStringExtra("address"))
        // The coordinates travel as strings in their plain form, so 3.139 stays "3.139" rather
        // than the four-decimal text used in the address.
        assertEquals("3.139" to "101.6869", next.getStringExtra("latitude") to next.getStringExtra("longitude"))
        assertEquals("battery", next.getStringExtra("type"))
        assertTrue(next.getBooleanExtra("job_auto_assign", false))

        click(screen, R.id.search)
        val search = shadow.nextStartedActivity
        assertEquals("com.google.android.libraries.places.widget.AUTOCOMPLETE", search.action)
        // The search result comes back as Double extras 3.0738 and 101.5183, as the screen reads
        // them from the autocomplete reply.
        shadow.receiveResult(search, Activity.RESULT_OK, Intent().putExtra("latitude", 3.0738).putExtra("longitude", 101.5183))
        TestSupport.idleUntil { text(content(screen), R.id.tvAddress).startsWith("Jalan 3.0738") }
        // A later GPS fix at 3.2, 101.7 arrives after the search, and idleUntil { true } drains
        // the queue once; Next must still carry the searched place, so a new fix does not replace
        // a chosen place.
        fix(screen, 3.2, 101.7, 5f)
        TestSupport.idleUntil { true }
        click(screen, R.id.btnNext)
        val searched = shadow.nextStartedActivity
        assertEquals("Jalan 3.0738, 101.5183\n", searched.getStringExtra("address"))
        assertEquals("3.0738", searched.getStringExtra("latitude"))

        // With no network the shown address stays the one passed on, at the new centre; no look-up blocked the screen.
        AddressGeocoder.offline = true
        screen.mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(3.15, 101.7), 15f))
        var panned: Intent? = null
        // The camera move is handled asynchronously, so Next is clicked again and again until the
        // latitude it sends matches the new centre, 3.15.
        TestSupport.idleUntil { click(screen, R.id.btnNext); panned = shadow.nextStartedActivity; panned?.getStringExtra("latitude") == "3.15" }
        // The address is the earlier one, compared here without its trailing newline.
        assertEquals("Jalan 3.0738, 101.5183", panned!!.getStringExtra("address"))
        // The shadow records whether a look-up ran on the main thread; false means the look-ups
        // ran on another thread.
        assertFalse(AddressGeocoder.onMainThread)
    }
}
