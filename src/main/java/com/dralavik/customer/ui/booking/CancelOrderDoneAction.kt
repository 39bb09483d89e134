/*
 * Dialog action that closes the payment screen with RESULT_OK and a "cancel" extra of "1". The
 * caller can use these to tell a cancellation apart.
 */
package com.dralavik.customer.ui.booking

import android.app.Activity
import android.content.Intent

class CancelOrderDoneAction(
    private val consumer: CancelOrderConsumer
) : () -> Unit {

    override fun invoke() {
        val intent = Intent()
        intent.putExtra("cancel", "1")
        // The result is set before finish() so that it is delivered to the calling activity.
        consumer.activity.setResult(Activity.RESULT_OK, intent)
        consumer.activity.finish()
    }
}
