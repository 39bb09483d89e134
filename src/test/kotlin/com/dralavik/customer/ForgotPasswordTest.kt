/*
 * Drives the forgot-password flow through four screens under Robolectric, building each screen
 * from the intent that the one before it started. The phone step takes a local number with a
 * leading 0 and passes it on in the +60 form as the "phone" extra. The password step refuses a
 * second password that differs before it moves on. Typing the code into the first box of otpView
 * opens the done screen. Results are then handed back step by step so every screen finishes, and a
 * login with the new password must return the same user id.
 */
package com.dralavik.customer

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import com.dralavik.customer.webservice.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 6: forgot password from phone and new password twice through the code to the done screen. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {

    @Before
    fun setUp() = TestSupport.startApp()

    /** The reset runs screen by screen, a mismatched second password is refused, and the new password logs in. */
    @Test
    fun resetPasswordWithCode() {
        val user = TestSupport.newUser()
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        login.tap(R.id.btnForgot)
        val phoneStep = Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // The number is typed as a local number, e.g. "+60123456789" becomes "0123456789"; the
        // extra checked next must come back in the +60 form.
        phoneStep.type(R.id.etPhone, "0" + user.phone.removePrefix("+60"))
        phoneStep.tap(R.id.btnSubmit)
        val toPassword = shadowOf(phoneStep).nextStartedActivity
        assertEquals(user.phone, toPassword.getStringExtra("phone"))

        val passwordStep = Robolectric.buildActivity(ForgotPassword2Activity::class.java, toPassword).setup().get()
        passwordStep.type(R.id.etPassword, "newpass99")
        passwordStep.type(R.id.etPassword2, "newpass98")
        passwordStep.tap(R.id.btnSubmit)
        // The mismatch is caught before any request, so the message is checked at once, with no
        // wait.
        assertEquals(passwordStep.getString(R.string.password_does_not_match), message())
        passwordStep.type(R.id.etPassword2, "newpass99")
        passwordStep.tap(R.id.btnSubmit)
        // The accepted submit finishes asynchronously, so the test idles until a started activity
        // is recorded before it reads it.
        TestSupport.idleUntil { shadowOf(passwordStep).peekNextStartedActivity() != null }
        val toCode = shadowOf(passwordStep).nextStartedActivity
        assertEquals(ForgotPassword3Activity::class.java.name, toCode.component!!.className)

        val codeStep = Robolectric.buildActivity(ForgotPassword3Activity::class.java, toCode).setup().get()
        (codeStep.requireViewById<ViewGroup>(R.id.otpView).getChildAt(0) as EditText).setText(TestSupport.lastCode(user.phone))
        // Only the first box of otpView is filled and no button is tapped, so entering the code
        // alone must lead on to the done screen.
        TestSupport.idleUntil { shadowOf(codeStep).peekNextStartedActivity() != null }
        val toDone = shadowOf(codeStep).nextStartedActivity
        val done = Robolectric.buildActivity(ForgotPassword4Activity::class.java, toDone).setup().get()
        done.tap(R.id.btnSubmit)
        assertEquals(Activity.RESULT_OK, shadowOf(done).resultCode)

        // Results go back innermost first, each step's own resultCode feeding the step before it,
        // so finishing passes from the done screen up to the phone step.
        shadowOf(codeStep).receiveResult(toDone, Activity.RESULT_OK, Intent())
        shadowOf(passwordStep).receiveResult(toCode, shadowOf(codeStep).resultCode, Intent())
        shadowOf(phoneStep).receiveResult(toPassword, shadowOf(passwordStep).resultCode, Intent())
        assertTrue(codeStep.isFinishing && passwordStep.isFinishing && phoneStep.isFinishing)

        // blockingFirst waits for the first login response, so the server must already accept the
        // new password.
        val session = ApiClient.apiEndpoint.login("en", user.phone, null, "newpass99").blockingFirst()
        assertEquals(user.id, session.id)
    }
}
