/*
 * Acts on the retry dialog's choice after a create-payment timeout. "retry" reissues the payment,
 * "change" reopens method selection, and any other string does nothing.
 */
package com.dralavik.customer.ui.booking

class CreatePaymentRetryChoice(
    private val consumer: CreatePaymentErrorConsumer
) : (String) -> Unit {

    override fun invoke(it: String) {
        if (it == "retry") {
            consumer.activity.reissuePayment()
        } else if (it == "change") {
            consumer.activity.selectPaymentMethod()
        }
    }
}
