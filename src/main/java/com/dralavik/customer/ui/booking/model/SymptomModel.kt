/*
 * Symptom id and name, plus a mutable checked flag, false by default.
 */
package com.dralavik.customer.ui.booking.model

data class SymptomModel(
    val id: Int,
    val name: String,
    var checked: Boolean = false
)
