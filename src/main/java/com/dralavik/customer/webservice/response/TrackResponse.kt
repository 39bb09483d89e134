/*
 * Tracked location as an address plus coordinates, all held as nullable strings that callers must
 * parse.
 */
package com.dralavik.customer.webservice.response

data class TrackResponse(
    val address: String?,
    val latitude: String?,
    val longitude: String?,
)
