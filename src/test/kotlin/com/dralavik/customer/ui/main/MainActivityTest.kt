/*
 * Checks MainActivity's navigation for a signed-in user: each bottom tab's page index and toolbar
 * title, then the side drawer's entries, the version label and logout. Each menu tap is checked
 * through the next intent the activity started, by component class, extra, data string or action.
 * The drawer is opened by tapping the toolbar's navigation button, then idling the main looper
 * while drawing the window to a 1-by-1 bitmap. Logout comes last because it finishes the activity
 * and empties the preference store.
 */
package com.dralavik.customer.ui.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import androidx.viewpager.widget.ViewPager
import com.dralavik.customer.LoginActivity
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.ui.profile.ProfileActivity
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 8: bottom tabs with their titles and the side menu's entries, logout and version. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = TestSupport.startApp()

    /** Each bottom tab shows its page and title; each side menu entry opens its screen or page; logout clears the session. */
    @Test
    fun bottomTabsAndSideMenu() {
        TestSupport.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.requireViewById<ViewPager>(R.id.viewPager)
        val title = main.requireViewById<TextView>(R.id.tvTitle)
        // B-Mall and Subscription: SubscriptionFragmentTest.
        val tabs = listOf(Triple(R.id.navigation_tracking, 4, "Activity"), Triple(R.id.navigation_setting, 1, ""), Triple(R.id.navigation_home, 0, ""))
        // Home comes last in the list, so the tab loop ends back on page 0 before the drawer
        // checks.
        for ((tab, page, name) in tabs) {
            main.requireViewById<View>(tab).performClick()
            assertEquals(page, pager.currentItem)
            assertEquals(name, title.text.toString())
        }

        val toolbar = main.requireViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Ten steps of 100 ms give the drawer 1 s of looper time to open, and each step is
        // followed by a draw so that the window renders a frame.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            main.window.decorView.draw(frame)
        }
        assertTrue(main.requireViewById<DrawerLayout>(R.id.mDrawerLayout).isDrawerOpen(GravityCompat.START))
        main.requireViewById<View>(R.id.btnMyProfile).performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.requireViewById<View>(R.id.btnHistory).performClick()
        // History opens with "tab" set to "history".
        assertEquals("history", shadowOf(main).nextStartedActivity.getStringExtra("tab"))
        main.requireViewById<View>(R.id.btnRate).performClick()
        // Rate opens the market page for the app's own package.
        assertEquals("market://details?id=com.dralavik.customer", shadowOf(main).nextStartedActivity.dataString)
        val pages = mapOf(
            R.id.btnFAQ to "https://support.example/hc/en-us",
            R.id.btnTerms to "https://support.example/hc/en-us/sections/360007645191-Terms-Conditions",
            R.id.btnPrivacy to "https://support.example/hc/en-us/sections/360007552892-Privacy-Policy"
        )
        // Each help entry must open an ACTION_VIEW intent with its mapped URL.
        for ((button, url) in pages) {
            main.requireViewById<View>(button).performClick()
            val web = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, web.action)
            assertEquals(url, web.dataString)
        }
        assertEquals("v1.4.0", main.requireViewById<TextView>(R.id.tvVersion).text.toString())

        main.requireViewById<View>(R.id.btnLogout).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        // After logout the preference file named by PREF_NAME holds no entries.
        assertTrue(PreferenceHelper.customPrefs(main, Constant.PREF_NAME).all.isEmpty())
    }
}
