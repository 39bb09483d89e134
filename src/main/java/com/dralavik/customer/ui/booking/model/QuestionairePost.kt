/*
 * Wraps a list of QuestionaireChildPost entries under vehicle_questionaires.
 */
package com.dralavik.customer.ui.booking.model

data class QuestionairePost(
    val vehicle_questionaires:List<QuestionaireChildPost>
)
