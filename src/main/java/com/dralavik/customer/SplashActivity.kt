/*
 * Routes each app launch. It reads the saved "isLogin" flag and opens MainActivity when the flag
 * is true, or IntroActivity otherwise. It then finishes, so the splash is not left on the back
 * stack.
 */
package com.dralavik.customer

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dralavik.customer.ui.main.MainActivity
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.PreferenceHelper

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        proceed()
    }

    private fun proceed() {
        val prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        // A missing flag reads as false, so a first launch goes to the intro.
        if (PreferenceHelper[prefs, "isLogin", false] == true) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, IntroActivity::class.java))
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Closes the splash when a result for request code 100 comes back canceled.
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED) {
                finish()
            }
        }
    }
}
