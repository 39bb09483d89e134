/*
 * Handles each payment-status poll. It stores the order on the activity and reads its first
 * payment. A completed payment shows the success dialog. A pending payment, while checks remain,
 * schedules RecheckPaymentRunnable after 1500 ms. Every other case shows a failure dialog.
 * activity.checkCount limits how many times polling repeats.
 */
package com.dralavik.customer.ui.booking

import android.os.Handler

import com.dralavik.customer.ui.booking.model.OrderModel
import com.dralavik.customer.ui.booking.model.PaymentModel
import com.dralavik.customer.util.DialogUtils

import io.reactivex.functions.Consumer

class CheckPaymentStatusConsumer(
    val activity: SelectPaymentActivity
) : Consumer<OrderModel> {

    override fun accept(model: OrderModel) {
        activity.orderModel = model
        // A null payments list gives null here and ends in the "cancel" failure dialog. An empty
        // list throws instead.
        val payment: PaymentModel? = model.payments?.get(0)

        if (payment?.status == "completed") {
            DialogUtils.hideLoading()

            DialogUtils.showSuccessBooking(
                activity,
                CheckPaymentDoneAction(this)
            )

        } else {
            if (payment?.status == "pending" && activity.checkCount > 0) {
                val handler = Handler()
                handler.postDelayed(
                    RecheckPaymentRunnable(this), 1500
                )
            } else {
                DialogUtils.hideLoading()
                // Any status other than "failed" maps to "cancel". This includes null and a
                // pending payment with no checks left.
                val status = if (payment?.status == "failed") "failed" else "cancel"
                DialogUtils.showPaymentFailed(
                    activity, status,
                    CheckPaymentFailedChoice(this)
                )
            }
        }
    }
}
