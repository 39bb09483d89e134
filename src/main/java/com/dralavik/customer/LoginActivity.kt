/*
 * Signs a user in by email or phone plus password, then loads their profile before it opens the
 * main screen. A login tap checks the field for the current loginType and calls the login
 * endpoint. It stores the returned id, name, phone, email and token in shared preferences.
 * getProfile then reads phone, token and id back from those preferences, so the stores must come
 * first. On profile success it marks the user as logged in, queues a profile update job that needs
 * a network, and finishes.
 */
package com.dralavik.customer

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dralavik.customer.databinding.ActivityLoginBinding
import com.dralavik.customer.ui.main.MainActivity
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.workmanager.UpdateProfileWorker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LoginActivity : BaseActivity() {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var prefs: SharedPreferences
    /**
     * Holds both the login and profile subscriptions. It is created in onCreate before any click
     * can fire, and cleared in onDestroy.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Chooses which input login() checks and sends. Only the value "phone" takes the phone path,
     * and any other value is treated as email. selectTab sets it.
     */
    private var loginType = "email"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        mCompositeDisposable = CompositeDisposable()

        binding.btnLogin.setOnClickListener { login() }

        binding.btnSignUp.setOnClickListener {
            val intent = Intent(this, Register1Activity::class.java)
            startActivity(intent)

        }

        binding.btnForgot.setOnClickListener {
            val intent = Intent(this, ForgotPasswordActivity::class.java)
            startActivity(intent)

        }
    }

    private fun login() {
        if (loginType == "phone") {
            // Only a minimum length of 9 characters is checked. This guard also makes the later
            // phoneNumber[0] read safe.
            if (binding.etUsername.text.toString().length < 9 ) {
                DialogUtils.showDialog(this, getString(R.string.sign_in_error_phone))
                return
            }
        } else {
            if (!isValidEmail(binding.etEmail.text.toString())) {
                DialogUtils.showDialog(this, getString(R.string.sign_in_error_email))
                return
            }
        }

        if (binding.etPassword.text.toString().isEmpty()) {
            DialogUtils.showDialog(this, getString(R.string.sign_in_error_password))
            return
        }


        var phoneNum : String? = null
        var email : String? = null


        if (loginType == "phone") {
            var phoneNumber = binding.etUsername.text.toString()
            // One leading zero is stripped before the +60 prefix is added. For example, 0123456789
            // becomes 123456789 and is sent as +60123456789. Input without a leading zero keeps
            // all its digits.
            if (phoneNumber[0].toString() == "0") {
                phoneNumber = phoneNumber.drop(1)
            }
            phoneNum =  "+60$phoneNumber"
        } else {
            email = binding.etEmail.text.toString()
        }

        // The loading dialog stays up across both requests. Only getProfile's callbacks or this
        // request's error handler hide it.
        DialogUtils.showLoading(this)
        mCompositeDisposable?.add(
            ApiClient.apiEndpoint.login(LocaleManager.getCurrentLanguage(this)!!,phoneNum,email,binding.etPassword.text.toString()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(
                Schedulers.io()
            ).subscribe({ response ->
                PreferenceHelper.set(prefs, "id", response.id)
                PreferenceHelper.set(prefs, "name", response.name)
                PreferenceHelper.set(prefs, "phone", response.phone)
                // A null email is stored as an empty string.
                PreferenceHelper.set(prefs, "email", response.email ?: "")
                // The token, phone and id must be stored before getProfile runs, because it reads
                // them back from prefs rather than from this response.
                PreferenceHelper.set(prefs, "token", response.token)

                getProfile()

            }, { e ->
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this,e)
            })
        )
    }

    private fun getProfile() {
        // Runs only after a successful login, using the phone, token and id that login just saved.
        mCompositeDisposable?.add(
            ApiClient.apiEndpoint.getUserProfile(LocaleManager.getCurrentLanguage(this)!!,PreferenceHelper.get(prefs, "phone", "")!!,PreferenceHelper.get(prefs, "token", "")!!, PreferenceHelper.get(prefs, "id", "")!!).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(
                Schedulers.io()
            ).subscribe({ response ->
                DialogUtils.hideLoading()
                // An avatar is written only when the response has a non-empty image URL. Otherwise
                // any avatar saved earlier is kept.
                if (!response.image_url.isNullOrEmpty()) {
                    PreferenceHelper.set(prefs, "avatar", response.image_url)
                }
                PreferenceHelper.set(prefs, "name", response.name)
                PreferenceHelper.set(prefs, "phone", response.phone)
                PreferenceHelper.set(prefs, "email", response.email ?: "")
                // Set only after the profile loads. A failed profile request leaves isLogin
                // unchanged even though the token is already stored.
                PreferenceHelper.set(prefs, "isLogin", true)

                val uploadWorkRequest =
                    OneTimeWorkRequest.Builder(UpdateProfileWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(
                                    NetworkType.CONNECTED
                                ).build()
                        )
                        .addTag("UpdateProfile")
                        .build()

                // The unique name with REPLACE means a repeat login cancels any pending
                // UpdateProfile job and queues this one. It runs once a network connection is
                // available.
                WorkManager.getInstance(applicationContext)
                    .enqueueUniqueWork("UpdateProfile", ExistingWorkPolicy.REPLACE, uploadWorkRequest)


                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)

                // Finishing removes the login screen from the back stack, so Back from
                // MainActivity does not return here.
                finish()

            },{ e->
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this,e)
            })
        )
    }

    /**
     * Switches the tab icons, underlines and visible input layout to match the tapped view, and
     * sets loginType. The Facebook tab shows the email layout and its loginType is not "phone", so
     * login() checks and sends the email field for it. An unknown view id falls back to the email
     * tab state.
     */
    fun selectTab(view : View) {
        when(view.id) {
            R.id.iEmail -> {
                binding.iEmail.setImageResource(R.drawable.login_email_s)
                binding.iPhone.setImageResource(R.drawable.login_phone_n)
                binding.iFacebook.setImageResource(R.drawable.login_facebook_n)
                binding.lineEmail.visibility = View.VISIBLE
                binding.linePhone.visibility = View.INVISIBLE
                binding.layPhone.visibility = View.GONE
                binding.layEmail.visibility = View.VISIBLE
                binding.lineFacebook.visibility = View.INVISIBLE
                loginType = "email"
            }
            R.id.iPhone -> {
                binding.iEmail.setImageResource(R.drawable.login_email_n)
                binding.iPhone.setImageResource(R.drawable.login_phone_s)
                binding.iFacebook.setImageResource(R.drawable.login_facebook_n)
                binding.lineEmail.visibility = View.INVISIBLE
                binding.linePhone.visibility = View.VISIBLE
                binding.layPhone.visibility = View.VISIBLE
                binding.layEmail.visibility = View.GONE
                binding.lineFacebook.visibility = View.INVISIBLE
                loginType = "phone"
            }
            R.id.iFacebook -> {
                binding.iEmail.setImageResource(R.drawable.login_email_n)
                binding.iPhone.setImageResource(R.drawable.login_phone_n)
                binding.iFacebook.setImageResource(R.drawable.login_facebook_s)
                binding.lineEmail.visibility = View.INVISIBLE
                binding.linePhone.visibility = View.INVISIBLE
                binding.lineFacebook.visibility = View.VISIBLE
                binding.layPhone.visibility = View.GONE
                binding.layEmail.visibility = View.VISIBLE
                loginType = "facebok"
            }
            else -> {
                binding.iEmail.setImageResource(R.drawable.login_email_s)
                binding.iPhone.setImageResource(R.drawable.login_phone_n)
                binding.iFacebook.setImageResource(R.drawable.login_facebook_n)
                binding.lineEmail.visibility = View.VISIBLE
                binding.linePhone.visibility = View.INVISIBLE
                binding.layPhone.visibility = View.GONE
                binding.layEmail.visibility = View.VISIBLE
                binding.lineFacebook.visibility = View.INVISIBLE
                loginType = "email"
            }
        }
    }

    /**
     * Empty or null input returns false before the platform email pattern is applied.
     */
    private fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * Calls finish directly, so the activity closes without running any exit transition.
     */
    override fun finishAfterTransition() {
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any login or profile request still in flight, so its callbacks do not run
        // against a destroyed activity.
        mCompositeDisposable?.clear()
    }
}
