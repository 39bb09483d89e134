package com.dralavik.customer

import com.onesignal.OneSignal
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 19: App.onCreate sets up push notifications and App.getAppContext(). */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun startUpSetsUpPushAndContext() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertSame(app, App.getAppContext())
        val device = OneSignal.getDeviceState()
        assertNotNull(device?.pushToken)
        assertNotNull(device?.userId)
    }
}
