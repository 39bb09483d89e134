/*
 * Routes the choice made in the payment-failed dialog. "retry" creates the order again, and any
 * other string calls getCancelReason.
 */
package com.dralavik.customer.ui.booking

class CheckPaymentFailedChoice(
    private val consumer: CheckPaymentStatusConsumer
) : (String) -> Unit {

    override fun invoke(it: String) {
        if (it == "retry") {
            consumer.activity.createOrder()
        } else {
            consumer.activity.getCancelReason()
        }
    }
}
