/*
 * Immutable row data: two Int values passed to Glide, a label, and a flag that enables taps.
 */
package com.dralavik.customer.ui.home.model

data class FeatureModel(
        val background: Int,
        val icon: Int,
        val label: String,
        val active: Boolean
)
