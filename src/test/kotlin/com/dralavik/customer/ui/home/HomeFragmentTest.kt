/*
 * Builds MainActivity for a signed-in user and checks the home tab: the name, today's date line,
 * an address from the last known GPS fix through the AddressGeocoder shadow, automatic banner
 * paging and the feature list. Location permission is granted by replaying the request
 * MainActivity made. The test reads the last requested permission, sets a last known location,
 * grants the permissions and calls onRequestPermissionsResult itself. It then idles the main
 * looper so the fragment reacts. Tapping the first feature moves the main ViewPager to the service
 * tab.
 */
package com.dralavik.customer.ui.home

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.ui.booking.AddressGeocoder
import com.dralavik.customer.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Job 7: the home tab shows name, date and address, advances its banners and opens the service tab on a feature. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AddressGeocoder::class])
class HomeFragmentTest {

    @Before
    fun setUp() {
        TestSupport.startApp()
        AddressGeocoder.reset()
    }

    /** Name, today's date, address from the last location, banner advance, inactive marks and the feature tap. */
    @Test
    fun homeShowsUserDateAddressBannersAndFeatures() {
        TestSupport.signIn(TestSupport.newUser("Home Tester"))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The permission request made during setup; its code and permission list are replayed
        // below.
        val asked = shadowOf(main).lastRequestedPermission
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.139; longitude = 101.6869; time = System.currentTimeMillis() }
        // The fix is stored before the grant, so it is already there when the screen reacts to the
        // permission.
        shadowOf(main.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        shadowOf(main).grantPermissions(*asked.requestedPermissions)
        // An IntArray holds zeros, and PERMISSION_GRANTED is 0, so every entry reports granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        val page = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
        assertEquals("Home Tester", page.requireViewById<TextView>(R.id.tvUsername).text.toString())
        val today = SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Date())
        assertEquals(main.getString(R.string.today) + " " + today, page.requireViewById<TextView>(R.id.tvMessage).text.toString())
        // trim drops the trailing newline the shadow's address carries.
        assertEquals("Jalan 3.1390, 101.6869", page.requireViewById<TextView>(R.id.tvLocation).text.toString().trim())

        val banner = page.requireViewById<ViewPager2>(R.id.homeBanner)
        // Waits up to 12000 ms for the banner pager to move from page 0 to page 1 by itself.
        TestSupport.idleUntil(12000) { banner.currentItem == 1 }

        val features = page.requireViewById<RecyclerView>(R.id.featureBanner)
        assertEquals(5, features.adapter!!.itemCount)
        // Each row is scrolled into view first so its view holder exists; only row 0 hides the
        // coming-soon mark.
        for (i in 0 until 5) {
            features.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idle()
            val row = features.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(if (i == 0) View.GONE else View.VISIBLE, row.requireViewById<View>(R.id.iComingSoon).visibility)
        }
        val tabs = main.requireViewById<ViewPager>(R.id.viewPager)
        // Row 4 is marked coming soon, and tapping it leaves the pager on page 0.
        features.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals(0, tabs.currentItem)
        features.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        features.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Row 0 moves the pager to page 1 and also selects the settings item in the bottom
        // navigation.
        assertEquals(1, tabs.currentItem)
        assertEquals(R.id.navigation_setting, main.requireViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
        controller.pause().stop().destroy()
    }
}
