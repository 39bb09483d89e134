package com.dralavik.customer.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

/**
 * context must be the activity that receives the answer; BaseActivity hands every answer on to
 * onRequestPermissionsResult.
 */
class Permission(private val context: Context) {

    private var locationCallback: (() -> Unit)? = null

    fun setLocationCallback(callback: () -> Unit) {
        locationCallback = callback
    }

    /**
     * Runs the callback at once when fine or coarse location is granted; otherwise asks for both
     * and runs it when the answer grants either.
     */
    fun requestLocation() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            locationCallback?.invoke()
        } else {
            pending.add(this)
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_LOCATION
            )
        }
    }

    companion object {
        private const val REQUEST_LOCATION = 1001

        // Instances waiting for an answer; each is answered once, by its own activity.
        private val pending = ArrayList<Permission>()

        fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
            if (requestCode != REQUEST_LOCATION) return
            val answered = pending.filter { it.context == activity }
            pending.removeAll(answered)
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                answered.forEach { it.locationCallback?.invoke() }
            }
        }
    }
}
