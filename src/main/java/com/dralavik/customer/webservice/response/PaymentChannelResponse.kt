/*
 * Lists the available payment methods as plain strings; the list and message may be null.
 */
package com.dralavik.customer.webservice.response

import com.squareup.moshi.Json

data class PaymentChannelResponse(
    @Json(name = "message")
    val message: Any?,
    val payment_methods: List<String>?
)
