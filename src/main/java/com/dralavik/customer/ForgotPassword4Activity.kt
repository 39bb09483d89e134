/*
 * Confirms that the password reset is complete and finishes with RESULT_OK whether the submit
 * button or back is used, so the code-entry and password screens behind it both close in turn.
 */
package com.dralavik.customer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dralavik.customer.databinding.ActivityForgotpassword4Binding

class ForgotPassword4Activity : BaseActivity() {
    private lateinit var binding : ActivityForgotpassword4Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotpassword4Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnSubmit.setOnClickListener {
            val i = Intent()
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    override fun onBackPressed() {
        // the result must be set before the default back handling finishes the activity
        val i = Intent()
        setResult(Activity.RESULT_OK, i)
        super.onBackPressed()
        finish()
    }
}
