package com.dralavik.customer

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.Permission

/**
 * Screens built on this show the stored language, and their permission answers reach the
 * Permission instances that asked.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Permission.onRequestPermissionsResult(this, requestCode, grantResults)
    }
}
