/*
 * Lists symptoms as a multi-select list where each tap flips the model's checked flag. The tapped
 * row's radio icon and background are updated in place without notifying the adapter, and the
 * toggled model is passed to mListener. Because the selection state lives in the models,
 * getSelectedId can collect it from every row, including rows that are off screen.
 */
package com.dralavik.customer.ui.booking.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.R
import com.dralavik.customer.databinding.RowSymptomBinding
import com.dralavik.customer.ui.booking.model.SymptomModel

class SymptomAdapter(private var data: ArrayList<SymptomModel>, private var mListener: ( SymptomModel ) -> Unit): RecyclerView.Adapter<SymptomAdapter.ItemHolder>() {
    private var mContext: Context? = null
    var selectedPos = -1

    inner class ItemHolder(val view: RowSymptomBinding) : RecyclerView.ViewHolder(view.root) {
        private var model: SymptomModel? = null
        fun bindView(item: SymptomModel, context: Context?) {
            model = item
            view.tvLabel.text = item.name
            // A recycled row shows this item's state, not the one it was bound to before.
            view.rCheck.setImageResource( if( item.checked ) R.drawable.ic_radio_s else R.drawable.ic_radio_n )
            view.bg.setBackgroundResource( if( item.checked ) R.drawable.box_input_profile_s else R.drawable.box_input_profile )

            // Toggle the symptom and update its radio icon and background
            view.root.setOnClickListener( object: View.OnClickListener {
                override fun onClick(v: View?) {

                    // These drawables must match the mapping in bindView above, or a later rebind
                    // would show a different state than the tap did.
                    if( item.checked ){
                        item.checked = false
                        view.rCheck.setImageResource( R.drawable.ic_radio_n )
                        view.bg.setBackgroundResource( R.drawable.box_input_profile )
                    }
                    else{
                        item.checked = true
                        view.rCheck.setImageResource( R.drawable.ic_radio_s )
                        view.bg.setBackgroundResource( R.drawable.box_input_profile_s )
                    }

                    // The listener runs after the flag changes, so item.checked already holds the
                    // new state.
                    mListener.invoke( item )
                }
            } )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        mContext = parent.context
        return ItemHolder(RowSymptomBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindView(data[position],mContext)
    }

    fun addItems(list: ArrayList<SymptomModel>) {
        if (list.size > 0) {
            data.addAll(list)
            // The inserted range starts at the old size, and an empty list notifies nothing.
            notifyItemRangeInserted(data.size - list.size, list.size)
        }
    }

    /**
     * Returns ids in list order: for ids 4, 7 and 9 with 7 and 9 checked it returns [7, 9], and it
     * returns an empty list when nothing is checked.
     */
    fun getSelectedId():ArrayList<Int> {
        var intList: ArrayList<Int> = ArrayList()
        for( model in data ){
            if( model.checked )
                intList.add( model.id )
        }
        return intList
    }
}
