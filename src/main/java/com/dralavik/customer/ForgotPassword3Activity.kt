/*
 * Verifies the reset code sent by the previous screen, reusing the sign-up verification layout
 * with a reset-specific message. When the code input reports that every digit is entered, it sends
 * the phone number, code and password to the server, and on success opens the confirmation screen
 * under request code 99. A countdown of 299 seconds blocks resending. The countdown's onFinish is
 * the only place that sets canResend to true, and a successful resend sets it back to false and
 * restarts the countdown. A RESULT_OK from the confirmation screen is passed back as RESULT_OK,
 * and onDestroy clears requests, the loading dialog and the timer.
 */
package com.dralavik.customer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.dralavik.customer.databinding.ActivitySignup2Binding
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import `in`.aabhasjindal.otptextview.OTPListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ForgotPassword3Activity : BaseActivity() {
    private lateinit var binding : ActivitySignup2Binding

    private lateinit var prefs : SharedPreferences
    private var mCompositeDisposable: CompositeDisposable? = null

    private lateinit var phoneNo : String
    private lateinit var password : String
    private var timer : CountDownTimer? = null
    private var canResend = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignup2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        mCompositeDisposable = CompositeDisposable()

        // Missing extras become empty strings here rather than throwing, unlike the previous
        // screen.
        phoneNo = intent.getStringExtra("phone") ?: ""
        password = intent.getStringExtra("password") ?: ""

        binding.tvDesc.text = this.getString(R.string.sign_up_verification_code_message2)

        // The keyboard is requested right after focusing the code input so the user can type
        // without tapping the field.
        binding.otpView.requestFocusOTP()
        // show keyboard for the code input
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.otpView, InputMethodManager.SHOW_IMPLICIT)

        binding.tvResend.setOnClickListener {
            // Taps while the countdown runs are ignored, because canResend stays false until
            // onFinish sets it.
            if (canResend) {
                resendCode()
            }
        }

        binding.otpView.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {
            }
            // verifyCode runs each time the listener reports a complete code, so correcting a
            // digit after a failed attempt sends a new request.
            override fun onOTPComplete(otp: String) {
                verifyCode(otp)
            }
        })

        startTimer()
    }

    private fun verifyCode(code : String) {
        DialogUtils.showLoading(this)
        // The password is sent as both the new password and its confirmation, since the previous
        // screen already checked that the two entries match.
        mCompositeDisposable?.add(
            ApiClient.apiEndpoint.verifyForgotCode(
                LocaleManager.getCurrentLanguage(this)!!,
                phoneNo,
                code,
                password,
                password
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        DialogUtils.hideLoading()

                        val i = Intent(this@ForgotPassword3Activity, ForgotPassword4Activity::class.java)
                        // The result for request code 99 is handled in onActivityResult, which
                        // closes this screen as well.
                        startActivityForResult(i, 99)
                    },
                    {
                        e -> DialogUtils.hideLoading()
                        DialogUtils.showErrorAPI(this, e)
                    }
                )
        )
    }

    private fun resendCode() {
        DialogUtils.showLoading(this)
        mCompositeDisposable?.add(
            ApiClient.apiEndpoint.resendCode(
                LocaleManager.getCurrentLanguage(this)!!,
                phoneNo
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        DialogUtils.hideLoading()
                        // canResend is cleared before the countdown restarts so a second tap
                        // cannot trigger another resend, and the previous timer has already
                        // finished because a resend only runs after onFinish.
                        canResend = false
                        startTimer()
                    },
                    {
                        e -> DialogUtils.hideLoading()
                        DialogUtils.showErrorAPI(this@ForgotPassword3Activity, e)
                    }
                )
        )
    }

    private fun startTimer() {
        // The timer counts down 299000 ms with a tick every 1000 ms; for example, at 125400 ms
        // left, seconds = 125 % 60 = 5 and minutes = 125400 / 60000 = 2, so the text reads
        // "02:05".
        timer = object : CountDownTimer(299000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt() % 60
                val minutes = (millisUntilFinished / (1000 * 60)).toInt()
                val timeString = "${this@ForgotPassword3Activity.getString(R.string.resend_code_in)} ${String.format("%02d", minutes)}:${String.format("%02d", seconds)}"
                // Each tick hides the label and greys the resend text, and onFinish restores both
                // and switches to the primary colour so the resend option looks tappable.
                binding.tvResendLbl.visibility = View.GONE
                binding.tvResend.setTextColor(Color.parseColor("#DEDEDE"))
                binding.tvResend.text = timeString
            }

            override fun onFinish() {
                canResend = true
                binding.tvResendLbl.visibility = View.VISIBLE
                binding.tvResend.setTextColor(ContextCompat.getColor(this@ForgotPassword3Activity, R.color.color_primary))
                binding.tvResend.text = this@ForgotPassword3Activity.getString(R.string.resend_code)
            }
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            val i = Intent()
            setResult(Activity.RESULT_OK, i)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable?.clear()
        DialogUtils.hideLoading(this)
        // Cancelling the timer stops further ticks from writing to the views of a destroyed
        // screen.
        timer?.cancel()
    }
}
