/*
 * Shows battery options as rows with an image, name, price and bold warranty text, and lets the
 * user pick at most one. The single selection lives in selectedPos, which every holder reads when
 * it binds and writes when tapped, so one value drives the highlight of all rows. Each tap rebinds
 * the whole list and passes the chosen model, or null on deselect, to mListener.
 * onCreateViewHolder stores the parent context that onBindViewHolder hands to bindView for Glide.
 */
package com.dralavik.customer.ui.booking.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.R
import com.dralavik.customer.databinding.RowSelectBatteryBinding
import com.dralavik.customer.ui.booking.model.BatteryModel
import com.bumptech.glide.Glide

/**
 * addItems appends to data in place; mListener receives the newly selected model, or null when the
 * selection is cleared.
 */
class BatteryAdapter(private var data: ArrayList<BatteryModel>, private var mListener:(BatteryModel?) -> Unit ) :
    RecyclerView.Adapter<BatteryAdapter.ItemHolder>() {
    private var mContext: Context? = null
    /**
     * Adapter position of the highlighted row, where -1 means none; a change made from outside
     * shows only once rows are bound again.
     */
    var selectedPos = -1

    inner class ItemHolder(private val view: RowSelectBatteryBinding) : RecyclerView.ViewHolder(view.root) {
        private var model: BatteryModel? = null

        fun bindView(item: BatteryModel, context:Context?) {
            model = item
            Glide.with( context!! ).load( item.image_url ).into( view.iBanner )

            // With selectedPos 2, only row 2 gets the box_battery_s background and every other row
            // gets box_battery_n.
            if( selectedPos == adapterPosition )
                view.iBanner.setBackgroundResource( R.drawable.box_battery_s )
            else
                view.iBanner.setBackgroundResource( R.drawable.box_battery_n )

            view.tvName.text = item.name
            view.tvPrice.text = item.price

            // With 5 items only row 4 hides its divider, which is why addItems rebinds the old
            // last row.
            if( adapterPosition == data.size - 1 )
                view.divider.visibility = View.GONE
            else
                view.divider.visibility = View.VISIBLE

            view.tvWarranty.text = HtmlCompat.fromHtml( "Warranty: <b>${item.warranty_period}</b>", HtmlCompat.FROM_HTML_MODE_LEGACY )

            // Tapping the selected row clears the selection, otherwise it becomes the selection
            view.root.setOnClickListener( object : View.OnClickListener {
                override fun onClick(v: View) {
                    if( selectedPos == adapterPosition ){
                        selectedPos = -1
                        // A full rebind is needed because the old highlighted row must lose its
                        // background, e.g. moving from row 1 to row 3 redraws both.
                        notifyDataSetChanged()
                        mListener.invoke( null )
                    }
                    else{
                        // adapterPosition is read at tap time, so it reflects the row's current
                        // position rather than the one it had when it was bound.
                        selectedPos = adapterPosition
                        notifyDataSetChanged()
                        mListener.invoke( item )
                    }
                }
            } )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        mContext = parent.context
        return ItemHolder(RowSelectBatteryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindView(data[position],mContext)
    }

    fun addItems(list: ArrayList<BatteryModel>) {
        if (list.size > 0) {
            data.addAll(list)
            // The inserted range starts at the old size: with 3 rows and 2 added, rows 3 and 4 are
            // inserted, and row 2, no longer last, is bound again to show its divider. An empty
            // list notifies nothing.
            notifyItemRangeInserted(data.size - list.size, list.size)
            if (data.size > list.size) notifyItemChanged(data.size - list.size - 1)
        }
    }
}
