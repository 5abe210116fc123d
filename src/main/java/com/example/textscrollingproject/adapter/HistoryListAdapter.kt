/*
 * Shows a list of strings as clickable buttons in a RecyclerView, one row per string, and passes
 * the tapped string to a listener set with setOnItemClick. setData swaps the whole list and
 * redraws every row, and a null list shows no rows.
 */
package com.example.textscrollingproject.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.example.textscrollingproject.R

class HistoryListAdapter(sourceLists: List<String>?) :
    RecyclerView.Adapter<HistoryListAdapter.MyViewHolder>() {
    /**
     * Null stands for an empty list, so getItemCount returns 0 for it.
     */
    private var dataList: List<String>? = sourceLists

    fun setData(sourceData: List<String>?) {
        dataList = sourceData
        // Redraws all rows, since no per-item change is tracked.
        notifyDataSetChanged()
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text: Button? = null

        init {
            text = itemView.findViewById(R.id.tv_tiem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_historical_content, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.text?.text = dataList?.get(position)
        // Each bind replaces the listener, so a recycled button reports the string at its current
        // position.
        holder.text?.setOnClickListener {
            onItemClick?.onItemClick(dataList!![position])
        }
    }

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    interface OnItemClick {
        fun onItemClick(item: String)
    }

    /**
     * Stays null until setOnItemClick is called, and taps before that do nothing.
     */
    private var onItemClick: OnItemClick? = null
    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }
}
