/*
 * Checks which screen SplashActivity opens. Before any session is stored it starts IntroActivity.
 * Once TestSupport.signIn has written a session into the preferences the splash reads, it starts
 * MainActivity.
 */
package com.dralavik.customer

import com.dralavik.customer.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 1: the launcher activity opens the intro on a new install and the main screen when logged in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = TestSupport.startApp()

    @Test
    fun newInstallOpensIntroAndSessionOpensMain() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(IntroActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        // Stores a new API user's session in the app's preferences, so the second splash sees
        // someone who is logged in.
        TestSupport.signIn()
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
