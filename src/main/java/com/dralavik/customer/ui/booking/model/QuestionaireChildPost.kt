/*
 * Pairs an Int id with a Boolean answer for one item.
 */
package com.dralavik.customer.ui.booking.model

data class QuestionaireChildPost(
    val answer : Boolean,
    val id : Int
)
