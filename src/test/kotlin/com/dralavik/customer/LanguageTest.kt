package com.dralavik.customer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.dralavik.customer.ui.main.MainActivity
import com.dralavik.customer.util.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: English or Malay chosen on the picker or in the side menu is stored and applied to the text. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Before
    fun setUp() = TestSupport.startApp()

    /** Malay picked on the intro's picker shows login in Malay; English in the side menu switches back. */
    @Test
    fun pickerAndSideMenuApplyLanguage() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        intro.requireViewById<View>(R.id.btnStart).performClick()
        val pick = shadowOf(intro).nextStartedActivity
        val picker = Robolectric.buildActivity(LanguageActivity::class.java, pick).setup().get()
        picker.requireViewById<View>(R.id.btnMS).performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("ms", LocaleManager.getCurrentLanguage(picker))

        shadowOf(intro).receiveResult(pick, Activity.RESULT_OK, Intent())
        val toLogin = shadowOf(intro).nextStartedActivity
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        assertTrue(TestSupport.shownText(login).toString(), "Log masuk" in TestSupport.shownText(login))

        TestSupport.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue("Utama" in TestSupport.shownText(main.get()))
        assertTrue(main.get().requireViewById<View>(R.id.btnMS).isSelected)
        // Each switch, repeated both ways, shows the chosen language at once and on the screens opened after it.
        for (en in listOf(true, false, true, false, true)) {
            main.get().requireViewById<View>(if (en) R.id.btnEN else R.id.btnMS).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(if (en) "en" else "ms", LocaleManager.getCurrentLanguage(main.get()))
            assertEquals(listOf(en), TestSupport.shownText(main.get()).filter { it == "Home" || it == "Utama" }.map { it == "Home" })
        }
        assertTrue("Home" in TestSupport.shownText(Robolectric.buildActivity(MainActivity::class.java).setup().get()))
        assertTrue("Log in" in TestSupport.shownText(Robolectric.buildActivity(LoginActivity::class.java).setup().get()))
    }
}
