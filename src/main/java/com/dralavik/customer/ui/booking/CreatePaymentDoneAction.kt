/*
 * Success-dialog action for cash payments. It opens the order detail screen with the activity's
 * order serialized to JSON under "model", using request code 99.
 */
package com.dralavik.customer.ui.booking

import android.content.Intent

import com.dralavik.customer.ui.tracking.detail.OrderDetailActivity
import com.google.gson.Gson

class CreatePaymentDoneAction(
    private val consumer: CreatePaymentConsumer
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(consumer.activity, OrderDetailActivity::class.java)
        intent.putExtra("model", Gson().toJson(consumer.activity.orderModel))
        consumer.activity.startActivityForResult(intent, 99)
    }
}
