/*
 * Holds one payment's fields; its total and created_at are plain strings.
 */
package com.dralavik.customer.ui.booking.model

data class PaymentModel(
    val created_at : String,
    val id : Int,
    val link : String,
    val payment_type: String,
    val status : String,
    val total : String
)
