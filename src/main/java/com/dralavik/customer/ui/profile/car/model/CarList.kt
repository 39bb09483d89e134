/*
 * Bundles a read-only car list with a Boolean loading flag.
 */
package com.dralavik.customer.ui.profile.car.model

data class CarList(val list:List<CarModel>,val isLoading : Boolean)
