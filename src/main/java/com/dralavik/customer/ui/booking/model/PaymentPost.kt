/*
 * Wraps a list of PaymentChildPost entries under one payments field.
 */
package com.dralavik.customer.ui.booking.model

data class PaymentPost(
    val payments:List<PaymentChildPost>
)
