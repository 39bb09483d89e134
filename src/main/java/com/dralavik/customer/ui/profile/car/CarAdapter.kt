/*
 * Binds each CarModel in the given list to one row_profile_car row, showing the brand name and the
 * plate. The list is fixed when the adapter is built, and CarFragment builds a new adapter for
 * every update.
 */
package com.dralavik.customer.ui.profile.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.databinding.RowProfileCarBinding
import com.dralavik.customer.ui.profile.car.model.CarModel
import java.util.Locale

/**
 * The user's cars: model name and plate.
 */
class CarAdapter(private var data: ArrayList<CarModel>) : RecyclerView.Adapter<CarAdapter.ItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemBinding = RowProfileCarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(itemBinding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindView(data[position])
    }

    inner class ItemHolder(private val view: RowProfileCarBinding) : RecyclerView.ViewHolder(view.root) {
        fun bindView(item: CarModel) {
            view.tvCarModel.text = item.brand.name
            // Locale.ROOT keeps upper-casing independent of the device language; for example, "b
            // 1234 xy" becomes "B 1234 XY".
            view.tvCarPlat.text = item.plate_number.uppercase(Locale.ROOT)
            // No API edits a car, so the edit button is hidden.
            view.btnEdit.visibility = View.GONE
        }
    }
}
