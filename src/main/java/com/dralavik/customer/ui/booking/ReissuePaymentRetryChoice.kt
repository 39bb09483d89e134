/*
 * Acts on the retry dialog's choice after a reissue timeout. "retry" reissues the payment again,
 * "change" reopens method selection, and any other string does nothing.
 */
package com.dralavik.customer.ui.booking

class ReissuePaymentRetryChoice(
    private val consumer: ReissuePaymentErrorConsumer
) : (String) -> Unit {

    override fun invoke(it: String) {
        if (it == "retry") {
            consumer.activity.reissuePayment()
        } else if (it == "change") {
            consumer.activity.selectPaymentMethod()
        }
    }
}
