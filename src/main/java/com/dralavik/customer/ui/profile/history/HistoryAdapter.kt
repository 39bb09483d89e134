/*
 * Binds each OrderModel to a row_profile_history row with its battery image, order number, plate,
 * battery model, date and status. The context of the parent list is kept from onCreateViewHolder
 * and passed into every bind for Glide to load the image.
 */
package com.dralavik.customer.ui.profile.history

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.databinding.RowProfileHistoryBinding
import com.dralavik.customer.ui.booking.model.OrderModel
import com.bumptech.glide.Glide
import java.util.Locale

/**
 * Past orders; a tap anywhere on a row hands its order to mListener.
 */
class HistoryAdapter(
    private var data: ArrayList<OrderModel>,
    var mListener: (OrderModel) -> Unit
) : RecyclerView.Adapter<HistoryAdapter.ItemHolder>() {
    /**
     * Set in onCreateViewHolder; bindView forces it non-null, which holds because RecyclerView
     * creates a holder before it binds one.
     */
    private var mContext: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        mContext = parent.context
        val itemBinding = RowProfileHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(itemBinding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindView(data[position], mContext)
    }

    inner class ItemHolder(private val view: RowProfileHistoryBinding) : RecyclerView.ViewHolder(view.root) {
        fun bindView(item: OrderModel, context: Context?) {
            Glide.with(context!!)
                .load(item.battery_image_url)
                .into(view.iBattery)

            // For example, an order with id 42 shows as "#42".
            view.tvOrderId.text = "#" + item.id
            // A missing vehicle number shows "-"; Locale.ROOT keeps upper-casing independent of
            // the device language.
            view.tvPlat.text = (item.vehicle_number ?: "-").uppercase(Locale.ROOT)
            view.tvBattery.text = item.battery_model
            // deliver_at_mod is filled by ProfileViewModel.getOrderHistory, e.g. "March 2021".
            view.tvDate.text = item.deliver_at_mod
            view.tvStatus.text = item.status.uppercase(Locale.ROOT)

            // The listener is set again on every bind, replacing the one from the holder's
            // previous order, so a recycled row reports the order it now shows.
            view.root.setOnClickListener {
                mListener(item)
            }
        }
    }
}
