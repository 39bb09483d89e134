/*
 * Holds one car: its brand as an id-name pair, plus plain string fields, even for the expiry date.
 */
package com.dralavik.customer.ui.profile.car.model

data class CarModel(val brand:CarChildModel,val id:Int,val image_url:String,
                    val plate_number:String, val road_tax_expiry_date:String,val status:String)
