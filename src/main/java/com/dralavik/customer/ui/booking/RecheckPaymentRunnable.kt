/*
 * Scheduled by CheckPaymentStatusConsumer. Each run uses up one of the activity's checkCount
 * attempts, then polls the payment status again.
 */
package com.dralavik.customer.ui.booking

class RecheckPaymentRunnable(
    private val consumer: CheckPaymentStatusConsumer
) : Runnable {

    override fun run() {
        consumer.activity.checkCount -= 1
        consumer.activity.checkPaymentStatus()
    }
}
