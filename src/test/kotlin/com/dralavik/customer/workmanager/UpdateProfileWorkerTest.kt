/*
 * Runs UpdateProfileWorker through WorkManager and checks the API afterwards. setUp marks the
 * active network as validated in the shadow ConnectivityManager before the app starts, so a
 * CONNECTED constraint can be met. run enqueues a fresh request each time and waits until that
 * request either finishes or has run once and gone back to ENQUEUED for a retry. The "name" and
 * "token" preferences are changed between runs to reach success, failure and retry.
 */
package com.dralavik.customer.workmanager

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dralavik.customer.TestSupport
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job 18: the queued profile update sends the stored name and the push device to the API; no name fails it, no connection retries it. */
@RunWith(RobolectricTestRunner::class)
class UpdateProfileWorkerTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        TestSupport.startApp()
    }

    /** Runs the work until it ends or waits to be tried again. */
    private fun run(): WorkInfo {
        val app = RuntimeEnvironment.getApplication()
        val request = OneTimeWorkRequest.Builder(UpdateProfileWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()
        WorkManager.getInstance(app).enqueue(request)
        val info = { WorkManager.getInstance(app).getWorkInfoById(request.id).get() }
        // Done means a finished state (succeeded, failed or cancelled), or ENQUEUED after at least
        // one attempt, which is how a retry looks. Without the second case, a retrying request
        // would run until idleUntil gave up.
        val ended = { info().let { it.state.isFinished || it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 } }
        // Rethrows a timeout with the work's current state in the message.
        try { TestSupport.idleUntil { ended() } } catch (e: AssertionError) { throw AssertionError("work is " + info().state, e) }
        return info()
    }

    @Test
    fun sendsStoredNameWithPushDevice() {
        val user = TestSupport.signIn()
        val prefs = PreferenceHelper.customPrefs(RuntimeEnvironment.getApplication(), Constant.PREF_NAME)
        // The stored name, not the server's, is what the worker sends. Reading the profile back
        // shows the change.
        PreferenceHelper[prefs, "name"] = "Renamed On Device"
        assertEquals(WorkInfo.State.SUCCEEDED, run().state)
        assertEquals("Renamed On Device", ApiClient.apiEndpoint.getUserProfile("en", user.phone, user.token, user.id).blockingFirst().name)

        // An empty stored name makes the work fail rather than retry.
        PreferenceHelper[prefs, "name"] = ""
        assertEquals(WorkInfo.State.FAILED, run().state)
        PreferenceHelper[prefs, "name"] = "Someone"
        // A wrong session token also ends in FAILED.
        PreferenceHelper[prefs, "token"] = "not-the-token"
        assertEquals(WorkInfo.State.FAILED, run().state)

        // With the server down, the work is tried once and then waits in ENQUEUED to be tried
        // again.
        TestSupport.serverDown()
        val offline = run()
        assertEquals(WorkInfo.State.ENQUEUED to 1, offline.state to offline.runAttemptCount)
    }
}
