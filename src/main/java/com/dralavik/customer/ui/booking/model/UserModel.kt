/*
 * User record where only email and profile_image_url may be null.
 */
package com.dralavik.customer.ui.booking.model

data class UserModel(
    val id: Int,
    val name: String,
    val phone: String,
    val email: String?,
    val profile_image_url: String?
)
