/*
 * Lets the user pick a battery model for a booking and passes that choice on to the next screen.
 * getBattery fetches models for the vehicle, location, trade-in flag and applied promo code. It
 * keeps only the models whose warranty suits the service type and shows them in a horizontal list.
 * The adapter's callback fills the selected fields, and checkComplete turns those into the Next
 * button's enabled state. Next either runs a warranty check or opens payment, and every child
 * screen reports back under request code 99, which onActivityResult passes on to this screen's
 * caller.
 */
package com.dralavik.customer.ui.booking

import android.accounts.NetworkErrorException
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivitySelectBatteryBinding
import com.dralavik.customer.ui.booking.adapter.BatteryAdapter
import com.dralavik.customer.ui.booking.model.BatteryModel
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.GeneralResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

import java.net.SocketException

import retrofit2.HttpException

class SelectBatteryActivity : BaseActivity() {

    lateinit var binding: ActivitySelectBatteryBinding
    /**
     * Written only by checkComplete, and read by the Next click handler to ignore taps while
     * nothing is selected.
     */
    private var canSubmit = false
    /**
     * Trade-in flag, sent to the API as "yes" or "no"; set from the service type at start and then
     * by the switch listener.
     */
    private var isOn = false
    private lateinit var prefs: SharedPreferences
    /**
     * Holds batteryRequest and every warranty check, so that onDestroy can drop them all with one
     * clear().
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /** The battery fetch under way; a new fetch drops the one before it. */
    private val batteryRequest = SerialDisposable()

    /**
     * Zero means no battery is chosen, and checkComplete tests only this field.
     */
    var selectedBatteryId = 0
    private var selectedBrandId = 0
    var selectedBatteryName = ""
    var selectedPrice = ""
    var serviceType = "" // e.g. "battery", "jump"
    /**
     * The last promo code applied with the Done button, trimmed; getBattery sends it, and the text
     * watcher compares the typed text against it.
     */
    private var promoCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectBatteryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        // Because batteryRequest sits inside the composite, clearing the composite also disposes
        // the battery fetch in flight.
        mCompositeDisposable = CompositeDisposable(batteryRequest)
        serviceType = intent.getStringExtra("type") ?: "battery"

        binding.back.setOnClickListener {
            onBackPressed()
        }

        binding.switchT.apply {
            setLabelOn("Yes")
            setLabelOff("No")
            setColorBorder(ContextCompat.getColor(this@SelectBatteryActivity, R.color.white))
            setColorOn(Color.parseColor("#599000"))
            setColorOff(ContextCompat.getColor(this@SelectBatteryActivity, R.color.white))
            // The trade-in flag is a query parameter, so each toggle fetches the list again, which
            // also clears the current choice.
            setOnToggledListener { _, isOn ->
                this@SelectBatteryActivity.isOn = isOn
                getBattery()
            }
        }

        binding.btnNext.setOnClickListener {
            if (canSubmit) {
                // apply edits this activity's own launch intent, so myData keeps every extra this
                // screen received, such as latitude and vehicle_number, and adds the selection to
                // it.
                val myData = intent.apply {
                    putExtra("battery_model_id", selectedBatteryId)
                    putExtra("battery_model_name", selectedBatteryName)
                    putExtra("price_cents", selectedPrice)
                    putExtra("trade_in", binding.switchT.isOn)
                    putExtra("promo_code", binding.etPromo.text.toString())
                }

                // Auto-assigned jobs go through the warranty check before the symptom screen; all
                // other jobs go straight to payment.
                if (intent.getBooleanExtra("job_auto_assign", false))
                    this.checkWarranty(myData)
                else {
                    val intent = Intent(this, SelectPaymentActivity::class.java)
                    intent.putExtras(myData)
                    // Every child screen uses request code 99, and onActivityResult handles them
                    // all the same way.
                    startActivityForResult(intent, 99)
                }
            }
        }

