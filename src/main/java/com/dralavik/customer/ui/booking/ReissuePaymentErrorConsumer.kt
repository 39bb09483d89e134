/*
 * Handles errors from reissuing a payment. It always hides the loading indicator first. An HTTP
 * 408 offers a retry or a change of payment method. Any other HTTP code or non-HTTP error shows
 * the generic API error dialog.
 */
package com.dralavik.customer.ui.booking

import com.dralavik.customer.util.DialogUtils

import io.reactivex.functions.Consumer

import retrofit2.HttpException

class ReissuePaymentErrorConsumer(
    val activity: SelectPaymentActivity
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        DialogUtils.hideLoading()
        if (e is HttpException) {
            if (e.code() == 408) {
                DialogUtils.showRetryPayment(
                    activity,
                    ReissuePaymentRetryChoice(this)
                )
            } else {
                DialogUtils.showErrorAPI(activity, e)
            }
        } else {
            DialogUtils.showErrorAPI(activity, e)
        }
    }
}
