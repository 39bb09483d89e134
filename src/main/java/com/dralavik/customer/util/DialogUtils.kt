package com.dralavik.customer.util

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.Filterable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.R
import com.dralavik.customer.databinding.DialogErrorBinding
import com.dralavik.customer.databinding.DialogErrorWithHelplineBinding
import com.dralavik.customer.databinding.DialogLoadingBinding
import com.dralavik.customer.databinding.DialogPaymentFailedBinding
import com.dralavik.customer.databinding.DialogRatingBinding
import com.dralavik.customer.databinding.DialogReissuePaymentBinding
import com.dralavik.customer.databinding.DialogSelectGeneral2Binding
import com.dralavik.customer.databinding.DialogSelectGeneralBinding
import com.dralavik.customer.ui.profile.car.model.BrandModel
import com.dralavik.customer.ui.profile.car.model.CarModel
import com.dralavik.customer.webservice.response.GeneralResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import retrofit2.HttpException
import java.io.IOException

/**
 * Every dialog is shown on the given activity. Choices reach the callback as plain strings, and
 * the close icon dismisses without a choice.
 */
object DialogUtils {

    // Only one loading dialog at a time; hideLoading dismisses it.
    private var loading: Dialog? = null

    private fun create(activity: Activity, view: View): Dialog {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        return dialog
    }

