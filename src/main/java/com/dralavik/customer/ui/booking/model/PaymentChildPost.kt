/*
 * Pairs a payment type with its total, both held as strings.
 */
package com.dralavik.customer.ui.booking.model

data class PaymentChildPost(
        val payment_type: String,
        val total: String)
