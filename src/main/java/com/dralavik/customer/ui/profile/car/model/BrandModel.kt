/*
 * Holds a brand as an id, a mutable name and optional nested entries.
 */
package com.dralavik.customer.ui.profile.car.model

data class BrandModel(
     val id : Int,
     var name : String,
     val vehicle_models : List<BrandModel>?
)
