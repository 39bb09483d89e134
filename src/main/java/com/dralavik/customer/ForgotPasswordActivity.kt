/*
 * Collects a phone number for password recovery, normalises it and hands it to
 * ForgotPassword2Activity in the "phone" extra under request code 99. When that screen returns
 * RESULT_OK this one closes too, so the user skips back past both. The back and login buttons
 * simply finish. The CompositeDisposable is created in onCreate and cleared in onDestroy.
 */
package com.dralavik.customer

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import com.dralavik.customer.databinding.ActivityForgotpasswordBinding
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.PreferenceHelper
import io.reactivex.disposables.CompositeDisposable

class ForgotPasswordActivity : BaseActivity() {

    private lateinit var binding : ActivityForgotpasswordBinding
    private lateinit var prefs: SharedPreferences
    private var mCompositeDisposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForgotpasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        mCompositeDisposable = CompositeDisposable()

        binding.back.setOnClickListener{
            finish()
        }

        binding.btnLogin.setOnClickListener {
            finish()
        }

        binding.btnSubmit.setOnClickListener{
            forgotPassword()
        }

    }

    private fun forgotPassword(){
        // Short input is rejected before phone[0] is read below, so an empty field shows the error
        // dialog instead of throwing.
        if(binding.etPhone.text.toString().length < 9){
            DialogUtils.showDialog(this, getString(R.string.sign_in_error_phone))
            return
        }
        var phone = binding.etPhone.text.toString()
        // One leading zero is dropped so it is not kept after the prefix. For example,
        // "0123456789" becomes "+60123456789", and "123456789" gives the same result.
        if(phone[0].toString() == "0"){
            phone = phone.drop(1)
        }
        val intent = Intent(this, ForgotPassword2Activity::class.java)
        intent.putExtra("phone", "+60$phone")
        startActivityForResult(intent, 99)
    }

    /**
     * Request code 99 matches the call in forgotPassword. Any other result code, including a
     * cancel, leaves this screen open so the number can be edited.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            99 -> {
                if(resultCode == Activity.RESULT_OK){
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable?.clear()
    }

}
