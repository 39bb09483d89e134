/*
 * Lists brand names in a RecyclerView and narrows them by a search text. data holds the rows on
 * screen, and backup holds the full set that every search scans, so both shortening and
 * lengthening a query work from all brands. getFilter hands out a new CustomFilter each time.
 * Android's Filter runs performFiltering off the main thread, then publishResults on it, which
 * replaces data and redraws. A row tap passes the brand at that row's position to mListener.
 */
package com.dralavik.customer.util

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.databinding.RowGeneralBinding
import com.dralavik.customer.ui.profile.car.model.BrandModel
import java.util.Locale

class BrandSelectionAdapter(
    var mListener: (BrandModel) -> Unit,
    internal var data: ArrayList<BrandModel>,
    private var backup: ArrayList<BrandModel>
) : RecyclerView.Adapter<BrandSelectionAdapter.ItemHolder>(),Filterable {
    private var mContext: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        mContext = parent.context
        val itemBinding = RowGeneralBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemHolder(itemBinding)
    }

    override fun getFilter(): Filter {
        return CustomFilter()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val model: BrandModel = data[position]
        holder.bindView(model, mContext)
    }

    inner class ItemHolder(private val view: RowGeneralBinding) : RecyclerView.ViewHolder(view.root) {
        private var model: BrandModel? = null
        fun bindView(model: BrandModel, context: Context?) {
            this.model = model

            view.tvLabel.text = model.name

            view.root.setOnClickListener {
                // Reads data at the tap-time position, so the brand comes from the currently
                // filtered list.
                mListener(data[adapterPosition])
            }
        }
    }

    inner class CustomFilter : Filter() {
        override fun performFiltering(charSequences: CharSequence?): Filter.FilterResults {
            val results = Filter.FilterResults()
            // A null or empty query brings back the whole backup list.
            if (charSequences != null && charSequences.isNotEmpty()) {
                val list = ArrayList<BrandModel>()
                // Both sides are lowercased, so "Au" matches "Audi" and also "Renault", because
                // contains matches anywhere in the name.
                val constraint = charSequences.toString().lowercase(Locale.getDefault())

                for (i in backup.indices) {
                    val name = backup[i].name.lowercase(Locale.getDefault())

                    if (name.contains(constraint)) {
                        list.add(backup[i])
                    }
                }
                results.count = list.size
                results.values = list
            } else {
                results.count = backup.size
                results.values = backup
            }
            return results
        }

        override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
            // The cast matches what performFiltering sets in both branches; after an empty query
            // data becomes the same object as backup.
            data = filterResults.values as ArrayList<BrandModel>
            notifyDataSetChanged()
        }

    }
}
