/*
 * Checks the battery and jump-start tiles on MainActivity's service tab, answering the runtime
 * location-permission request by hand. answerPermission takes the permission request that
 * Robolectric recorded as a started activity, optionally grants the permissions, and delivers the
 * result back to the activity. The test denies the request MainActivity makes at start and grants
 * the one a tile click makes. It then expects SelectLocationActivity to be started with the tile's
 * type and auto-assign flag.
 */
package com.dralavik.customer.ui.service

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.ui.booking.SelectLocationActivity
import com.dralavik.customer.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.shadows.ShadowActivity

/** Job 9: the service tab's battery and jump-start tiles ask for location, check auto-assign and open location selection. */
@RunWith(RobolectricTestRunner::class)
class ServiceTabTest {

    @Before
    fun setUp() {
        TestSupport.startApp()
        TestSupport.signIn()
    }

    /**
     * A permission request appears as a started activity with the REQUEST_PERMISSIONS action, and
     * its names must include fine location. Granting in the shadow application first makes later
     * permission checks pass. The result array repeats one code for every requested name, so two
     * names denied give [-1, -1].
     */
    private fun answerPermission(shadow: ShadowActivity, grant: Boolean) {
        val ask = shadow.nextStartedActivity
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.action)
        val names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertTrue(names.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        shadow.receiveResult(ask, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
    }

    @Test
    fun tilesAskForLocationThenOpenLocationWithTypeAndAutoAssign() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val shadow = shadowOf(main)
        // MainActivity asks for location as soon as it starts. Denying here makes the tile click
        // below ask again.
        answerPermission(shadow, grant = false)
        main.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.navigation_setting
        // The tiles appear only after the bottom-navigation item is selected and the page is
        // shown.
        TestSupport.idleUntil { main.findViewById<View>(R.id.battery)?.isShown == true }

        main.findViewById<View>(R.id.battery)!!.performClick()
        answerPermission(shadow, grant = true)
        // The location screen opens asynchronously after the click, so the test waits for a
        // started activity to be recorded.
        TestSupport.idleUntil { shadow.peekNextStartedActivity() != null }
        val battery = shadow.nextStartedActivity
        assertEquals(SelectLocationActivity::class.java.name, battery.component!!.className)
        assertEquals("battery", battery.getStringExtra("type"))
        assertTrue(battery.getBooleanExtra("job_auto_assign", false))

        main.findViewById<View>(R.id.jumpstart)!!.performClick()
        TestSupport.idleUntil { shadow.peekNextStartedActivity() != null }
        // Permission is already granted, so the jump tile opens its screen directly. The
        // assertNull that follows confirms that only one activity was started.
        assertEquals("jump", shadow.nextStartedActivity.getStringExtra("type"))
        assertNull(shadow.nextStartedActivity)

        // Leaving while auto-assign is checked drops the check: the closed screen opens nothing.
        TestSupport.leaveMidRequest({ main.findViewById<View>(R.id.battery)!!.performClick() }, { controller.pause().stop().destroy() })
        assertNull(shadow.nextStartedActivity)
    }
}
