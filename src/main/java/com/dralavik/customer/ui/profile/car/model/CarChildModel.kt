/*
 * Pairs a fixed integer id with a read-only name.
 */
package com.dralavik.customer.ui.profile.car.model

data class CarChildModel(val id:Int,val name:String)
