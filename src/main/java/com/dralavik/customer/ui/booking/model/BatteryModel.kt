/*
 * Holds one battery's id, image URL, name, and its price and warranty period as text.
 */
package com.dralavik.customer.ui.booking.model

data class BatteryModel(
        val id: Int, val image_url: String, val name: String, val price: String, val warranty_period: String)
