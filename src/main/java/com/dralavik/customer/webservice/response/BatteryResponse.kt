/*
 * Carries the battery models from a server reply; the list and the loosely typed message may be
 * null.
 */
package com.dralavik.customer.webservice.response

import com.dralavik.customer.ui.booking.model.BatteryModel
import com.squareup.moshi.Json

data class BatteryResponse(
    @Json(name = "message")
    val message: Any?,
    val battery_models: List<BatteryModel>?
)
