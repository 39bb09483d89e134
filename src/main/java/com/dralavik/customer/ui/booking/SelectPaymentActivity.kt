/*
 * Runs the last step of a booking: it reads the chosen vehicle, battery, price and location from
 * the launching intent, loads time slots and then payment channels, and lets the user pick both
 * before booking. Booking creates an order once, keeps it in orderModel and in preferences, then
 * creates a payment for it. A retry cancels the last payment and creates a new one for the same
 * order instead of a second order. Payment results return through onActivityResult under request
 * code 98, which either checks the order status or offers retry or cancellation. All network calls
 * share one CompositeDisposable that is cleared on destroy.
 */
package com.dralavik.customer.ui.booking

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivitySelectPaymentBinding
import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.ui.booking.model.PaymentChildPost
import com.dralavik.customer.ui.booking.model.PaymentPost
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.util.PreferenceHelper.set
import com.dralavik.customer.webservice.ApiClient
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

class SelectPaymentActivity : BaseActivity() {
    private lateinit var binding: ActivitySelectPaymentBinding
    private lateinit var prefs: SharedPreferences
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Parses slot strings in the server's form, with a numeric zone offset such as +0800, and
     * formats picked slots back into that form using the device's default time zone.
     */
    private var dateServerFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    /**
     * Display form shown in the slot list and tvDate; it has no seconds, so a slot converted back
     * through it always ends in :00 seconds.
     */
    private var dateDisplayFormatter = SimpleDateFormat("dd MMM yyyy, h:mm aa", Locale.US)

    /**
     * Stays null until slots load, which keeps selectTiming from opening a dialog.
     */
    private var listTime: ArrayList<String>? = null
    /**
     * Starts with three fallback labels; getPaymentChannel replaces the list whenever the channel
     * call succeeds.
     */
    private var listPaymentMethod: ArrayList<String> = ArrayList()
    /**
     * Filled on the first successful fetch so later cancellations skip the network call.
     */
    private var listCancelReason: ArrayList<String> = ArrayList()

    private var address: String? = null
    private var latitude: String? = null
    private var longitude: String? = null
    private var vehicleNumber: String? = null
    private var selectedBatteryId: Int = 0
    private var promoCode: String? = null
    /**
     * Keeps the decimal point; used as the payment amount in createPayment.
     */
    private var selectedPriceOri: String? = null
    /**
     * Digits-only amount sent with createOrder.
     */
    private var selectedPrice: String? = null
    private var tradeIn: String? = null
    private var vehicleModelId: String? = null

