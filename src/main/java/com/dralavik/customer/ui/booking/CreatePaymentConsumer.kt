/*
 * Handles a successful create-payment response. Cash shows the success booking dialog, whose
 * action opens the order details. Any other method opens InAppPaymentActivity with the first
 * payment's link, using request code 98.
 */
package com.dralavik.customer.ui.booking

import android.content.Intent

import com.dralavik.customer.util.DialogUtils
import com.dralavik.customer.webservice.response.CreatePaymentResponse

import io.reactivex.functions.Consumer

import java.util.Locale

class CreatePaymentConsumer(
    val activity: SelectPaymentActivity
) : Consumer<CreatePaymentResponse> {

    override fun accept(response: CreatePaymentResponse) {
        DialogUtils.hideLoading()
        // The root locale makes the lowercase comparison independent of the device language, so
        // "CASH" still matches "cash".
        val selectedMethod = activity.selectedPayment.toString().toLowerCase(Locale.ROOT)

        if (selectedMethod == "cash") {
            DialogUtils.showSuccessBooking(
                activity,
                CreatePaymentDoneAction(this)
            )

        } else {
            val intent = Intent(activity, InAppPaymentActivity::class.java)
            intent.putExtra("url", response.payments?.get(0)?.link)
            activity.startActivityForResult(intent, 98)
        }
    }
}