    fun showLoading(activity: Activity) {
        hideLoading()
        loading = create(activity, DialogLoadingBinding.inflate(activity.layoutInflater).root)
        loading!!.setCancelable(false)
        loading!!.setOwnerActivity(activity)
        loading!!.show()
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    /** Hides the loading dialog if [activity] shows it, as that screen goes with its request. */
    fun hideLoading(activity: Activity) {
        if (loading?.ownerActivity == activity) hideLoading()
    }

    fun showDialog(activity: Activity, message: String, onClose: (() -> Unit)? = null) =
        showDialog(activity, null, message, onClose)

    /**
     * Without a title only the message shows. onClose runs however the dialog is dismissed.
     */
    fun showDialog(activity: Activity, title: String?, message: String, onClose: (() -> Unit)? = null) {
        val binding = DialogErrorBinding.inflate(activity.layoutInflater)
        val dialog = create(activity, binding.root)
        if (title == null) {
            binding.tvTitle.visibility = View.GONE
        } else {
            binding.tvTitle.text = title
        }
        binding.tvMessage.text = message
        binding.close.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { onClose?.invoke() }
        dialog.show()
    }

    /**
     * An HTTP error shows the message of its body (the first one when it is a list; the
     * try-again text when there is none or the body is not JSON), a connection failure the
     * check-internet text, anything else its own message.
     */
    fun showErrorAPI(activity: Activity, throwable: Throwable) {
        val message = when (throwable) {
            is HttpException -> {
                val adapter: JsonAdapter<GeneralResponse> = Moshi.Builder().build().adapter(GeneralResponse::class.java)
                when (val body = runCatching { adapter.fromJson(throwable.response()?.errorBody()!!.string()) }.getOrNull()?.message) {
                    is List<*> -> body[0].toString()
                    null -> activity.getString(R.string.please_try_again)
                    else -> body.toString()
                }
            }
            is IOException -> activity.getString(R.string.check_internet)
            else -> throwable.localizedMessage ?: activity.getString(R.string.error_try_again)
        }
        showDialog(activity, message)
    }

    fun showSuccessBooking(activity: Activity, onDone: () -> Unit) {
        showDialog(activity, activity.getString(R.string.booking_success), activity.getString(R.string.booking_success_message), onDone)
    }

    /**
     * type "failed" or "cancel" picks the text; the choice is "retry" or "cancel".
     */
    fun showPaymentFailed(activity: Activity, type: String, choice: (String) -> Unit) {
        val binding = DialogPaymentFailedBinding.inflate(activity.layoutInflater)
        val dialog = create(activity, binding.root)
        if (type == "failed") {
            binding.tvTitle.setText(R.string.payment_failed)
            binding.tvMessage.setText(R.string.payment_failed_message)
        } else {
            binding.tvTitle.setText(R.string.payment_cancelled)
            binding.tvMessage.setText(R.string.payment_cancelled_message)
        }
        binding.btnRetry.setOnClickListener { dialog.dismiss(); choice("retry") }
        binding.btnCancel.setOnClickListener { dialog.dismiss(); choice("cancel") }
        binding.close.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * After a payment timeout; the choice is "retry" or "change" (another payment method).
     */
    fun showRetryPayment(activity: Activity, choice: (String) -> Unit) {
        val binding = DialogReissuePaymentBinding.inflate(activity.layoutInflater)
        val dialog = create(activity, binding.root)
        binding.tvTitle.setText(R.string.payment_timeout)
        binding.tvMessage.setText(R.string.payment_timeout_message)
        binding.btnRetry.setOnClickListener { dialog.dismiss(); choice("retry") }
        binding.btnChange.setOnClickListener { dialog.dismiss(); choice("change") }
        binding.close.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * The rating goes out as whole stars, e.g. "4", with the typed note.
     */
    fun showRatingDialog(activity: Activity, onRate: (String, String) -> Unit) {
        val binding = DialogRatingBinding.inflate(activity.layoutInflater)
        val dialog = create(activity, binding.root)
        binding.rate.setOnClickListener {
            dialog.dismiss()
            onRate(binding.ratingBar.rating.toInt().toString(), binding.etNote.text.toString())
        }
        binding.close.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * The choice is "call" (the helpline) or "continue" (book anyway).
     */
    fun showWarrantyDialog(activity: Activity, choice: (String) -> Unit) {
        val binding = DialogErrorWithHelplineBinding.inflate(activity.layoutInflater)
        val dialog = create(activity, binding.root)
        binding.tvTitle.setText(R.string.warranty_valid)
        binding.tvMessage.setText(R.string.warranty_valid_message)
        binding.btnCall.setOnClickListener { dialog.dismiss(); choice("call") }
        binding.close.setOnClickListener { dialog.dismiss(); choice("continue") }
        dialog.show()
    }

    /**
     * The search field filters list against backup by name.
     */
    fun searchBrandDialog(activity: Activity, title: String, list: ArrayList<BrandModel>, backup: ArrayList<BrandModel>, onPick: (BrandModel) -> Unit) {
        val binding = DialogSelectGeneralBinding.inflate(activity.layoutInflater)
        val dialog = create(activity, binding.root)
        val adapter = BrandSelectionAdapter({ dialog.dismiss(); onPick(it) }, list, backup)
        showSearch(binding, dialog, title, adapter)
    }

    /**
     * The search field filters list against backup by brand name.
     */
    fun searchCarDialog(activity: Activity, title: String, list: ArrayList<CarModel>, backup: ArrayList<CarModel>, onPick: (CarModel) -> Unit) {
        val binding = DialogSelectGeneralBinding.inflate(activity.layoutInflater)
        val dialog = create(activity, binding.root)
        val adapter = CarSelectionAdapter({ dialog.dismiss(); onPick(it) }, list, backup)
        showSearch(binding, dialog, title, adapter)
    }

    private fun <A> showSearch(binding: DialogSelectGeneralBinding, dialog: Dialog, title: String, adapter: A)
            where A : RecyclerView.Adapter<*>, A : Filterable {
        binding.tvTitle.text = title
        binding.recyclerView.layoutManager = LinearLayoutManager(dialog.context)
        binding.recyclerView.adapter = adapter
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Never null: the adapters' publishResults takes a non-null query.
                adapter.filter.filter(s.toString())
            }
        })
        dialog.show()
    }

    /**
     * A plain pick list without search, e.g. time slots, payment methods or cancel reasons.
     */
    fun selectTimeDialog(activity: Activity, title: String, items: ArrayList<String>, onPick: (String) -> Unit) {
        val binding = DialogSelectGeneral2Binding.inflate(activity.layoutInflater)
        val dialog = create(activity, binding.root)
        binding.tvTitle.text = title
        binding.laySearch.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = TimeSelectionAdapter({ dialog.dismiss(); onPick(it) }, items)
        dialog.show()
    }
}
