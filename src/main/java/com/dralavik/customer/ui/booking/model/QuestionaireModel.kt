/*
 * Item linked by symptom_id; only checked is mutable, starting false.
 */
package com.dralavik.customer.ui.booking.model

data class QuestionaireModel(
    val description: String,
    val id: Int,
    val is_answer_accepted: Boolean,
    val symptom_id: Int,
    val title: String,
    var checked: Boolean = false
)
