/*
 * Wraps the payments the server returns; both the payment list and the message may be null.
 */
package com.dralavik.customer.webservice.response

import com.dralavik.customer.ui.booking.model.PaymentModel
import com.squareup.moshi.Json

data class CreatePaymentResponse(
    @Json(name = "message")
    val message: Any?,
    val payments: List<PaymentModel>?
)
