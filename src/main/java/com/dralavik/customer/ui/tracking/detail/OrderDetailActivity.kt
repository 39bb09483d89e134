/*
 * Shows one order's details, starting from an OrderModel passed as JSON in the launching intent,
 * and lets the customer refresh it, open live tracking or rate a finished order. onCreate decodes
 * the model, wires the listeners, may start a fetch, and then calls setupDetail to draw the
 * current orderModel. Each successful fetch replaces orderModel and calls setupDetail again, so
 * every view comes from that one field. Network calls run on the io scheduler and report on the
 * main thread. They are held in a CompositeDisposable that onDestroy clears.
 */
package com.dralavik.customer.ui.tracking.detail

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import com.dralavik.customer.BaseActivity
import com.dralavik.customer.R
import com.dralavik.customer.databinding.ActivityOrderDetailBinding
import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.util.Constant
import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.util.LocaleManager
import com.dralavik.customer.util.PreferenceHelper
import com.dralavik.customer.webservice.ApiClient
import com.dralavik.customer.webservice.response.GeneralResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

class OrderDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityOrderDetailBinding
    private lateinit var prefs: SharedPreferences
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * The server pattern's Z expects a numeric offset, so callers replace a literal "Z" in the
     * timestamp with "+00:00" before parsing.
     */
    private var dateServerFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    private var dateDisplayFormatter = SimpleDateFormat(
        "dd MMM yyyy, h:mm aa", Locale.US
    )

    /**
     * Set only by onCreate and getOrderDetail; setupDetail and both click paths read it at the
     * moment they run.
     */
    internal lateinit var orderModel: OrderModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PreferenceHelper.customPrefs(this, Constant.PREF_NAME)
        // Requires the "model" extra to hold the order's JSON, because setupDetail reads from
        // orderModel straight away.
        orderModel = Gson().fromJson(intent.getStringExtra("model"), OrderModel::class.java)
        mCompositeDisposable = CompositeDisposable()

        binding.back.setOnClickListener {
            back()
        }

        binding.refreshLayout.setOnRefreshListener {
            getOrderDetail()
        }

        // Only the extra's presence matters. The fetch is asynchronous, so setupDetail below first
        // draws the passed model and redraws when the response arrives.
        if (intent.hasExtra("load_detail")) {
            getOrderDetail()
        }

        setupDetail()
    }

    private fun setupDetail() {
        binding.tvOrderId.text = orderModel.id.toString()
        binding.tvAddress.text = orderModel.address.trim()
        binding.tvCar.text = orderModel.vehicle_model + " - " + orderModel.vehicle_number
        binding.tvBattery.text = orderModel.battery_model
        binding.tvDate.text = dateDisplayFormatter.format(
            dateServerFormatter.parse(
                orderModel.deliver_at.replace("Z", "+00:00")
            )
        )
        // Only the value 1 shows "Yes"; any other value shows "No".
        binding.tvTradeIn.text = if (orderModel.trade_in == 1) "Yes" else "No"
        binding.tvPayment.text = orderModel.transaction_type

        // A first payment whose type is longer than one character overrides transaction_type,
        // capitalised, for example "cash" becomes "Cash".
        if (!orderModel.payments.isNullOrEmpty()) {
            val payment = orderModel.payments?.get(0)
            if (payment != null && payment.payment_type.length > 1)
                binding.tvPayment.text = payment.payment_type.capitalize(Locale.ROOT)
        }
        binding.tvTotal.text = orderModel.price

        binding.tvStatus.text = orderModel.status

        // show track or rate button
        if (orderModel.status.lowercase(Locale.ROOT) == "cancelled") {
            binding.btnTrack.visibility = View.GONE
        } else if (orderModel.status.lowercase(Locale.ROOT) == "completed") {
            // A completed order gets the rate button only while it has no review; once reviewed,
            // the button is hidden.
            if (orderModel.review == null) {
                binding.btnTrack.visibility = View.VISIBLE
                binding.btnTrack.setBackgroundResource(R.drawable.box_login)
                binding.btnTrack.text = getString(R.string.rate)
            } else {
                binding.btnTrack.visibility = View.GONE
            }
        } else {
            // Any other status shows Track, but only "dispatched" gets the active background. The
            // click listener ignores the other statuses, so the disabled look matches.
            binding.btnTrack.visibility = View.VISIBLE
            binding.btnTrack.text = getString(R.string.track)
            if (orderModel.status.lowercase(Locale.ROOT) == "dispatched") {
                binding.btnTrack.setBackgroundResource(R.drawable.box_login)
            } else {
                binding.btnTrack.setBackgroundResource(R.drawable.box_disable)
            }
        }

        // The listener is reinstalled on every redraw and checks the status when clicked, so it
        // follows the latest orderModel.
        binding.btnTrack.setOnClickListener {
            if (orderModel.status.lowercase(Locale.ROOT) == "dispatched") {
                val intentTrack = Intent(this, TrackingActivity::class.java)
                intentTrack.putExtra("model", Gson().toJson(orderModel))
                // Request code 99 is matched in onActivityResult, which refetches the order when
                // tracking returns.
                startActivityForResult(intentTrack, 99)
            } else if (orderModel.status.lowercase(Locale.ROOT) == "completed") {
                // The dialog passes rating and note as strings straight to submitRating.
                DialogUtils.showRatingDialog(this) { rating, note ->
                    submitRating(rating, note)
                }
            }
        }

        // waiting animation while unassigned or waiting confirmation, otherwise layStatus
        if (orderModel.status.lowercase(Locale.ROOT) == "unassigned" || orderModel.status.lowercase(
                Locale.ROOT
            ) == "waiting confirmation"
        ) {

            // Glide loads the waiting drawable into a drawable target, with the same image as
            // placeholder.
            Glide.with(this).load(R.drawable.ic_waiting)
                .placeholder(R.drawable.ic_waiting).centerCrop()
                .into(DrawableImageViewTarget(binding.iWaiting))

            binding.layStatus.visibility = View.GONE
            binding.layWaiting.visibility = View.VISIBLE
        } else {
            binding.layStatus.visibility = View.VISIBLE
            binding.layWaiting.visibility = View.GONE
        }

        // display warranty
        if (orderModel.warranty_expiry_date != null && orderModel.mileage != null) {
            binding.layWarranty.visibility = View.VISIBLE
            binding.tvWarrantyDate.text = dateDisplayFormatter.format(
                dateServerFormatter.parse(
                    orderModel.warranty_expiry_date?.replace("Z", "+00:00")
                )
            )
            binding.tvWarrantyMileage.text = orderModel.mileage
        } else {
            binding.layWarranty.visibility = View.GONE
        }
    }

    /**
     * Nothing is sent if the disposable is null. Missing phone or token preferences are sent as
     * empty strings. Success and error both stop the refresh spinner, and a null order leaves the
     * current view unchanged.
     */
    private fun getOrderDetail() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable!!.add(
                ApiClient.apiEndpoint.getOrderDetail(
                    LocaleManager.getCurrentLanguage(this)!!,
                    prefs.getString("phone", "")!!, prefs.getString("token", "")!!,
                    orderModel.id.toString()
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                    { order: OrderModel? ->
                        binding.refreshLayout.isRefreshing = false

                        if (order != null) {
                            orderModel = order
                            setupDetail()
                        }
                    }
                ) { binding.refreshLayout.isRefreshing = false },
            )
        }
    }

    /**
     * The loading dialog is shown first and hidden in both callbacks. Success only shows a
     * confirmation; orderModel is not refetched, so the rate button stays until the next refresh.
     */
    internal fun submitRating(rating: String, note: String) {
        DialogUtils.showLoading(this)
        if (mCompositeDisposable != null) {
            mCompositeDisposable!!.add(
                ApiClient.apiEndpoint.submitRating(
                    LocaleManager.getCurrentLanguage(this)!!,
                    prefs.getString("phone", "")!!, prefs.getString("token", "")!!,
                    rating, note, orderModel.id.toString()
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                    { _: GeneralResponse? ->
                        DialogUtils.hideLoading()

                        DialogUtils.showDialog(this, getString(R.string.rating_submitted))
                    }
                ) { e: Throwable ->
                    DialogUtils.hideLoading()
                    DialogUtils.showErrorAPI(this, e)
                },
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes on any result code, because the order's status may have changed during
        // tracking.
        if (requestCode == 99) {
            // get order detail refresh
            getOrderDetail()
        }
    }

    /**
     * Always returns RESULT_OK with an empty intent, whether reached by the back view or the
     * system back press.
     */
    private fun back() {
        val resultIntent = Intent()
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onBackPressed() {
        back()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the pending requests, so their callbacks do not touch the binding
        // after the activity is destroyed.
        if (mCompositeDisposable != null) mCompositeDisposable!!.clear()
    }
}