        // The vehicle model id fills selectedBrandId, which getBattery sends as a string; it is 0
        // when the extra is missing.
        selectedBrandId = intent.getIntExtra("vehicle_model_id", 0)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SelectBatteryActivity, LinearLayoutManager.HORIZONTAL, false)
        }

        promoCode = binding.etPromo.text.toString().trim()

        isOn = serviceType == "battery"
        getBattery()

        checkComplete()

        // Closes this screen with the same page-extra form that onActivityResult passes on from
        // child screens.
        binding.selectVehicle.setOnClickListener {
            val intent = Intent()
            intent.putExtra("page", "select_vehicle")
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }

        // The jump service hides the trade-in row and forces the switch off; every other service
        // shows the row and turns the switch on.
        if (serviceType == "jump") {
            binding.layTradeIn.visibility = View.GONE
            binding.switchT.isOn = false
        } else {
            binding.layTradeIn.visibility = View.VISIBLE
            binding.switchT.isOn = true
        }

        binding.etPromo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Done shows only while the raw text differs from the applied code. For example,
                // with "AB" applied, typing "AB " shows Done, because the stored code is trimmed
                // and the text is not.
                if (text?.toString() != promoCode) {
                    binding.promoDone.visibility = View.VISIBLE
                } else {
                    binding.promoDone.visibility = View.GONE
                }
            }

        })

        // Applying a code fetches the list again so that prices reflect it.
        binding.promoDone.setOnClickListener {
            promoCode = binding.etPromo.text.toString().trim()
            binding.promoDone.visibility = View.GONE
            getBattery()
        }
    }

    /**
     * Clears the choice and shows the spinner, then requests models with the language, vehicle
     * model id, location extras, trade-in flag, promo code (null when empty) and a fixed "no".
     * Calling it again through batteryRequest.set disposes the earlier request, so a late reply
     * cannot overwrite a newer list.
     */
    private fun getBattery() {
        // The fetched list shows no row selected, so the choice is cleared with it.
        selectedBatteryId = 0
        selectedBatteryName = ""
        selectedPrice = "0"
        checkComplete()
        binding.loading.visibility = View.VISIBLE
        binding.empty.visibility = View.GONE
        binding.recyclerView.visibility = View.INVISIBLE
        // The !! throws if no current language is returned.
        val api = ApiClient.apiEndpoint.getBattery(
            LocaleManager.getCurrentLanguage(this)!!,
            selectedBrandId.toString(),
            intent.getStringExtra("latitude"),
            intent.getStringExtra("longitude"),
            if (isOn) "yes" else "no",
            if (promoCode.isEmpty()) null else promoCode,
            "no"
        )
        // The network call runs on the io scheduler and the results come back on the main thread,
        // because both handlers change views.
        batteryRequest.set(api.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                binding.loading.visibility = View.GONE
                // A null list and an empty list both show the empty-battery message.
                if (it.battery_models.isNullOrEmpty()) {
                    binding.empty.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    binding.empty.setText(R.string.empty_battery)
                } else {

                    // Battery service lists models with a warranty, other services only those without
                    val models = ArrayList<BatteryModel>()
                    for (model in it.battery_models) {
                        if (serviceType == "battery") {
                            // This is an exact string match. A model with "12 months" is kept for
                            // the battery service and dropped for other services, while "0 months"
                            // does the reverse.
                            if (model.warranty_period != "0 months") {
                                models.add(model)
                            }
                        } else {
                            if (model.warranty_period == "0 months") {
                                models.add(model)
                            }
                        }
                    }
                    // When the warranty filter removes every model, the same empty message shows
                    // as for an empty reply.
                    if (models.isEmpty()) {
                        binding.empty.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                        binding.empty.setText(R.string.empty_battery)
                    } else {
                        binding.empty.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        // Each fetch builds a new adapter, and its callback passes null when the
                        // row is deselected, which resets the choice just as getBattery does.
                        val adapter = BatteryAdapter(models) { selected ->
                            if (selected == null) {
                                selectedBatteryId = 0
                                selectedBatteryName = ""
                                selectedPrice = "0"
                            } else {
                                selectedBatteryId = selected.id
                                selectedBatteryName = selected.name
                                selectedPrice = selected.price
                            }
                            checkComplete()
                        }
                        binding.recyclerView.adapter = adapter
                    }
                }
            }, {
                binding.loading.visibility = View.GONE
                binding.empty.visibility = View.VISIBLE
                // INVISIBLE keeps the list's space on screen, unlike the GONE used for an empty
                // result.
                binding.recyclerView.visibility = View.INVISIBLE
                when {
                    // Socket and network errors, and any message containing "host" in any letter
                    // case, show the connectivity text.
                    it is SocketException || it is NetworkErrorException -> {
                        binding.empty.text = getString(R.string.check_internet)
                    }
                    it.localizedMessage?.contains("host", true) == true -> {
                        binding.empty.text = getString(R.string.check_internet)
                    }
                    // This branch comes after the "host" check, so an HTTP error whose message
                    // mentions host still shows the connectivity text.
                    it is HttpException -> {
                        val moshi = Moshi.Builder().build()
                        val adapter: JsonAdapter<GeneralResponse> = moshi.adapter(GeneralResponse::class.java)
                        // The error body is read as GeneralResponse. A list message shows its
                        // first element, a null message or a body that is not JSON shows a generic
                        // retry text, and anything else is shown as a string.
                        val err = runCatching { adapter.fromJson(it.response()?.errorBody()!!.string()) }.getOrNull()
                        if (err?.message is List<*>)
                            binding.empty.text = err.message[0].toString()
                        else if (err?.message == null)
                            binding.empty.text = getString(R.string.please_try_again)
                        else
                            binding.empty.text = err.message.toString()
                    }
                    else -> {
                        // Other errors show their localized message, or the generic retry text
                        // when that message is null.
                        binding.empty.text = it.localizedMessage ?: getString(R.string.error_try_again)
                    }
                }
            }))
    }

    /**
     * Shows the loading dialog and checks the warranty by the vehicle_number extra. A valid
     * warranty opens the warranty dialog, and any other reply opens the symptom screen with the
     * same extras. Each call is added to the composite, so repeated taps each run their own check.
     */
    private fun checkWarranty(originalIntent: Intent) {
        DialogUtils.showLoading(this)
        val api = ApiClient.apiEndpoint.checkWarranty(
            LocaleManager.getCurrentLanguage(this)!!,
            intent.getStringExtra("vehicle_number")
        )
        mCompositeDisposable?.add(api.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                DialogUtils.hideLoading()
                if (it.valid)
                    showWarrantyValid(originalIntent)
                else {
                    val intent = Intent(this, SelectSymptom1Activity::class.java)
                    intent.putExtras(originalIntent)
                    startActivityForResult(intent, 99)
                }

            }, {
                DialogUtils.hideLoading()
                // On failure the spinner closes and DialogUtils reports the error; the user stays
                // on this screen.
                DialogUtils.showErrorAPI(this, it)
            }))
    }

    /**
     * The dialog's callback gets "call" or "continue"; any other value does nothing.
     */
    private fun showWarrantyValid(originalIntent: Intent) {
        DialogUtils.showWarrantyDialog(this) {
            when (it) {
                "call" -> {
                    // startActivity throws when no app can handle the dial intent, and the catch
                    // turns that into a toast.
                    try {
                        val callIntent = Intent(Intent.ACTION_DIAL)
                        callIntent.data = Uri.parse("tel:+600000000000")
                        startActivity(callIntent)
                    } catch (e: Exception) {
                        Toast.makeText(this, "Unable to call, please try again.", Toast.LENGTH_SHORT).show()
                    }
                }
                "continue" -> {
                    val intent = Intent(this, SelectSymptom1Activity::class.java)
                    intent.putExtras(originalIntent)
                    startActivityForResult(intent, 99)
                }
            }
        }
    }

    /**
     * Resets to disabled first and enables only when a battery id is set, so calling it repeatedly
     * always reflects the current selection.
     */
    fun checkComplete() {
        binding.btnNext.setBackgroundResource(R.drawable.box_disable)
        canSubmit = false
        if (selectedBatteryId == 0)
            return
        binding.btnNext.setBackgroundResource(R.drawable.box_login)
        canSubmit = true
    }

    /**
     * A RESULT_OK from any child closes this screen with OK and passes on a cancel extra as "1". A
     * cancel carrying a page other than "select_battery" passes that page up and closes. A cancel
     * with no page, or with "select_battery", keeps this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                if (data != null && data.hasExtra("cancel")) {
                    intent.putExtra("cancel", "1")
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                if (data.hasExtra("page")) {
                    if (data.getStringExtra("page") != "select_battery") {
                        val intent = Intent()
                        intent.putExtra("page", data.getStringExtra("page"))
                        setResult(Activity.RESULT_CANCELED, intent)
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the battery fetch and any warranty checks stops their handlers from touching
        // the views of a destroyed activity.
        mCompositeDisposable?.clear()
        DialogUtils.hideLoading(this)
    }
}
