/*
 * Holds the server's auto-assign flags for jobs, batteries and services, along with a message of
 * any JSON shape.
 */
package com.dralavik.customer.webservice.response

import com.squareup.moshi.Json

data class AutoAssignResponse(
    @Json(name = "message")
    val message: Any?,
    val job_auto_assign: Boolean = false,
    val battery_auto_assign: Boolean = false,
    val service_auto_assign: Boolean = false
)
