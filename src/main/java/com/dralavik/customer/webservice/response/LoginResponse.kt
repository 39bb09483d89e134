/*
 * Account details and token returned by login; email and image URL may be null.
 */
package com.dralavik.customer.webservice.response

data class LoginResponse(
    val id: String,
    val name: String,
    val phone: String,
    val email: String?,
    val token: String,
    val image_url: String?
)
