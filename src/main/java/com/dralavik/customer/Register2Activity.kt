/*
 * Runs the one-time-code step of sign-up. The user types the code sent to the number passed in the
 * "phone" extra, and a complete entry is checked with the server. On success, getProfile loads the
 * profile using the stored phone, token and id. It caches the profile fields and the login flag in
 * preferences, queues a unique "UpdateProfile" background job that needs a network, and opens
 * MainActivity as a fresh task. A countdown of just under five minutes keeps the resend link
 * locked through canResend, and each successful resend restarts it. All requests share one
 * CompositeDisposable, which onDestroy clears along with the timer.
 */
package com.dralavik.customer

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dralavik.customer.databinding.ActivitySignup2Binding
import com.dralavik.customer.ui.main.MainActivity
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.workmanager.UpdateProfileWorker
import `in`.aabhasjindal.otptextview.OTPListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class Register2Activity : BaseActivity() {

    private lateinit var binding: ActivitySignup2Binding
    private var mCompositeDisposable: CompositeDisposable? = null
    private lateinit var prefs: SharedPreferences
    private var timer: CountDownTimer? = null
    private lateinit var phoneNo: String
    /**
     * Gate for the resend link. It stays false until the countdown's onFinish sets it, and goes
     * back to false after each successful resend.
     */
    private var canResend = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignup2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs =
            PreferenceHelper.customPrefs(this, Constant.PREF_NAME)

        mCompositeDisposable = CompositeDisposable()

        // A missing extra leaves an empty number, which is still sent by both verifyCode and
        // resendCode.
        phoneNo = intent.getStringExtra("phone") ?: ""

        // Focuses the code field and asks for the soft keyboard so the user can type at once.
        binding.otpView.requestFocusOTP()

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.otpView, InputMethodManager.SHOW_IMPLICIT)

        binding.tvResend.setOnClickListener {
            if (canResend) {
                resendCode()
            }
        }

        binding.otpView.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {}
            // Fires once every box is filled, so verification starts without a submit step.
            override fun onOTPComplete(otp: String) {
                verifyCode(otp)
            }
        })

        // The first countdown starts as soon as the screen opens, so resend is blocked from the
        // start.
        startTimer()
    }

    private fun verifyCode(code: String) {
        // On success this loading dialog stays up through getProfile. It is hidden only in
        // getProfile's callbacks or in the error branch below.
        DialogUtils.showLoading(this)
        // The request runs on the io scheduler while both callbacks run on the main thread,
        // because they touch views and start activities. Adding it to the shared container lets
        // onDestroy drop a pending result.
        mCompositeDisposable?.add(
            ApiClient.apiEndpoint
                .verifyCode(LocaleManager.getCurrentLanguage(this)!!, phoneNo, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The verify response is not read; success alone moves on to loading the
                    // profile.
                    getProfile()
                }, {
                    DialogUtils.hideLoading()
                    DialogUtils.showErrorAPI(this, it)
                })
        )
    }

    /**
     * Loads the profile with the phone, token and id already saved in preferences, not the number
     * from this screen's intent.
     */
    private fun getProfile() {
        mCompositeDisposable?.add(
            ApiClient.apiEndpoint
                .getUserProfile(
                    LocaleManager.getCurrentLanguage(this)!!,
                    PreferenceHelper[prefs, "phone", ""]!!,
                    PreferenceHelper[prefs, "token", ""]!!,
                    PreferenceHelper[prefs, "id", ""]!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->

                    DialogUtils.hideLoading()

                    // Keeps any earlier avatar when the server sends none.
                    if (!response.image_url.isNullOrEmpty()) {
                        PreferenceHelper[prefs, "avatar"] = response.image_url
                    }
                    PreferenceHelper[prefs, "name"] = response.name
                    PreferenceHelper[prefs, "phone"] = response.phone
                    // A null email is stored as an empty string.
                    PreferenceHelper[prefs, "email"] = response.email ?: ""
                    // SplashActivity checks this flag to skip the intro on later launches.
                    PreferenceHelper[prefs, "isLogin"] = true

                    val data = OneTimeWorkRequest.Builder(UpdateProfileWorker::class.java)
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build()
                        )
                        .addTag("UpdateProfile")
                        .build()
                    // REPLACE cancels any queued or running job with the same unique name, so only
                    // the latest request remains.
                    WorkManager.getInstance(applicationContext)
                        .enqueueUniqueWork("UpdateProfile", ExistingWorkPolicy.REPLACE, data)

                    val intent = Intent(this, MainActivity::class.java)
                    // Clearing the task removes this screen and everything under it from the back
                    // stack.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }, {
                    DialogUtils.hideLoading()
                    DialogUtils.showErrorAPI(this, it)
                })
        )
    }

    private fun resendCode() {
        DialogUtils.showLoading(this)
        mCompositeDisposable?.add(
            ApiClient.apiEndpoint
                .resendCode(LocaleManager.getCurrentLanguage(this)!!, phoneNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    DialogUtils.hideLoading()
                    // Locks the link again before the countdown restarts, so one period allows
                    // only one resend.
                    canResend = false
                    startTimer()
                }, {
                    // On failure canResend stays true, so the user can retry at once.
                    DialogUtils.hideLoading()
                    DialogUtils.showErrorAPI(this, it)
                })
        )
    }

    private fun startTimer() {
        // 299000 ms with 1000 ms ticks counts down from about 4:59 before onFinish unlocks resend.
        timer = object : CountDownTimer(299000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 125000 ms left gives 125 s, so minutes is 2 and seconds is 5, shown as
                // "02:05" after the resend_code_in text.
                val minutes = (millisUntilFinished / 1000) / 60
                val seconds = (millisUntilFinished / 1000) % 60
                val timerString =
                    "${getString(R.string.resend_code_in)} ${"%02d".format(minutes)}:${"%02d".format(
                        seconds
                    )}"
                // Each tick hides the label and reapplies the grey colour.
                binding.tvResendLbl.visibility = View.GONE
                binding.tvResend.setTextColor(Color.parseColor("#DEDEDE"))
                binding.tvResend.text = timerString
            }

            override fun onFinish() {
                // The only place where resend becomes allowed.
                canResend = true
                binding.tvResendLbl.visibility = View.VISIBLE
                binding.tvResend.setTextColor(
                    ContextCompat.getColor(
                        this@Register2Activity,
                        R.color.color_primary
                    )
                )
                binding.tvResend.text = getString(R.string.resend_code)
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes pending requests so their callbacks don't touch a destroyed activity,
        // and cancelling stops ticks that would update its views.
        mCompositeDisposable?.clear()
        timer?.cancel()
    }
}
