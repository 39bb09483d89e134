/*
 * Shows a list of Int values, each passed to Glide, which treats an Int as a resource id, and
 * loaded into the row's single image. The context is stored in onCreateViewHolder and reused by
 * every bind. addItems appends and notifies only the new range, because no row's view depends on
 * its position.
 */
package com.dralavik.customer.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.databinding.RowHomeBannerBinding
import com.bumptech.glide.Glide

class HomeBannerAdapter(private var data: ArrayList<Int>) :
        RecyclerView.Adapter<HomeBannerAdapter.ItemHolder>() {

    private var mContext: Context? = null

    inner class ItemHolder(private val view: RowHomeBannerBinding) : RecyclerView.ViewHolder(view.root) {

        private var model: Int? = null

        fun bindView(item: Int, context: Context?) {
            model = item

            // The context comes from onCreateViewHolder; !! throws if it was never set.
            Glide.with(context!!)
                    .load(item)
                    .into(view.iBanner)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        mContext = parent.context
        val binding = RowHomeBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = data[position]
        holder.bindView(item, mContext)
    }

    fun addItems(list: ArrayList<Int>) {
        if (list.size > 0) {
            data.addAll(list)
            // With 2 existing and 3 new items, the size becomes 5, so the insert starts at 5 - 3 =
            // 2 with a count of 3.
            notifyItemRangeInserted(data.size - list.size, list.size)
        }
    }
}
