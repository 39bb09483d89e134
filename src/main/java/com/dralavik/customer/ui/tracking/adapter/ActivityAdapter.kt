/*
 * Shows a list of orders in a RecyclerView, one row per OrderModel, with the battery image loaded
 * through Glide and the order, vehicle, battery, status and address text. Taps go to mListener
 * with an action tag: "call" from the call button and "view" from anywhere else on the row.
 * addItems appends rows and announces only the inserted range, while refreshList swaps in a new
 * list and redraws every row.
 */
package com.dralavik.customer.ui.tracking.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.databinding.RowActivityBinding
import com.dralavik.customer.ui.booking.model.OrderModel
import com.bumptech.glide.Glide
import java.util.Locale

class ActivityAdapter(
    private var data: ArrayList<OrderModel>,
    var mListener: (String, OrderModel) -> Unit
) : RecyclerView.Adapter<ActivityAdapter.ItemHolder>() {
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before any bind, so bindView's non-null
     * assertion holds.
     */
    private var mContext: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        mContext = parent.context
        val itemBinding = RowActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(itemBinding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val model: OrderModel = data[position]
        holder.bindView(model, mContext)
    }

    inner class ItemHolder(private val view: RowActivityBinding) : RecyclerView.ViewHolder(view.root) {
        private var model: OrderModel? = null
        fun bindView(item: OrderModel, context: Context?) {
            model = item
            Glide.with(context!!)
                .load(item.battery_image_url)
                .into(view.iBattery)

            view.tvOrderId.text = "#" + item.id
            // A null number shows "-"; Locale.ROOT keeps the uppercasing the same whatever the
            // device language.
            view.tvPlat.text = (item.vehicle_number ?: "-").uppercase(Locale.ROOT)
            // For example, a null model with number "ab12" gives "... - ab12", not uppercased
            // here.
            view.tvCar.text = (item.vehicle_model ?: "...") + " - " + (item.vehicle_number ?: "...")
            view.tvBattery.text = item.battery_model
            view.tvStatus.text = item.status.uppercase(Locale.ROOT)
            view.tvAddress.text = item.address

            view.tvCall.setOnClickListener {
                mListener("call", item)
            }

            view.root.setOnClickListener {
                mListener("view", item)
            }
        }
    }

    fun addItems(list: ArrayList<OrderModel>) {
        // An empty list changes nothing and sends no notification.
        if (list.size > 0) {
            data.addAll(list)
            // The start index is computed after addAll: with 5 rows and 3 added, data.size is 8,
            // so the insert starts at 5 with count 3.
            notifyItemRangeInserted(data.size - list.size, list.size)
        }
    }

    fun refreshList(list: ArrayList<OrderModel>) {
        // The adapter keeps the caller's list object itself, so later addItems calls add to that
        // same list.
        data = list
        notifyDataSetChanged()
    }
}
