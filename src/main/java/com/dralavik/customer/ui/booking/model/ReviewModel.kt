/*
 * Holds a review's rating and note, both kept as plain strings.
 */
package com.dralavik.customer.ui.booking.model

data class ReviewModel(
    val rating : String,
    val note : String
)
