/*
 * Holds one order as a data class: the delivery place and time, the battery, the price, status,
 * the users involved, the review and the payments.
 */
package com.dralavik.customer.ui.booking.model

/**
 * Only deliver_at and deliver_at_mod are var and can change after construction. Callers may omit
 * deliver_at_mod since it has a default, yet it still counts in equals, hashCode and copy.
 */
data class OrderModel(
        val address: String,
        val battery_image_url: String,
        val battery_model: String,
        var deliver_at: String,
        val id: Int?,
        val latitude: Double,
        val longitude: Double,
        val notes: String?,
        val price: String,
        val price_unformatted: Int,
        val promo_code_price: Int?,
        val promo_code_value: String?,
        val received_at: String?,
        val status: String,
        val trade_in: Int,
        val transaction_type: String,
        val warranty_expiry_date: String?,
        val mileage: String?,
        val user: UserModel,
        val assigned_to: UserModel?,
        val branch: UserModel?,
        val vehicle_model: String?,
        val vehicle_number: String?,
        val stock_handover_code: String?,
        val stock_handover_at: String?,
        val review: ReviewModel?,
        val payments: List<PaymentModel>?,
        var deliver_at_mod: String = ""
)
