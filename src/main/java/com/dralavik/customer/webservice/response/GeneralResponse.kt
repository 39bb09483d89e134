/*
 * Smallest reply shape: reads only the message field, decoded as whatever JSON type arrives.
 */
package com.dralavik.customer.webservice.response

import com.squareup.moshi.Json

data class GeneralResponse(
    @Json(name = "message")
    val message: Any?
)
