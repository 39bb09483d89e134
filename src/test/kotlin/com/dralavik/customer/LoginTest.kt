/*
 * Exercises the login screen in both modes: email with a password, and phone (after tapping
 * iPhone) with a password. A successful login must open MainActivity and finish the login screen.
 * It must also store the session and profile in the Constant.PREF_NAME preferences and queue one
 * "UpdateProfile" unique work. Validation errors are checked in the order the screen raises them.
 * A wrong password comes back from the server as its own message and leaves isLogin false.
 */
package com.dralavik.customer

import android.app.Activity
import android.content.Intent
import androidx.work.WorkManager
import com.dralavik.customer.ui.main.MainActivity
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 4: login by email or phone with a password, its validation messages and the +60 phone rule. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * A getter, so each read fetches the preferences again from the running test's application.
     */
    private val prefs get() = PreferenceHelper.customPrefs(RuntimeEnvironment.getApplication(), Constant.PREF_NAME)

    @Before
    fun setUp() = TestSupport.startApp()

    private fun open(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
    }

    /**
     * nextStartedActivity removes the intent it returns, so a later wait on the same screen only
     * sees newer starts.
     */
    private fun awaitMain(a: Activity) {
        TestSupport.idleUntil { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    /** A phone number with its leading 0 logs in: session and profile stored, update work queued, main opened. */
    @Test
    fun phoneLoginStoresSessionAndOpensMain() {
        val user = TestSupport.newUser("Phone Login")
        val a = open()
        a.tap(R.id.iPhone)
        // A leading 0 is accepted, e.g. "0123456789" for "+60123456789".
        a.type(R.id.etUsername, "0" + user.phone.removePrefix("+60"))
        a.type(R.id.etPassword, "secret12")
        a.tap(R.id.btnLogin)
        awaitMain(a)
        assertTrue(a.isFinishing)
        assertEquals(true, prefs.getBoolean("isLogin", false))
        assertEquals(user.token, prefs.getString("token", null))
        assertEquals(user.id, prefs.getString("id", null))
        assertEquals("Phone Login", prefs.getString("name", null))
        // Exactly one work entry must exist under the unique name "UpdateProfile".
        assertEquals(1, WorkManager.getInstance(a).getWorkInfosForUniqueWork("UpdateProfile").get().size)
    }

    /** The email, password and phone messages in turn; a refused password; email login; a phone without its 0. */
    @Test
    fun validationMessagesAndPhoneRule() {
        val user = TestSupport.newUser()
        val a = open()
        // An empty form fails on the email first, before the password is checked.
        a.tap(R.id.btnLogin)
        assertEquals(a.getString(R.string.sign_in_error_email), message())
        // An incomplete address fails the email check too, even with a valid password.
        a.type(R.id.etEmail, "someone@")
        a.type(R.id.etPassword, "secret12")
        a.tap(R.id.btnLogin)
        assertEquals(a.getString(R.string.sign_in_error_email), message())
        a.type(R.id.etEmail, user.email!!)
        a.type(R.id.etPassword, "")
        a.tap(R.id.btnLogin)
        assertEquals(a.getString(R.string.sign_in_error_password), message())
        // A well-formed email with a wrong password gets past local checks, so the refusal arrives
        // later from the server and has to be awaited.
        a.type(R.id.etPassword, "wrongpass")
        a.tap(R.id.btnLogin)
        TestSupport.idleUntil { message() != null }
        assertEquals("Invalid phone number, email or password", message())
        assertFalse(prefs.getBoolean("isLogin", false))
        a.type(R.id.etPassword, "secret12")
        a.tap(R.id.btnLogin)
        awaitMain(a)

        // A fresh login screen, because the first one finished when main opened.
        val b = open()
        b.tap(R.id.iPhone)
        // The phone rule rejects this number locally; the message is checked at once, with no
        // wait.
        b.type(R.id.etUsername, "01234567")
        b.type(R.id.etPassword, "secret12")
        b.tap(R.id.btnLogin)
        assertEquals(b.getString(R.string.sign_in_error_phone), message())
        // A number without its leading 0 is also accepted, and it is stored in the +60 form.
        b.type(R.id.etUsername, user.phone.removePrefix("+60"))
        b.tap(R.id.btnLogin)
        awaitMain(b)
        assertEquals(user.phone, prefs.getString("phone", null))
    }
}
