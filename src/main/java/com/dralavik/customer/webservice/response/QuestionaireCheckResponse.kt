/*
 * Result of checking questionnaire answers; both the message and the correct flag are nullable.
 */
package com.dralavik.customer.webservice.response

data class QuestionaireCheckResponse(
    val message: String?,
    val correct: Boolean?,
)
