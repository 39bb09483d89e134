/*
 * Validates the sign-up form, registers the user through the API and then opens the second
 * registration screen. onCreate sets up the binding, the preferences and the disposable container
 * that register relies on. register stops at the first failed check and shows a dialog, and it
 * also stops if OneSignal has no device state or push token. Otherwise it sends the request on the
 * io scheduler, handles the result on the main thread, saves the returned fields and passes the
 * prefixed phone on. onDestroy clears any pending request.
 */
package com.dralavik.customer

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import com.dralavik.customer.databinding.ActivitySignup1Binding
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.RegisterResponse
import com.onesignal.OneSignal
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class Register1Activity : BaseActivity() {

    private var osSubscribed: Boolean = false
    /**
     * Holds the register subscription so onDestroy can dispose it.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    private lateinit var binding: ActivitySignup1Binding
    /**
     * Store for the fields returned by a successful registration.
     */
    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignup1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        mCompositeDisposable = CompositeDisposable()

        binding.btnLogin.setOnClickListener{
            finish()
        }

        binding.btnSignUp.setOnClickListener{
            register()
        }

    }

    private fun register(){
        // The checks run in this order, and only the first failure is shown.
        if(binding.etName.text.toString().isEmpty()){
            val error = getString(R.string.sign_in_error_name)
            DialogUtils.showDialog(this, error)
        }else if(!isValidEmail(binding.etEmail.text.toString())){
            val error = getString(R.string.sign_in_error_email)
            DialogUtils.showDialog(this, error)
        }else if(binding.etPhone.text.toString().length < 9){
            val error = getString(R.string.sign_in_error_phone)
            DialogUtils.showDialog(this, error)
        }
        else if(binding.etPassword.text.toString().isEmpty()){
            val error = getString(R.string.sign_in_error_password)
            DialogUtils.showDialog(this, error)
        }
        else if(binding.etPassword.text.toString().length < 8){
            val error = getString(R.string.sign_in_error_password_length)
            DialogUtils.showDialog(this, error)
        }
        else{

            var phone = binding.etPhone.text.toString()
            // phone[0] cannot fail because the length check guarantees at least nine characters.
            // For example, "0123456789" becomes "123456789", which is sent as "+60123456789".
            if(phone[0].toString() == "0"){
                phone = phone.drop(1)
            }

            val deviceState = OneSignal.getDeviceState()
            if (deviceState == null || deviceState.pushToken == null) {
                // no OneSignal device state or push token available yet
                val error = getString(R.string.sign_up_error_firebase)
                DialogUtils.showDialog(this, error)
                return
            }

            DialogUtils.showLoading(this)

            // subscribeOn keeps the network call off the main thread, and observeOn delivers both
            // callbacks on the main thread, so they can show dialogs and start activities.
            mCompositeDisposable?.add(ApiClient.apiEndpoint
                .register(LocaleManager.getCurrentLanguage(this)!!, binding.etName.getText().toString(), "+60" + phone, binding.etEmail.getText().toString(), binding.etPassword.text.toString(),
                    "one_signal", deviceState.userId, "android", deviceState.pushToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response: RegisterResponse ->
                    DialogUtils.hideLoading()

                    PreferenceHelper.set(prefs, "id", response.id)
                    PreferenceHelper.set(prefs, "name", response.name)
                    PreferenceHelper.set(prefs, "phone", response.phone)
                    // A null email is stored as an empty string.
                    PreferenceHelper.set(prefs, "email", if(response.email == null) "" else response.email)
                    PreferenceHelper.set(prefs, "token", response.token)

                    val intent = Intent(this, Register2Activity::class.java)
                    // Passes on the same prefixed number that was sent in the request.
                    intent.putExtra("phone", "+60" + phone)
                    startActivity(intent)
                }, { e: Throwable ->
                    DialogUtils.hideLoading()
                    DialogUtils.showErrorAPI(this, e)
                }));

        }
    }

    /**
     * Null or empty input returns false before the pattern is tried.
     */
    private fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending request so its callbacks do not run after the activity is
        // destroyed.
        mCompositeDisposable?.clear()
    }

}
