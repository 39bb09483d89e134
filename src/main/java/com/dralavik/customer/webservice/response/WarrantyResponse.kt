/*
 * Warranty check reply with a loosely typed message; valid defaults to false.
 */
package com.dralavik.customer.webservice.response

import com.squareup.moshi.Json

data class WarrantyResponse(
    @Json(name = "message")
    val message: Any?,
    val valid: Boolean = false
)
