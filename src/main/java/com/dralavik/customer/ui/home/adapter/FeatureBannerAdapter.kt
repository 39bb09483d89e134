/*
 * Binds each FeatureModel to a row: Glide loads the background and icon into the two images, the
 * label is set, the divider is hidden on the last row, and inactive items show the iComingSoon
 * view and ignore taps. The context is stored in onCreateViewHolder and handed to every bind, so
 * binding depends on a holder having been created first. A tap on an active row passes the row's
 * position at tap time to the constructor's callback.
 */
package com.dralavik.customer.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.databinding.RowHomeFeatureBinding
import com.dralavik.customer.ui.home.model.FeatureModel
import com.bumptech.glide.Glide

class FeatureBannerAdapter(private var data: ArrayList<FeatureModel>, private var mListener: (Int) -> Unit) :
    RecyclerView.Adapter<FeatureBannerAdapter.ItemHolder>() {

    /**
     * Filled by onCreateViewHolder; bindView dereferences it with !!, so it throws if still null.
     */
    private var mContext: Context? = null

    inner class ItemHolder(private val view: RowHomeFeatureBinding) : RecyclerView.ViewHolder(view.root) {

        private var model: FeatureModel? = null

        fun bindView(item: FeatureModel, context: Context?) {
            model = item

            Glide.with(context!!)
                .load(item.background)
                .into(view.iBanner)

            Glide.with(context)
                .load(item.icon)
                .into(view.iIcon)

            view.tvLabel.text = item.label

            // Only the current last row hides its divider: with 4 items, position 3 hides it and
            // positions 0 to 2 show it.
            if (adapterPosition == (data.size - 1)) {
                view.divider.visibility = View.GONE
            } else {
                view.divider.visibility = View.VISIBLE
            }

            if (item.active) {
                view.iComingSoon.visibility = View.GONE
            } else {
                view.iComingSoon.visibility = View.VISIBLE
            }

            // The listener is replaced on every bind and reads adapterPosition when tapped, so it
            // reports the row's current position rather than the one it was bound at.
            view.root.setOnClickListener {
                if (item.active) {
                    mListener.invoke(adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        mContext = parent.context
        val binding = RowHomeFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = data[position]
        holder.bindView(item, mContext)
    }

    fun addItems(list: ArrayList<FeatureModel>) {
        if (list.size > 0) {
            data.addAll(list)
            // With 3 items, adding 2 makes the size 5, so the insert starts at 5 - 2 = 3 with
            // count 2, and row 2, no longer last, is bound again to show its divider. An empty
            // list notifies nothing.
            notifyItemRangeInserted(data.size - list.size, list.size)
            // When the list was empty before, the sizes are equal and there is no earlier row to
            // refresh.
            if (data.size > list.size) notifyItemChanged(data.size - list.size - 1)
        }
    }
}
