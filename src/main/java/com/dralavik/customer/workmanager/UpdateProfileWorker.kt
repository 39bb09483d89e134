/*
 * Sends the stored customer profile and the OneSignal push subscription to the backend's
 * updateProfile endpoint as a WorkManager job. doWork retries until OneSignal has a push token,
 * then reads the name, phone and token from the custom preferences and turns the HTTP outcome into
 * success or failure.
 */
package com.dralavik.customer.workmanager

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.GeneralResponse
import com.onesignal.OneSignal
import retrofit2.Call
import java.io.IOException

class UpdateProfileWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private val prefs: SharedPreferences = PreferenceHelper.customPrefs(context, Constant.PREF_NAME)
    override fun doWork(): Result {
        // Without device state or a push token there is nothing to register, so WorkManager is
        // asked to retry.
        val deviceState = OneSignal.getDeviceState() ?: return Result.retry()
        if (deviceState.pushToken == null) return Result.retry()
        val name = prefs.getString("name", "")
        // A missing name reads as the empty default and ends the job without retry.
        if (name == "") return Result.failure()
        // The stored phone fills two separate arguments.
        val call: Call<GeneralResponse> = ApiClient.apiEndpoint.updateProfile(LocaleManager.getCurrentLanguage(applicationContext)!!, prefs.getString("phone", "")!!, prefs.getString("token", "")!!, prefs.getString("name", "")!!, prefs.getString("phone", "")!!, "one_signal", deviceState.userId, "android", deviceState.pushToken)
        // execute() blocks, which is allowed here because WorkManager runs doWork() off the main
        // thread. No connection or a timeout is retried later, as WorkManager backs off.
        val response = try { call.execute() } catch (e: IOException) { return Result.retry() }
        // A non-2xx response is final, unlike network errors, which retry.
        return if (response.isSuccessful) Result.success() else Result.failure()
    }

    companion object {
        private const val TAG = "UpdateProfileWorker"
    }

}
