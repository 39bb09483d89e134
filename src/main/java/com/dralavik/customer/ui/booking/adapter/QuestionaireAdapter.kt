/*
 * Lists yes/no questions, each row holding a styled toggle switch that shows and edits the
 * question's checked flag. A switch writes its answer straight into its model, so the answers are
 * kept only in the models of the public data list and can be read back from there.
 * onCreateViewHolder stores the parent context, which bindView needs for its colour lookups.
 */
package com.dralavik.customer.ui.booking.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dralavik.customer.R
import com.dralavik.customer.databinding.RowQuestionBinding
import com.dralavik.customer.ui.booking.model.QuestionaireModel
import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView

class QuestionaireAdapter(val data:  ArrayList<QuestionaireModel>, private val mListener:  ( QuestionaireModel ) -> Unit ): RecyclerView.Adapter<QuestionaireAdapter.ItemHolder>() {
    private var mContext: Context? = null
    var selectedPos = -1

    inner class ItemHolder(private val view: RowQuestionBinding) : RecyclerView.ViewHolder(view.root) {
        private var model: QuestionaireModel? = null
        fun bindView(item: QuestionaireModel, context: Context?) {
            model = item
            view.tvLabel.text = item.title

            view.switchT.setLabelOn( "Yes" )
            view.switchT.setLabelOff( "No" )
            // context is the one stored by onCreateViewHolder, which runs before any row is bound.
            view.switchT.setColorBorder( ContextCompat.getColor( context!!, R.color.white ) )
            view.switchT.setColorOn( Color.parseColor( "#599000" ) )
            view.switchT.setColorOff( ContextCompat.getColor( context, R.color.white ) )
            // Every bind shows the model's checked flag (No until answered), so a rebound row
            // keeps its answer.
            view.switchT.setOn( item.checked )

            // The listener is replaced on every bind, so a recycled switch writes to the item it
            // now shows, not to the one it showed before.
            view.switchT.setOnToggledListener( object : OnToggledListener {
                override fun onSwitched(toggleableView: ToggleableView?, isOn: Boolean) {
                    item.checked = isOn
                }
            } )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        mContext = parent.context
        return ItemHolder(RowQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindView(data[position],mContext)
    }

    /**
     * The inserted range starts at the old size: with 4 questions and 3 added, positions 4 to 6
     * are announced.
     */
    fun addItems(list: ArrayList<QuestionaireModel>) {
        if (list.size > 0) {
            data.addAll(list)
            notifyItemRangeInserted(data.size - list.size, list.size)
        }
    }
}
