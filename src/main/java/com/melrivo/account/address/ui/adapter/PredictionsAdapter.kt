/*
 * Shows address predictions in a RecyclerView, one row each with a short title, secondary text and
 * a spinner while that prediction is loading. Rows are read straight from predictionList at bind
 * time, so whoever changes that list must notify the adapter. Taps go from each holder's click
 * listener to OnPredictionListener with the row's current position.
 */
package com.melrivo.account.address.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melrivo.account.address.model.Prediction
import com.lantevex.yassirfoodclient.R

import androidx.core.view.isVisible

class PredictionsAdapter(
    val predictionList: ArrayList<Prediction>,
    val predictionListener: OnPredictionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return predictionList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds this ViewHolder type.
        val viewHolder = (holder as ViewHolder)
        val prediction = predictionList[position]

        // The title is the text before the first comma, so "Main St, Springfield, USA" shows "Main
        // St", and a description with no comma shows whole.
        val title: String = prediction.description.split(",")[0]
        val description: String = prediction.structuredFormatting.secondaryText

        val isLoading = prediction.isLoading

        viewHolder.destinationTitleTv.text = title

        viewHolder.destinationDescriptionTv.text = description

        // Both branches are needed because holders are recycled, and a reused row would otherwise
        // keep a spinner from an earlier loading item.
        if (isLoading) viewHolder.progressBarPDItem.isVisible = true else viewHolder.progressBarPDItem.isVisible = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_destination, parent, false)
        return ViewHolder(item, predictionListener)
    }

    inner class ViewHolder(itemView: View, onPredictionListener: OnPredictionListener) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val destinationTitleTv: TextView = itemView.findViewById<TextView>(R.id.destination_title_tv)!!
        val destinationDescriptionTv: TextView =
            itemView.findViewById<TextView>(R.id.destination_description_tv)!!
        val progressBarPDItem: ProgressBar = itemView.findViewById<ProgressBar>(R.id.progressBarPDItem)!!
        val onPredictionListener: OnPredictionListener = onPredictionListener

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while a removal is pending, so
            // a listener that indexes predictionList with it must check for that.
            onPredictionListener.onPredictionClick(adapterPosition)
        }
    }

    interface OnPredictionListener {
        fun onPredictionClick(pos: Int)
    }
}
