/*
 * Collects a new password twice, checks it locally and then asks the server to send a reset code
 * to the phone number passed in the starting intent. On success, the phone number and password
 * move on to the code-entry screen under request code 99. When that screen returns RESULT_OK, or
 * when the login button is tapped, this screen finishes with RESULT_OK. The back arrow finishes
 * without setting a result. Requests run on the io scheduler and deliver on the main thread, and
 * each subscription is held in a composite disposable that onDestroy clears.
 */
package com.dralavik.customer

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import com.dralavik.customer.databinding.ActivityForgotpassword2Binding
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ForgotPassword2Activity : BaseActivity() {
    private lateinit var binding : ActivityForgotpassword2Binding
    private lateinit var prefs : SharedPreferences
    private var mCompositeDisposable: CompositeDisposable? = null
    private lateinit var phone : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotpassword2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // set shared preference
        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)

        mCompositeDisposable = CompositeDisposable()

        // The phone extra is required, because the !! throws in onCreate if the starting intent
        // lacks it.
        phone = intent.getStringExtra("phone")!!

        binding.back.setOnClickListener {
            finish()
        }

        // This path ends with the same empty RESULT_OK intent as completing the whole flow through
        // onActivityResult.
        binding.btnLogin.setOnClickListener {
            val i = Intent()
            setResult(RESULT_OK, i)
            finish()
        }

        binding.btnSubmit.setOnClickListener {
            forgotPassword()
        }
    }

    private fun forgotPassword() {
        // The checks run in order and the first one that fails shows its dialog and stops; for
        // example "abc123" passes the empty check but fails the eight-character check, so no
        // request is sent.
        if (binding.etPassword.text.toString().isEmpty()) {
            DialogUtils.showDialog(this, this.getString(R.string.sign_in_error_password))
            return
        }

        if (binding.etPassword.text.toString().length < 8) {
            DialogUtils.showDialog(this, this.getString(R.string.sign_in_error_password_length))
            return
        }

        // Comparing the two fields here is why the next screen can send the single password as
        // both values.
        if (binding.etPassword.text.toString() != binding.etPassword2.text.toString()) {
            DialogUtils.showDialog(this, this.getString(R.string.password_does_not_match))
            return
        }

        DialogUtils.showLoading(this)
        // Only the phone number goes to the server at this step, while the password is kept in the
        // field and forwarded to the next screen, which submits it with the code.
        mCompositeDisposable?.add(
            ApiClient.apiEndpoint.requestReset(
                LocaleManager.getCurrentLanguage(this)!!,
                phone
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        DialogUtils.hideLoading()
                        val i = Intent(this@ForgotPassword2Activity, ForgotPassword3Activity::class.java)
                        i.putExtra("phone", phone)
                        i.putExtra("password", binding.etPassword.text.toString())
                        // Request code 99 is what onActivityResult matches below.
                        startActivityForResult(i, 99)
                    },
                    {
                        e -> DialogUtils.hideLoading()
                        DialogUtils.showErrorAPI(this, e)
                    }
                )
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other outcome, such as backing out of the code screen, keeps this screen open so the
        // password can be changed and submitted again.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            val i = Intent()
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hiding the loading dialog and clearing the disposable stop a request still in flight
        // from updating this destroyed screen.
        DialogUtils.hideLoading()
        mCompositeDisposable?.clear()
    }
}
