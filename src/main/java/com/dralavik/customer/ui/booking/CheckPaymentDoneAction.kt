/*
 * Success-dialog action after a payment check. It opens the order detail screen with the
 * activity's current order serialized to JSON under "model", using request code 99.
 */
package com.dralavik.customer.ui.booking

import android.content.Intent

import com.dralavik.customer.ui.tracking.detail.OrderDetailActivity
import com.google.gson.Gson

class CheckPaymentDoneAction(
    private val consumer: CheckPaymentStatusConsumer
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(consumer.activity, OrderDetailActivity::class.java)
        // orderModel was assigned by CheckPaymentStatusConsumer before this action was created.
        intent.putExtra("model", Gson().toJson(consumer.activity.orderModel))
        consumer.activity.startActivityForResult(intent, 99)
    }
}
