/*
 * Passes different failures to DialogUtils.showErrorAPI and reads the message it puts into the
 * error dialog. The cases are a real 401 from a request with a bad token and a real validation
 * error list from register. They also cover hand-built 500 and 502 HttpExceptions, a connection
 * failure and a plain exception. AddCarActivity serves as the host Activity, and its model tile
 * supplies a request that fails.
 */
package com.dralavik.customer.util

import android.view.View
import com.dralavik.customer.OrderSupport
import com.dralavik.customer.R
import com.dralavik.customer.TestSupport
import com.dralavik.customer.databinding.ActivityAddCarBinding
import com.dralavik.customer.databinding.DialogErrorBinding
import com.dralavik.customer.ui.profile.car.AddCarActivity
import com.dralavik.customer.webservice.ApiClient
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException

/** The reading of API errors (DialogUtils.showErrorAPI), with the 401 answer to a bad session token. */
@RunWith(RobolectricTestRunner::class)
class DialogUtilsTest {

    @Before
    fun setUp() = TestSupport.startApp()

    private fun message() = DialogErrorBinding.bind(OrderSupport.dialog()).tvMessage.text.toString()

    @Test
    fun errorDialogsReadTheBodyOrTheFailure() {
        // Signs in a new user whose token is replaced with "expired-token", so authenticated
        // requests come back 401.
        val user = TestSupport.signIn(TestSupport.newUser().copy(token = "expired-token"))
        val add = Robolectric.buildActivity(AddCarActivity::class.java).setup().get()
        // Opening the model picker makes a request that fails with 401. The dialog then shows the
        // session-expired message.
        ActivityAddCarBinding.bind(OrderSupport.content(add)).tvModel.performClick()
        TestSupport.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvMessage) != null }
        assertEquals("Your session has expired, please log in again", message())

        // Register with a blank name and a bad email must fail. The !! ends the test if it did
        // not. The first entry of the returned error list, "Name can't be blank", is the one
        // shown.
        val list = runCatching {
            ApiClient.apiEndpoint.register("en", " ", user.phone, "not-an-email", "secret12", "one_signal", "d", "android", "t").blockingFirst()
        }.exceptionOrNull()!!
        DialogUtils.showErrorAPI(add, list)
        assertEquals("Name can't be blank", message())

        // A JSON body with no messages and an HTML body both fall back to please_try_again.
        DialogUtils.showErrorAPI(add, HttpException(Response.error<Any>(500, "{}".toResponseBody())))
        assertEquals(add.getString(R.string.please_try_again), message())
        DialogUtils.showErrorAPI(add, HttpException(Response.error<Any>(502, "<html><h1>502 Bad Gateway</h1></html>".toResponseBody())))
        assertEquals(add.getString(R.string.please_try_again), message())
        // A connection failure maps to check_internet.
        DialogUtils.showErrorAPI(add, ConnectException("Failed to connect to /127.0.0.1:18080"))
        assertEquals(add.getString(R.string.check_internet), message())
        // Any other exception shows its own message text.
        DialogUtils.showErrorAPI(add, IllegalStateException("Order data is missing"))
        assertEquals("Order data is missing", message())
    }
}
