/*
 * Drives ProfileActivity under Robolectric and checks both the screen and what the API behind
 * ApiClient returns afterwards. Each test signs in a user through TestSupport, builds the activity
 * with setup(), acts through view bindings, and waits with TestSupport.idleUntil before asserting
 * on asynchronous results. Server-side effects are read back through getUserProfile or login. A
 * passing save or upload therefore shows that the request reached the server, and the leaving test
 * shows that it did not. JUnit runs setUp, and so TestSupport.startApp, before every test.
 */
package com.dralavik.customer.ui.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dralavik.customer.OrderSupport
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.databinding.ActivityProfileBinding
import com.dralavik.customer.databinding.DialogErrorBinding
import com.dralavik.customer.databinding.FragmentProfileDetailBinding
import com.dralavik.customer.databinding.FragmentProfileHistoryBinding
import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.ui.profile.detail.DetailFragment
import com.dralavik.customer.ui.profile.history.HistoryFragment
import com.dralavik.customer.ui.tracking.detail.OrderDetailActivity
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.google.gson.Gson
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
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

/** Job 17: the profile's name, phone and avatar upload, its detail editing and its history tab. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    @Before
    fun setUp() = TestSupport.startApp()

    /**
     * Binds the view of the first DetailFragment in the activity's fragment manager. The cast to
     * ProfileActivity exposes supportFragmentManager. requireView throws if the fragment has no
     * view yet, so call this only after setup() has run.
     */
    private fun detail(profile: Activity) = FragmentProfileDetailBinding.bind(
        (profile as ProfileActivity).supportFragmentManager.fragments.first { it is DetailFragment }.requireView())

    /**
     * Binds whatever view OrderSupport.dialog returns to the error-dialog layout, so its tvTitle
     * and tvMessage can be read.
     */
    private fun shownDialog() = DialogErrorBinding.bind(OrderSupport.dialog())

    @Test
    fun showsUserAndUploadsPickedAvatar() {
        val user = TestSupport.signIn()
        // setup() takes the activity through create, start and resume, so the name and phone are
        // bound before the assertions below.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val b = ActivityProfileBinding.bind(OrderSupport.content(profile))
        assertEquals(user.name, b.tvName.text)
        assertEquals(user.phone, b.tvPhone.text)

        // The avatar button starts an ACTION_GET_CONTENT picker for a result. The test answers it
        // by feeding the same intent back with RESULT_OK and an image URI made by
        // OrderSupport.image.
        b.btnAvatar.performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val uri = OrderSupport.image(profile, "avatar.png")
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val prefs = PreferenceHelper.customPrefs(profile, Constant.PREF_NAME)
        // The upload runs asynchronously. The "avatar" preference turning non-empty is the signal
        // that it has finished.
        TestSupport.idleUntil { !prefs.getString("avatar", "").isNullOrEmpty() }
        // Reads the profile back from the server. The !! fails the test if image_url was never
        // set.
        val served = ApiClient.apiEndpoint.getUserProfile("en", user.phone, user.token, user.id).blockingFirst().image_url!!
        assertEquals(served, prefs.getString("avatar", ""))
        // Fetching the served URL shows that the file is actually reachable, is typed as PNG and
        // has content.
        val http = URL(served).openConnection() as HttpURLConnection
        assertEquals(200, http.responseCode)
        assertEquals("image/png", http.contentType)
        assertTrue(http.inputStream.readBytes().isNotEmpty())

        // A name changed elsewhere shows once the profile is fetched, in place of the stored one.
        ApiClient.apiEndpoint.updateProfileBasic("en", user.phone, user.token, "Renamed Elsewhere", user.phone, user.email!!, null).blockingFirst()
        // Clearing the stored avatar lets the same preference act as the completion signal again,
        // this time for the second activity's profile fetch.
        PreferenceHelper[prefs, "avatar"] = ""
        val again = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        TestSupport.idleUntil { !prefs.getString("avatar", "").isNullOrEmpty() }
        assertEquals("Renamed Elsewhere", ActivityProfileBinding.bind(OrderSupport.content(again)).tvName.text)
    }

    /** Leaving the profile mid-request drops it with the screen: the avatar upload and the detail save are not sent. */
    @Test
    fun leavingDropsRunningRequests() {
        // The picker result is delivered inside leaveMidRequest's first block and the activity is
        // torn down in its second. Afterwards the server must still have no image_url for this
        // user.
        val user = TestSupport.signIn()
        val upload = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        ActivityProfileBinding.bind(OrderSupport.content(upload.get())).btnAvatar.performClick()
        val pick = shadowOf(upload.get()).nextStartedActivityForResult.intent
        val uri = OrderSupport.image(upload.get(), "avatar.png")
        TestSupport.leaveMidRequest({ shadowOf(upload.get()).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri)) },
            { upload.pause().stop().destroy() })
        assertNull(ApiClient.apiEndpoint.getUserProfile("en", user.phone, user.token, user.id).blockingFirst().image_url)

        val save = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        val d = detail(save.get())
        d.etFname.setText("Not Saved")
        TestSupport.leaveMidRequest({ d.btnSave.performClick() }, { save.pause().stop().destroy() })
        // Logging in with the original password returns the name unchanged, which shows that the
        // "Not Saved" edit never reached the server.
        assertEquals(user.name, ApiClient.apiEndpoint.login("en", user.phone, null, "secret12").blockingFirst().name)
    }

    @Test
    fun detailTabSavesNameEmailAndPassword() {
        val user = TestSupport.signIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val d = detail(profile)
        // The phone field drops the +60 prefix, so "+60" followed by digits shows only the digits.
        assertEquals(listOf(user.name, user.email, user.phone.removePrefix("+60")),
            listOf(d.etFname, d.etEmail, d.etPhone).map { it.text.toString() })
        assertEquals(View.GONE, d.layButton.visibility)

        val email = "new" + user.email
        d.etFname.setText("Nur Aisyah")
        d.etEmail.setText(email)
        d.etNewPassword.setText("newsecret1")
        d.etConfirmPassword.setText("newsecret1")
        assertEquals(View.VISIBLE, d.layButton.visibility)
        d.btnSave.performClick()
        // A dialog that has a tvMessage view is the error-dialog layout, which is also used to
        // report success.
        TestSupport.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvMessage) != null }
        assertEquals(profile.getString(R.string.profile_updated), shownDialog().tvTitle.text)
        assertEquals("Nur Aisyah", ActivityProfileBinding.bind(OrderSupport.content(profile)).tvName.text)
        assertEquals(View.GONE, d.layButton.visibility)
        // A login that succeeds with the new password shows that the password change was saved
        // together with the name and email.
        val again = ApiClient.apiEndpoint.login("en", user.phone, null, "newsecret1").blockingFirst()
        assertEquals("Nur Aisyah" to email, again.name to again.email)
    }

    /** Rules of the detail tab: password length and match, an API error list, cancel restoring the fields. */
    @Test
    fun detailTabRules() {
        // This user is created but not signed in. Its email is used below as an address that is
        // already taken.
        val other = TestSupport.newUser()
        val user = TestSupport.signIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val d = detail(profile)

        d.etNewPassword.setText("short1")
        d.etConfirmPassword.setText("short1")
        // The length check happens before any request is sent: the dialog is read straight away,
        // without idleUntil. "short1" has six characters and is rejected.
        d.btnSave.performClick()
        assertEquals(profile.getString(R.string.sign_in_error_password_length), shownDialog().tvMessage.text)
        d.etNewPassword.setText("longenough1")
        // The confirm field still holds "short1", so the new length passes but the two fields no
        // longer match.
        d.btnSave.performClick()
        assertEquals(profile.getString(R.string.password_does_not_match), shownDialog().tvMessage.text)

        // With both password fields blank, only the taken email is sent. The server's own error
        // text is shown word for word.
        d.etNewPassword.setText("")
        d.etConfirmPassword.setText("")
        d.etEmail.setText(other.email)
        d.btnSave.performClick()
        TestSupport.idleUntil { shownDialog().tvMessage.text == "Email has already been taken" }

        d.etFname.setText("Someone Else")
        d.btnCancel.performClick()
        assertEquals(listOf(user.name, user.email), listOf(d.etFname, d.etEmail).map { it.text.toString() })
        assertEquals(View.GONE, d.layButton.visibility)
        assertEquals(user.email, ApiClient.apiEndpoint.login("en", user.phone, null, "secret12").blockingFirst().email)
    }

    @Test
    fun historyTabListsPastOrdersAndOpensOne() {
        val user = TestSupport.signIn()
        // Two unpaid orders are created and the second is cancelled. Both are expected in the
        // history list.
        OrderSupport.order(user, pay = false)
        val dropped = OrderSupport.order(user, pay = false)
        OrderSupport.cancel(user, dropped)
        // The "tab" extra set to "history" opens the pager on page 1 instead of the default page.
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileActivity::class.java).putExtra("tab", "history")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        assertEquals(1, ActivityProfileBinding.bind(OrderSupport.content(profile)).viewPager.currentItem)
        val h = FragmentProfileHistoryBinding.bind(profile.supportFragmentManager.fragments.first { it is HistoryFragment }.requireView())
        TestSupport.idleUntil { h.recyclerView.adapter?.itemCount == 2 }
        // The first row is the later, cancelled order.
        val row = OrderSupport.rows(h.recyclerView).first()
        assertEquals("CANCELLED", OrderSupport.text(row, R.id.tvStatus))
        // The row date is the month and year of deliver_at's first ten characters. For example,
        // "2027-01-15..." is shown as "January 2027".
        val month = SimpleDateFormat("MMMM yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dropped.deliver_at.take(10))!!)
        assertEquals(month, OrderSupport.text(row, R.id.tvDate))
        // Tapping a row opens OrderDetailActivity with the order serialized as JSON under "model".
        row.performClick()
        val open = shadowOf(profile).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, open.component!!.className)
        assertEquals(dropped.id, Gson().fromJson(open.getStringExtra("model"), OrderModel::class.java).id)
    }
}
