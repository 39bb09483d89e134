package com.dralavik.customer

import com.onesignal.OneSignal
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 19: the manifest's App starts with the app and sets up push notifications. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startUpSetsUpPush() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertNotNull(OneSignal.getDeviceState())
    }
}
