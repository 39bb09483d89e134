/*
 * Drives the sign-up and code-verification screens under Robolectric against the stub API server
 * that TestSupport.startApp brings up. signUpForm reaches the sign-up form the way a user does,
 * through the login screen's sign-up button, and codesSent counts what the stub server wrote to
 * its SMS outbox for a phone. The first test follows a valid sign-up through the resend countdown
 * into the main screen and checks the stored session. The second steps through the form's checks
 * one field at a time, then the server's taken-phone reply, then the missing push device state.
 */
package com.dralavik.customer

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.work.WorkManager
import com.dralavik.customer.ui.main.MainActivity
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.PreferenceHelper
import com.onesignal.OneSignal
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
import java.time.Duration

/** Job 5: sign-up with its validation and the push device state, then code verification into the main screen. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    /**
     * startApp drops library statics that hold an earlier test's Application, so the preferences
     * and WorkManager checked below belong to this test.
     */
    @Before
    fun setUp() = TestSupport.startApp()

    private fun signUpForm(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // setup() takes the login screen through create, start and resume, so its sign-up button
        // has its click listener before the tap.
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        login.tap(R.id.btnSignUp)
        // Register1Activity is built from the intent that the login screen started, so the form
        // gets whatever extras login passed.
        return Robolectric.buildActivity(Register1Activity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /**
     * Reads the whole outbox on each call, so the count grows as the server appends codes; the tab
     * after the phone stops one number from matching a longer number that starts with it.
     */
    private fun codesSent(phone: String) = TestSupport.outbox.readLines().count { it.startsWith("$phone\t") }

    /** Sign-up sends +60 and the phone; the code screen counts down 5 minutes, then resends; the code opens main. */
    @Test
    fun signUpVerifyAndOpenMain() {
        // A fresh number from TestSupport's counter, so the server has no user with this phone
        // yet.
        val phone = TestSupport.newPhone()
        val form = signUpForm()
        form.type(R.id.etName, "New Customer")
        form.type(R.id.etEmail, "n${phone.takeLast(7)}@example.com")
        // The form takes the local form of the number: for "+60121234567" it types "0121234567",
        // and the "phone" extra asserted below shows the screen turning it back into the +60 form.
        form.type(R.id.etPhone, "0" + phone.removePrefix("+60"))
        form.type(R.id.etPassword, "secret12")
        form.tap(R.id.btnSignUp)
        // The sign-up request runs on an I/O thread, so the loop turns the paused main looper
        // until its answer has started the next screen; peek leaves the intent in place for the
        // next line to take.
        TestSupport.idleUntil { shadowOf(form).peekNextStartedActivity() != null }
        val next = shadowOf(form).nextStartedActivity
        assertEquals(Register2Activity::class.java.name, next.component!!.className)
        assertEquals(phone, next.getStringExtra("phone"))

        val verify = Robolectric.buildActivity(Register2Activity::class.java, next).setup().get()
        val resend = verify.requireViewById<TextView>(R.id.tvResend)
        // After one second of looper time the five-minute countdown reads 04:5x, which the prefix
        // check accepts whether one tick or several have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(resend.text.toString(), resend.text.startsWith(verify.getString(R.string.resend_code_in) + " 04:5"))
        // The count is still 1, the code that sign-up sent, because a click during the countdown
        // is expected to send nothing.
        resend.performClick()
        assertEquals(1, codesSent(phone))
        // 300 seconds of looper time runs the five-minute countdown out, and the label turns into
        // the plain resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
        assertEquals(verify.getString(R.string.resend_code), resend.text.toString())
        resend.performClick()
        // The resend goes to the server on an I/O thread, so the test waits until a second line
        // for this phone shows up in the outbox.
        TestSupport.idleUntil { codesSent(phone) == 2 }

        (verify.requireViewById<ViewGroup>(R.id.otpView).getChildAt(0) as EditText).setText(TestSupport.lastCode(phone))
        // Filling the first box of the OTP view with the latest code is enough to submit it; the
        // wait covers the verify request.
        TestSupport.idleUntil { shadowOf(verify).peekNextStartedActivity() != null }
        val main = shadowOf(verify).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The main screen clears the task, so the sign-up and code screens are not left behind it.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val prefs = PreferenceHelper.customPrefs(verify, Constant.PREF_NAME)
        assertEquals(true, prefs.getBoolean("isLogin", false))
        assertEquals("New Customer", prefs.getString("name", null))
        // Verification enqueues exactly one unique "UpdateProfile" work item, read from the
        // WorkManager that startApp set up for this test.
        assertEquals(1, WorkManager.getInstance(verify).getWorkInfosForUniqueWork("UpdateProfile").get().size)
    }

    /** Each sign-up check in order, a taken phone from the server, and no push device state. */
    @Test
    fun signUpValidation() {
        // Registered through the API, so its phone is already taken on the server when the form
        // submits it.
        val taken = TestSupport.newUser()
        val form = signUpForm()
        // Each step is (field to typed text) to the error it should raise. Fields are filled one
        // at a time, so each step clears the previous error and exposes the next check. For
        // example, an empty name gives the name error; a name with the email still empty gives the
        // email error. The taken phone passes the form's own check and moves on to the password
        // error.
        val steps = listOf(
            R.id.etName to "" to R.string.sign_in_error_name,
            R.id.etName to "Someone" to R.string.sign_in_error_email,
            R.id.etEmail to "someone@example" to R.string.sign_in_error_email,
            R.id.etEmail to "someone${taken.phone.takeLast(7)}@example.com" to R.string.sign_in_error_phone,
            R.id.etPhone to "01234567" to R.string.sign_in_error_phone,
            R.id.etPhone to "0" + taken.phone.removePrefix("+60") to R.string.sign_in_error_password,
            R.id.etPassword to "secret1" to R.string.sign_in_error_password_length
        )
        // field is the inner pair of view id and text, error is the string id; the field pair also
        // labels a failing assertion.
        for ((field, error) in steps) {
            form.type(field.first, field.second)
            form.tap(R.id.btnSignUp)
            // No wait here: these checks are local, and their dialog shows on the tap itself.
            assertEquals(field.toString(), form.getString(error), message())
        }
        // Seven characters failed the length check and eight pass every local check, so this tap
        // reaches the server.
        form.type(R.id.etPassword, "secret12")
        form.tap(R.id.btnSignUp)
        TestSupport.idleUntil { message() != null }
        // The server's text is shown exactly as it answers.
        assertEquals("Phone number has already been taken", message())
        assertNull(shadowOf(form).nextStartedActivity)

        // Initializing OneSignal with a context whose application context is null is how this test
        // takes the push device state away. The tap that follows must show the push-device error
        // and not the server's reply.
        OneSignal.initWithContext(object : ContextWrapper(form) {
            override fun getApplicationContext(): Context? = null
        })
        form.tap(R.id.btnSignUp)
        assertEquals(form.getString(R.string.sign_up_error_firebase), message())
        // Initializes the library with the activity again once the check is done.
        OneSignal.initWithContext(form)
    }
}
