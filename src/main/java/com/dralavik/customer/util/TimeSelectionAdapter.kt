/*
 * Shows a list of strings as RecyclerView rows and reports which row was tapped.
 * onCreateViewHolder inflates a row and keeps the parent's context, onBindViewHolder hands each
 * string to its holder, and the holder's click listener passes a string from the adapter's shared
 * list to the callback.
 */
package com.dralavik.customer.util

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.databinding.RowGeneralBinding

class TimeSelectionAdapter(var mListener: (item: String) -> Unit,
                           private var data: ArrayList<String>) :
    RecyclerView.Adapter<TimeSelectionAdapter.ItemHolder>() {

    private var mContext: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            TimeSelectionAdapter.ItemHolder {
        // Overwritten on each row creation and handed to every bindView call.
        mContext = parent.context
        return ItemHolder(
            RowGeneralBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TimeSelectionAdapter.ItemHolder, position: Int) {
        holder.bindView(data[position], mContext)
    }

    inner class ItemHolder(private val view: RowGeneralBinding) :
        RecyclerView.ViewHolder(view.root){

        private var model : String? = null

        fun bindView(model: String, context: Context?){
            this.model = model

            view.tvLabel.text = model
            view.root.setOnClickListener {
                // Reads the string by the holder's position at click time rather than by the value
                // captured in bindView.
                mListener(data[adapterPosition])
            }
        }
    }
}
