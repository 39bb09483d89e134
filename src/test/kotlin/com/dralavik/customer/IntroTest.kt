/*
 * Checks that the intro slides take turns being fully opaque, one at a time, in the order 1, 2, 3,
 * 4 and back to 1. It then checks where Start leads: the language picker while no language is
 * stored, and login once one is.
 */
package com.dralavik.customer

import android.os.Looper
import android.view.View
import com.dralavik.customer.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 2: the intro slides cycle; Start opens the language picker without a stored language, else login. */
@RunWith(RobolectricTestRunner::class)
class IntroTest {

    @Before
    fun setUp() = TestSupport.startApp()

    /** The slides show in turn 1, 2, 3, 4 and back to 1; Start picks the picker or login. */
    @Test
    fun slidesCycleAndStartOpensPickerOrLogin() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val slides = listOf(R.id.slide1, R.id.slide2, R.id.slide3, R.id.slide4).map { intro.requireViewById<View>(it) }
        // Gives the indexes of fully opaque slides, so each check requires exactly one slide to be
        // showing.
        fun shown() = slides.indices.filter { slides[it].alpha == 1f }
        assertEquals(listOf(0), shown())
        for (next in listOf(1, 2, 3, 0)) {
            var waited = 0
            // Polls the main looper in 250 ms steps for up to 10 s (40 steps), so the test need
            // not know the slide timing.
            while (shown() != listOf(next) && waited < 10000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                waited += 250
            }
            assertEquals(listOf(next), shown())
        }

        intro.requireViewById<View>(R.id.btnStart).performClick()
        assertEquals(LanguageActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        // Storing a language is all it takes for the next Start to open login instead of the
        // picker.
        PreferenceHelper[PreferenceHelper.defaultPrefs(intro), "language"] = "en"
        intro.requireViewById<View>(R.id.btnStart).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }
}