    /**
     * Slot in server form as sent with the order; first set to the first returned slot.
     */
    private var selectedDateTime: String? = null
    /**
     * Holds the label picked in the dialog, not the server code; createPayment maps it back.
     */
    var selectedPayment: String? = null
    private var canSubmit: Boolean = false
    /**
     * Non-null once an order exists, which makes later createOrder calls reuse it.
     */
    var orderModel: OrderModel? = null
    var checkCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)

        mCompositeDisposable = CompositeDisposable()

        listPaymentMethod.add("Cash")
        listPaymentMethod.add("Card / Online")
        listPaymentMethod.add("Boost")

        latitude = intent.getStringExtra("latitude")
        longitude = intent.getStringExtra("longitude")
        address = intent.getStringExtra("address")
        selectedBatteryId = intent.getIntExtra("battery_model_id", 0)
        // With an extra of "RM 1,234.50" this yields "1234.50", while selectedPrice below becomes
        // "123450".
        selectedPriceOri =
            intent.getStringExtra("price_cents")!!.replace("RM", "").replace(" ", "")
                .replace(",", "")
        // same price with the decimal point removed as well
        selectedPrice =
            intent.getStringExtra("price_cents")!!.replace("RM", "").replace(" ", "")
                .replace(".", "")
                .replace(",", "")
        // Sent to the server as the text "yes" or "no".
        tradeIn = if (intent.getBooleanExtra("trade_in", false)) "yes" else "no"
        // A missing extra becomes the string "0".
        vehicleModelId = intent.getIntExtra("vehicle_model_id", 0).toString()
        vehicleNumber = intent.getStringExtra("vehicle_number")
        promoCode = intent.getStringExtra("promo_code")

        binding.tvAddress.text = intent.getStringExtra("address")
        binding.tvCar.text = intent.getStringExtra("vehicle_model_name") + " - " + vehicleNumber
        binding.tvBattery.text = intent.getStringExtra("battery_model_name")
        binding.tvTotal.text = intent.getStringExtra("price_cents")

        binding.back.setOnClickListener {
            onBackPressed()
        }
        binding.btnChange.setOnClickListener { selectTiming() }
        binding.tvDate.setOnClickListener { selectTiming() }
        binding.tvPayment.setOnClickListener { selectPaymentMethod() }
        // Taps are ignored until checkComplete has enabled booking.
        binding.btnBook.setOnClickListener {
            if (canSubmit) {
                createOrder()
            }
        }
        // Starts disabled because no payment method is chosen yet; loading the first slot later
        // does not run this again.
        checkComplete()

        getTiming()

        // Each of these shortcuts closes the screen with RESULT_CANCELED and a page extra naming
        // the earlier step the caller should return to.
        binding.symptom2.setOnClickListener {
            val intent = Intent()
            intent.putExtra("page", "symptom2")
            setResult(RESULT_CANCELED, intent)
            finish()
        }

        binding.symptom1.setOnClickListener {
            val intent = Intent()
            intent.putExtra("page", "symptom1")
            setResult(RESULT_CANCELED, intent)
            finish()
        }

        binding.chooseBattery.setOnClickListener {
            val intent = Intent()
            intent.putExtra("page", "select_battery")
            setResult(RESULT_CANCELED, intent)
            finish()
        }

        binding.selectVehicle.setOnClickListener {
            val intent = Intent()
            intent.putExtra("page", "select_vehicle")
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    /**
     * Asks for slots for the battery at the pickup coordinates; on success it chains into
     * getPaymentChannel, which is what hides the loading dialog shown here.
     */
    private fun getTiming() {
        DialogUtils.showLoading(this)

        mCompositeDisposable?.add(ApiClient.apiEndpoint.getTiming(
            LocaleManager.getCurrentLanguage(this)!!,
            selectedBatteryId.toString(),
            latitude!!,
            longitude!!
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val size = response?.size ?: 0

                // With no slots the payment channel call is skipped and no slot is selected, so
                // booking stays disabled.
                if (response == null || size == 0) {
                    DialogUtils.hideLoading()
                    binding.tvDate.text = getString(R.string.no_slot)
                } else {
                    listTime = ArrayList()

                    // Each server slot is converted to its display form for the picker dialog.
                    for (time in response) {
                        listTime?.add(dateDisplayFormatter.format(dateServerFormatter.parse(time)))
                    }
                    binding.tvDate.text =
                        dateDisplayFormatter.format(dateServerFormatter.parse(response[0]))

                    // Defaults to the earliest returned slot in its raw server form, so booking
                    // works without opening the picker.
                    selectedDateTime = response[0]
                    getPaymentChannel()
                }

            }, { error ->
                DialogUtils.hideLoading()

                DialogUtils.showErrorAPI(this, error)

                binding.tvDate.text = getString(R.string.no_slot)
            }))
    }

    private fun getPaymentChannel() {
        mCompositeDisposable?.add(ApiClient.apiEndpoint.getPaymentChannel(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                DialogUtils.hideLoading()
                // The fallback labels are dropped even when payment_methods is null, leaving an
                // empty list that makes selectPaymentMethod show the no-method dialog.
                listPaymentMethod = ArrayList()
                if (null != response.payment_methods) {
                    for (method in response.payment_methods) {
                        // Server codes become display labels: "tng" shows as "TnG", "billplz" as
                        // "Card / Online", and for example "boost" as "Boost"; createPayment
                        // lowercases them back.
                        when (method) {
                            "tng" -> listPaymentMethod.add("TnG")
                            "billplz" -> listPaymentMethod.add("Card / Online")
                            else -> {
                                listPaymentMethod.add(method.capitalize(Locale.ROOT))
                            }
                        }
                    }
                } else {
                    DialogUtils.showDialog(this, response.message.toString())
                }
            }, { error ->
                DialogUtils.hideLoading()
                DialogUtils.showErrorAPI(this, error)
            }))
    }

    /**
     * The loading dialog shown here stays up through the whole chain; only failure paths or later
     * handlers hide it.
     */
    internal fun createOrder() {
        DialogUtils.showLoading(this)

        // A retry after a failed payment keeps the existing order: its last payment is cancelled
        // and a new one is created for the same order.
        if (orderModel != null) {
            cancelLastPayment()
            return
        }

        // tradeIn, the slot, vehicle and location fields and promoCode must be non-null here; an
        // empty promo code is sent as null.
        mCompositeDisposable?.add(ApiClient.apiEndpoint.createOrder(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!,
            selectedBatteryId.toString(),
            tradeIn!!,
            selectedDateTime!!,
            vehicleNumber!!,
            vehicleModelId!!,
            address!!,
            latitude!!,
            longitude!!,
            binding.etNote.text.toString(),
            selectedPrice!!,
            "apps",
            if (promoCode!!.isEmpty()) null else promoCode!!
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ data ->

                if (data?.id != null) {
                    // Stored in memory and as JSON under lastOrder in preferences before the
                    // payment is created.
                    orderModel = data
                    prefs.set("lastOrder", Gson().toJson(orderModel))

                    createPayment()
                } else {
                    DialogUtils.hideLoading()

                    DialogUtils.showDialog(this, getString(R.string.error_creating_order))
                }
            }, { error ->
                DialogUtils.hideLoading()

                DialogUtils.showErrorAPI(this, error)
            }))
    }

    /**
     * Builds a single-entry payment for the full original amount and passes the reply to
     * CreatePaymentConsumer and CreatePaymentErrorConsumer, which decide what follows.
     */
    private fun createPayment() {
        val list = arrayListOf<PaymentChildPost>()
        val method = selectedPayment.toString().lowercase(Locale.ROOT)
        // Maps labels back to server codes: "TnG" becomes "tng", "Card / Online" becomes
        // "billplz", other labels are only lowercased.
        val paymentMethod = if (method == "card / online") "billplz" else method

        list.add(PaymentChildPost(paymentMethod, selectedPriceOri!!))

        val payment = PaymentPost(list)

        mCompositeDisposable?.add(ApiClient.apiEndpoint.createPayment(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!,
            orderModel?.id.toString(),
            payment
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                CreatePaymentConsumer(this),
                CreatePaymentErrorConsumer(this)
            ))
    }

    /**
     * Requests a new payment link for the current order and opens it under request code 98, the
     * code onActivityResult treats as a payment result.
     */
    internal fun reissuePayment() {
        DialogUtils.showLoading(this)

        mCompositeDisposable?.add(ApiClient.apiEndpoint.reissuePayment(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!,
            orderModel?.id.toString()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                DialogUtils.hideLoading()

                val intent = Intent(this, InAppPaymentActivity::class.java)
                // Uses the first payment's link; a missing list or link passes a null url.
                intent.putExtra("url", response?.payments?.get(0)?.link)
                startActivityForResult(intent, 98)
            }, ReissuePaymentErrorConsumer(this)))
    }

    /**
     * Runs with the loading dialog still shown by createOrder; success goes straight to
     * createPayment for the same order.
     */
    private fun cancelLastPayment() {
        mCompositeDisposable?.add(ApiClient.apiEndpoint.cancelLastPayment(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!,
            orderModel?.id.toString()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                createPayment()
            }, { error ->
                DialogUtils.hideLoading()

                DialogUtils.showErrorAPI(this, error)
            }))
    }

    /**
     * Shows the cached reasons at once if present; otherwise fetches them first.
     */
    internal fun getCancelReason() {
        if (listCancelReason.isNotEmpty()) {
            selectCancelReason()
            return
        }

        DialogUtils.showLoading(this)

        mCompositeDisposable?.add(ApiClient.apiEndpoint.getCancelReason(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val size = response?.size ?: 0

                // Without reasons to offer, the order is cancelled with a fixed reason; a failed
                // reason call does the same, with the loading dialog still shown.
                if (response == null || size == 0) {
                    cancelOrder("Payment failed")
                } else {
                    DialogUtils.hideLoading()

                    listCancelReason = ArrayList(response)
                    selectCancelReason()
                }
            }, {
                cancelOrder("Payment failed")
            }))
    }

    /**
     * Results go to CancelOrderConsumer; failures hide the loading dialog that the caller left up.
     */
    private fun cancelOrder(reason: String) {
        mCompositeDisposable?.add(ApiClient.apiEndpoint.cancelOrder(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!,
            orderModel?.id.toString(),
            reason
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                CancelOrderConsumer(this)
            ) { error ->
                DialogUtils.hideLoading()

                DialogUtils.showErrorAPI(this, error)
            })
    }

    /**
     * Loads the order detail so CheckPaymentStatusConsumer can read its payment state; first
     * called from the delayed block in onActivityResult.
     */
    internal fun checkPaymentStatus() {
        mCompositeDisposable?.add(ApiClient.apiEndpoint.getOrderDetail(
            LocaleManager.getCurrentLanguage(this)!!,
            prefs.getString("phone", "")!!,
            prefs.getString("token", "")!!,
            orderModel?.id.toString()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                CheckPaymentStatusConsumer(this)
            ) { error ->
                DialogUtils.hideLoading()

                DialogUtils.showErrorAPI(this, error)
            })
    }

    private fun selectTiming() {
        if (listTime != null) {
            DialogUtils.selectTimeDialog(
                this,
                getString(R.string.select_time),
                ArrayList(listTime!!)
            ) { selected ->
                binding.tvDate.text = selected
                // Converts the chosen label back to server form, which works because every label
                // was produced by dateDisplayFormatter.
                selectedDateTime =
                    dateServerFormatter.format(dateDisplayFormatter.parse(selected))
            }
        }
    }

    /**
     * Reuses the time dialog as a generic single-choice list.
     */
    internal fun selectPaymentMethod() {
        if (listPaymentMethod.size > 0) {
            DialogUtils.selectTimeDialog(
                this,
                getString(R.string.select_payment),
                listPaymentMethod
            ) { selected ->
                binding.tvPayment.text = selected
                selectedPayment = selected
                // Picking a method is the step that can enable booking, since the slot is already
                // set by getTiming.
                checkComplete()
            }
        } else {
            DialogUtils.showDialog(this, getString(R.string.no_payment_method))
        }
    }

    private fun selectCancelReason() {
        DialogUtils.selectTimeDialog(
            this,
            getString(R.string.cancel_reason),
            listCancelReason
        ) { selected ->
            DialogUtils.showLoading(this)
            cancelOrder(selected)
        }
    }

    /**
     * Resets to disabled first and re-enables only when both a slot and a payment method are set,
     * so repeated calls always leave a consistent state.
     */
    private fun checkComplete() {
        binding.btnBook.setBackgroundResource(R.drawable.box_disable)
        canSubmit = false

        if (selectedDateTime == null) {
            return
        }

        if (selectedPayment == null) {
            return
        }

        binding.btnBook.setBackgroundResource(R.drawable.box_login)
        canSubmit = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful result for request 99 passes RESULT_OK up to the caller and closes this
        // screen.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, Intent())
            finish()
        }

        if (requestCode == 98) {
            if (resultCode != RESULT_OK) {
                // Defaults to "failed" when the payment screen returns no type extra.
                var type = "failed"
                if (data != null) {
                    if (data.hasExtra("type")) {
                        type = data.getStringExtra("type")!!
                    }
                }

                // Retry goes through createOrder, which reuses the existing order; any other
                // choice leads to cancellation with a reason.
                DialogUtils.showPaymentFailed(this, type) {
                    if (it == "retry") {
                        createOrder()
                    } else {
                        getCancelReason()
                    }
                }
            } else {
                DialogUtils.showLoading(this)

                // Waits 2.5 seconds with loading shown, then sets checkCount to 6 before the first
                // status query.
                Handler().postDelayed({
                    checkCount = 6
                    checkPaymentStatus()
                }, 2500)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing pending calls keeps their callbacks from updating views after the activity is
        // gone.
        mCompositeDisposable?.clear()
        DialogUtils.hideLoading(this)
    }
}
