/*
 * Account details and token returned by registration; only email may be null.
 */
package com.dralavik.customer.webservice.response

data class RegisterResponse(
    val id: String,
    val name: String,
    val phone: String,
    val email: String?,
    val token: String,
)
